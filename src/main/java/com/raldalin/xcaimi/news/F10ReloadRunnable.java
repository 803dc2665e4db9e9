/*
 * Requests data with code 1 and no bundle, unlike ChannelBundleRunnable, which adds a channel.
 */
package com.raldalin.xcaimi.news;

class F10ReloadRunnable implements Runnable {
    final F10Activity activity;

    F10ReloadRunnable(F10Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.requestData(1);
    }
}
