package com.raldalin.xcaimi.news;

import android.view.View;

class F10CycleClickListener implements View.OnClickListener {
    final F10Activity activity;

    F10CycleClickListener(F10Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // text is read once before any change, so at most one name in the loop can match.
        int i = 0;
        String text = (String) activity.channelButton.getText();
        try {
            // Channel codes run 101 to 108; after 108 it wraps to 101.
            if (activity.currentChannel != 108) {
                activity.loadChannel((short) (activity.currentChannel + 1));
            } else {
                activity.loadChannel((short) 101);
            }
            // 切换到下一个频道，最后一个之后回到第一个
            while (i < -1 + activity.channelNames.length) {
                String name = activity.channelNames[i];
                if (text.trim().equals(name)) {
                    activity.channelButton.setText(activity.channelNames[i + 1]);
                    activity.currentChannel = activity.channelCodes[(i + 1)];
                }
                i++;
            }
            if (text.trim().equals(activity.channelNames[7])) {
                activity.channelButton.setText(activity.channelNames[0]);
                activity.currentChannel = activity.channelCodes[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
