/*
 * Highlights the tapped navigation button and resets the background and text colour of every other
 * button whose text differs from the tapped tag. It then loads that tab.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.Button;

import com.raldalin.xcaimi.R;

class RankTabClickListener implements View.OnClickListener {
	final VtradeRankActivity activity;
	RankTabClickListener(VtradeRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// The tag, not the button text, names the tab; it is compared with each button's text
		// below, so tag and text must match or the tapped button loses its highlight.
		String text = view.getTag().toString();
		((Button) view).setBackgroundResource(R.drawable.s_navi_active);
		((Button) view).setTextColor(activity.getResources().getColor(R.color.white));
		
		// The loop bound comes from getTabLabels's length, which must not exceed the size
		// of navButtons.
		for(int i=0;i<activity.getTabLabels().length;i++){
			if(!text.equals(activity.navButtons.get(i).getText().toString())){
				activity.navButtons.get(i).setBackgroundDrawable(null);
				activity.navButtons.get(i).setTextColor(activity.getResources().getColor(R.color.c_2E3B4C));
			}
		}
		activity.selectTab(text);
	}
	
}
