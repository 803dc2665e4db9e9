/*
 * Moves F10Activity to the next channel on each click. It loads data for currentType plus one, and
 * 108 wraps to 101. It then finds the current label in menuTitles and shows the next title and
 * code, with menuTitles[7] wrapping back to index 0.
 */
package com.raldalin.xcaimi.news;

import android.view.View;

class F10CycleClickListener implements View.OnClickListener {
    final F10Activity activity;

    F10CycleClickListener(F10Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        int i = 0;
        // The label is read before anything changes, so the loop and the index-7 check both
        // compare against the old label.
        String text = (String) activity.indexLabel.getText();
        try {
            // loadData uses the old currentType: at 103 it loads 104, and only afterwards is
            // currentType replaced from menuCodes.
            if (activity.currentType != 108) {
                activity.loadData((short) (activity.currentType + 1));
            } else {
                activity.loadData((short) 101);
            }
            // 切换到下一个频道，最后一个之后回到第一个
            while (i < -1 + activity.menuTitles.length) {
                String name = activity.menuTitles[i];
                if (text.trim().equals(name)) {
                    activity.indexLabel.setText(activity.menuTitles[i + 1]);
                    activity.currentType = activity.menuCodes[(i + 1)];
                }
                i++;
            }
            if (text.trim().equals(activity.menuTitles[7])) {
                activity.indexLabel.setText(activity.menuTitles[0]);
                activity.currentType = activity.menuCodes[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
