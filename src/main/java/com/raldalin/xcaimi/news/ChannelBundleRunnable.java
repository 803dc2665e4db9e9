/*
 * Requests data from F10Activity with request code 1 and a Bundle whose int "channel" entry holds
 * the short channel given at construction.
 */
package com.raldalin.xcaimi.news;

import android.os.Bundle;

class ChannelBundleRunnable implements Runnable {
    final F10Activity activity;

    private final short channel;

    ChannelBundleRunnable(F10Activity activity, short channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        activity.requestData(1, bundle);
    }
}
