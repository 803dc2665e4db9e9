/*
 * Routes messages posted to TrackSettingActivity's handler by their what id. Ids 430 and 432
 * deliver the count and user-list replies, and ids 435 and 436 deliver the track and untrack
 * replies. Ids 437 and 438 read a row from the Bundle key "position" and call track or untrack for
 * it.
 */
package com.raldalin.xcaimi.track.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
	final TrackSettingActivity activity;

	SettingHandler(TrackSettingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 430:
			activity.onCountResult();
			break;
		case 432:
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
			int position = data.getInt("position");
			// Bundle.getInt returns 0 when the key is absent, so a message without "position" acts
			// on row 0.
			activity.track(position);
			break;
		case 438:
			Bundle data2 = msg.getData();
			int position2 = data2.getInt("position");
			activity.untrack(position2);
			break;
		default:
			break;

		}
		super.handleMessage(msg);
	}

}
