/*
 * Two hooks that SuperActivity.initTitleBar calls in a fixed order: setupTitleBar first, then
 * onActivityReady.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

public interface ActivityCallbacks {
    void onActivityReady();
	void setupTitleBar();
}
