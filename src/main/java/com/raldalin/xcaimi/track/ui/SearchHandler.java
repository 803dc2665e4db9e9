package com.raldalin.xcaimi.track.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Sends TrackSearchActivity's message ids to its handlers. Here 435 goes to onTrackResult.
 * Messages 437 and 438 read the row from the Bundle key "position".
 */
class SearchHandler extends Handler {
	final TrackSearchActivity activity;

	SearchHandler(TrackSearchActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 433:
			activity.onSearchResult();
			break;
		case 435:
			activity.onTrackResult();
			break;
		case 436:
			activity.onUntrackResult();
			break;
		case 437:
			Bundle data = msg.getData();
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
