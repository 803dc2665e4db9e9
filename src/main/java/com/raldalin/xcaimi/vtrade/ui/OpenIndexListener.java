/*
 * Click handler on the register screen that opens VtradeIndexActivity without extras, leaving the
 * register screen on the back stack beneath it.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

class OpenIndexListener implements View.OnClickListener {

  final VtradeRegisterActivity activity;

  OpenIndexListener(VtradeRegisterActivity theRegisterActivity) {
    activity = theRegisterActivity;

  }

  @Override
  public void onClick(View v) {

    Intent intent = new Intent(activity, VtradeIndexActivity.class);
    activity.startActivity(intent);
  }

}
