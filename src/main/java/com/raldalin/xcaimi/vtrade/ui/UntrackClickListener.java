/*
 * Starts an untrack request for the shown user. The track button is hidden and a light-styled
 * cancelling label shows. The request then goes to /track/unTrack with the given params, under
 * code 436, which UserHandler routes to handleCancelTrackResult.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.http.DataRequest;

import java.util.HashMap;

class UntrackClickListener implements View.OnClickListener {

  final VtradeUserActivity activity;

  private final HashMap params;

  UntrackClickListener(VtradeUserActivity theUserActivity, HashMap theParams) {
    activity = theUserActivity;
    params = theParams;

  }

  @Override
  public void onClick(View v) {

    activity.trackButton.setVisibility(View.GONE);
    activity.trackButtonIng.setText(R.string.track_cancel_ing);
    activity.trackButtonIng.setBackgroundResource(R.drawable.button_light);
    activity.trackButtonIng.setVisibility(View.VISIBLE);

    DataRequest dataRequest = new DataRequest(activity,
        "/track/unTrack",
        params);

    // The returned request is kept on the activity as cancelTrackRequest, separate from
    // trackRequest.
    activity.cancelTrackRequest = activity.startObjectRequest(
        1,
        activity,
        dataRequest,
        String.class,
        436,
        (short) 1,
        0);
  }
}
