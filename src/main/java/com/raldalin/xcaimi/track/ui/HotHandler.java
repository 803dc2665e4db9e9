/*
 * Routes messages posted to TrackHotActivity's handler to the matching activity method by their
 * what id. Ids 428, 429, 435 and 436 deliver request replies. Ids 437 and 438 carry a list row
 * under the Bundle key "position" and start tracking or untracking that row. Any other id only
 * reaches Handler's default handling.
 */
package com.raldalin.xcaimi.track.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class HotHandler extends Handler {
	final TrackHotActivity activity;

	HotHandler(TrackHotActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 428:
			activity.onTurnoversResult();
			break;
		case 429:
			activity.onUsersResult();
			break;
		case 435:
			activity.onTrackResult();
			break;
		case 436:
			activity.onUntrackResult();
			break;
		case 437:
			Bundle data = msg.getData();
			// Bundle.getInt returns 0 when the key is absent, so a message without "position" acts
			// on row 0.
			int position = data.getInt("position");
			activity.trackUser(position);
			break;
		case 438:
			Bundle data2 = msg.getData();
			int position2 = data2.getInt("position");
			activity.untrackUser(position2);
			break;
		default:
			break;

		}
		super.handleMessage(msg);
	}

}
