/*
 * Switches the trading activity's main area between five tabs chosen by the clicked button's tag.
 * It hides the keyboard, highlights the clicked button and resets the others, then clears the main
 * layout and, if online, records the tab in currentTab and adds its view.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.raldalin.xcaimi.R;

class StockTabClickListener implements OnClickListener {

	final VtradeMainActivity activity;
	
	StockTabClickListener(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		
		String tabName = v.getTag().toString();
		
		Button button = (Button) v;
		
		button.setBackgroundResource(R.drawable.s_navi_active);
		button.setTextColor(activity.getResources().getColor(R.color.white));
		for(int i = 0; i < activity.tabButtons.size(); i++) {
			// Buttons are matched by their text against the tag, so each tab button's tag must
			// equal its label or the clicked one is reset along with the rest.
			if(!tabName.equals(activity.tabButtons.get(i).getText().toString())) {
				activity.tabButtons.get(i).setBackgroundDrawable(null);
            	activity.tabButtons.get(i).setTextColor(activity.getResources().getColor(R.color.c_2E3B4C));
			}
		}
		
		// Cleared before the network check, so offline the area stays empty and currentTab keeps
		// its old value.
		activity.mainLayout.removeAllViews();
		
		if(!activity.isNetworkConnected()) {
			activity.sendMessage(-1001);
		} else {
			if(tabName.equals("账户")) {
				activity.currentTab = "账户";
				activity.mainLayout.addView(activity.createAccountView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else if(tabName.equals("买入")) {
				activity.currentTab = "买入";
				activity.mainLayout.addView(activity.createBuyView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else if(tabName.equals("卖出")) {
				activity.currentTab = "卖出";
				activity.mainLayout.addView(activity.createSellView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else if(tabName.equals("撤单")) {
				activity.currentTab = "撤单";
				activity.mainLayout.addView(activity.createWithdrawView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else if(tabName.equals("查询")) {
				activity.currentTab = "查询";
				activity.mainLayout.addView(activity.createQueryView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}
		}
	}
}
