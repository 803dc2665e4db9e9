/*
 * A plain View whose setThreadFlag accepts a flag and keeps nothing.
 */
package com.raldalin.xcaimi.stock.line;

import android.content.Context;
import android.view.View;

public class BaseLineView extends View {

	public BaseLineView(Context context) {
		super(context);
	}

	public void setThreadFlag(int threadFlag) {
		
	}

}
