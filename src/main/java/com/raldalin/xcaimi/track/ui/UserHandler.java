/*
 * Routes replies posted to TrackUserActivity's handler by what id. Id 427 goes to the hot list,
 * 430 to the count and 431 to the user's own turnovers. Any other id only reaches Handler's
 * default handling.
 */
package com.raldalin.xcaimi.track.ui;

import android.os.Handler;
import android.os.Message;

class UserHandler extends Handler {
	final TrackUserActivity activity;

	UserHandler(TrackUserActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 427:

			activity.onHotLoaded();
			break;
		case 430:

			activity.onCountLoaded();
			break;

		case 431:
			activity.onMyLoaded();
			break;
		default:
			break;

		}
		super.handleMessage(msg);
	}

}
