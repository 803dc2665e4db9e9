/*
 * Starts a user search on click. It builds a request to /track/search from the default zone code,
 * the current user id (or zero) and the trimmed keyword, and stores the running task in the
 * activity's searchRequest. The reply is posted under id 433, which SearchHandler sends to
 * onSearchResult. A blank keyword shows a toast and sends nothing.
 */
package com.raldalin.xcaimi.track.ui;

import android.view.View;
import android.view.WindowManager;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.track.model.TrackedUser;

import java.util.HashMap;

class SearchSubmitClickListener implements View.OnClickListener {
	final TrackSearchActivity activity;

	SearchSubmitClickListener(TrackSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		HashMap params = new HashMap();
		params.put("vstockZoneId", ColumnNames.defaultCode);
		params.put("userId", activity.getUserIdOrZero());
		// Trimming makes input of only spaces equal the empty string, so it takes the toast branch
		// below.
		String keyword = activity.keywordInput.getText().toString().trim();

		if (keyword != null && !"".equalsIgnoreCase(keyword)) {
			activity.showProgress("正在搜索用户");
			// Keeps the soft keyboard hidden while the search runs.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			params.put("key", keyword);
			DataRequest dataRequest = new DataRequest(activity, "/track/search", params);
			activity.searchRequest = activity.startObjectRequest(0, activity, dataRequest,
					TrackedUser.class, 433, (short) 1, 0);
		} else {
			activity.showLongToast("请输入关键字");
		}
	}
}
