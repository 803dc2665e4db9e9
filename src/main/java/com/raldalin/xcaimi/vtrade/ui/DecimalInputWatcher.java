/*
 * Trims a typed price to two decimal places. Once both the available balance and the price parse
 * as numbers, it shows the largest buyable lot count that the activity computes.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.text.Editable;
import android.text.TextWatcher;

// 委托价格改动监听事件
	class DecimalInputWatcher implements TextWatcher {
		final VtradeMainActivity activity;
		DecimalInputWatcher(VtradeMainActivity activity){
			this.activity = activity;
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		public void afterTextChanged(Editable s) {
			// check decimal
			String num = s.toString();
			int dotIndex;
			// A point counts only if at least one digit comes before it. For 12.345 the point is
			// at index 2 and precision is 3, so the character at index 5 is deleted, leaving
			// 12.34.
			if ((dotIndex = num.indexOf(".")) > 0) {
				int precision = num.length() - dotIndex - 1;
				if (precision > 2) {
					s.delete(dotIndex + 3, dotIndex + 4);
				}
			}
			
			// 计算可购数量
			if ((activity.availableBalanceView.getText().toString().equals(""))
					|| activity.buyPriceInput.getText().toString()
							.equals("") || activity.buyPriceInput.getText().toString().equals(".")){
				// An empty balance, or a price that is empty or a lone point, leaves the buyable
				// count unchanged.
				return;
			}
			double money = Double.parseDouble(activity.availableBalanceView.getText().toString());
			double price = Double.parseDouble(activity.buyPriceInput.getText().toString());
			int maxLots = activity.calcMaxLots(money, price);
			activity.canBuyCountView.setText(String.valueOf(maxLots));
		}
	}
