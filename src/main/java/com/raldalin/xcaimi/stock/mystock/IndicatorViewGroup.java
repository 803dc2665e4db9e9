/*
 * A small page indicator fixed at 110 by 13 and centred in a RelativeLayout parent. setPoint swaps
 * its background among preloaded drawables, one set for three positions and one for four. The
 * level picks the set and the point picks the one-based position within it. Any other level or
 * point leaves the current background unchanged.
 */
package com.raldalin.xcaimi.stock.mystock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldalin.xcaimi.R;

public class IndicatorViewGroup extends View {

	private Drawable level3Drawable1;
	private Drawable level3Drawable2;
	private Drawable level3Drawable3;
	private Drawable level4Drawable1;
	private Drawable level4Drawable2;
	private Drawable level4Drawable3;
	private Drawable level4Drawable4;

	public IndicatorViewGroup(Context context) {
		super(context);
		// All seven drawables are loaded once here, so setPoint only switches references.
		this.level3Drawable1 = context.getResources().getDrawable(R.drawable.nag_3_1);
		this.level3Drawable2 = context.getResources().getDrawable(R.drawable.nag_3_2);
		this.level3Drawable3 = context.getResources().getDrawable(R.drawable.nag_3_3);
		this.level4Drawable1 = context.getResources().getDrawable(R.drawable.nag_4_1);
		this.level4Drawable2 = context.getResources().getDrawable(R.drawable.nag_4_2);
		this.level4Drawable3 = context.getResources().getDrawable(R.drawable.nag_4_3);
		this.level4Drawable4 = context.getResources().getDrawable(R.drawable.nag_4_4);

		// LayoutParams sizes are raw pixels, not density-independent units, so the bar's physical
		// size changes with screen density.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(110, 13);
		// These centring rules take effect only when the parent is a RelativeLayout.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		super.setLayoutParams(layoutParams);
	}

	private void showLevel3Background(int point) {
		switch (point) {
		case 1:
			this.setBackgroundDrawable(this.level3Drawable1);
			break;
		case 2:
			this.setBackgroundDrawable(this.level3Drawable2);
			break;
		case 3:
			this.setBackgroundDrawable(this.level3Drawable3);
			break;

		default:
			break;
		}
	}

	private void showLevel4Background(int point) {
		switch (point) {
		case 1:
			this.setBackgroundDrawable(this.level4Drawable1);
			break;
		case 2:
			this.setBackgroundDrawable(this.level4Drawable2);
			break;
		case 3:
			this.setBackgroundDrawable(this.level4Drawable3);
			break;
		case 4:
			this.setBackgroundDrawable(this.level4Drawable4);
			break;

		default:
			break;
		}
	}

	/**
	 * Example: setPoint(4, 2) shows nag_4_2, while setPoint(3, 4) matches no case in the
	 * three-level switch and keeps the old background.
	 */
	public void setPoint(int level, int point) {
		if (level == 3) {
			this.showLevel3Background(point);
		} else if (level == 4) {
			this.showLevel4Background(point);
		}
	}

}
