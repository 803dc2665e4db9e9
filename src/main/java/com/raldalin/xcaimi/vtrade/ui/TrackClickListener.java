/*
 * Starts a track request for the shown user. The track button is hidden and a red in-progress
 * label takes its place. The request then goes to /track/track with the params given at
 * construction, under code 435, which UserHandler routes to handleTrackResult.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.http.DataRequest;

import java.util.HashMap;

/**
 * 点击跟踪处理
 */
class TrackClickListener implements View.OnClickListener {
  final VtradeUserActivity activity;

  private final HashMap params;

  TrackClickListener(VtradeUserActivity theUserActivity, HashMap theParams) {
    activity = theUserActivity;
    params = theParams;

  }

  @Override
  public void onClick(View v) {

    activity.trackButton.setVisibility(View.GONE);
    activity.trackButtonIng.setText(R.string.track_str_ing);
    activity.trackButtonIng.setBackgroundResource(R.drawable.button_red);
    activity.trackButtonIng.setVisibility(View.VISIBLE);

    DataRequest dataRequest = new DataRequest(activity,
        "/track/track",
        params);

    // The returned request is stored on the activity as trackRequest.
    activity.trackRequest = activity.startObjectRequest(
        1,
        activity,
        dataRequest,
        String.class,
        435,
        (short) 1,
        0);
  }
}
