/*
 * Turns the forgot-password text red while it is pressed and restores its color resource on cancel
 * or release. A release also opens ForgetPasswordActivity through the activity's
 * startActivityFlagged helper.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.raldalin.xcaimi.R;

class ForgetPasswordTouchListener implements View.OnTouchListener{
	final LoginActivity activity;
	ForgetPasswordTouchListener(LoginActivity loginActivity){ activity = loginActivity;}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.forgetPasswordText.setTextColor(Color.RED);
			return true;
		case MotionEvent.ACTION_CANCEL:
			activity.forgetPasswordText.setTextColor(activity.getResources().getColor(R.color.weibo_login_forgetpassword));
			return true;
		case MotionEvent.ACTION_UP:
			activity.forgetPasswordText.setTextColor(activity.getResources().getColor(R.color.weibo_login_forgetpassword));
			Intent intent = new Intent(activity, ForgetPasswordActivity.class);
			activity.startActivityFlagged(intent);
			return true;
		// Every action returns true, so this listener consumes all touch events on the view,
		// including the moves between down and up.
		default:			
			return true;
		}
	}
}
