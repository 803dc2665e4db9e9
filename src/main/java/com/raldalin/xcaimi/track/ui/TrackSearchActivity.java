/*
 * Searches users by keyword and lets the user track or untrack users in the results. onCreate
 * wires the clear button, and onActivityReady adds back and search buttons to the title bar. Each
 * successful onSearchResult replaces users and the adapter. Tracking follows the same scheme as
 * the hot screen. pendingPosition allows one track or untrack request at a time. On a reply of 0,
 * the tracked flag changes in users and in the adapter's items, and the list is redrawn. Unlike
 * the other fields, keywordInput and searchRequest are package-visible.
 */
package com.raldalin.xcaimi.track.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.track.model.TrackedUser;
import com.raldalin.xcaimi.tracking.TrackHotUserAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 热门跟踪用户名称搜索结果列表
 * 
 */
public class TrackSearchActivity extends SuperActivity {

	private ListView resultList; // 搜索结果列表

	EditText keywordInput; // 搜索关键字输入框

	private ImageView clearButton; // 清空按钮

	private List users;

	private TrackHotUserAdapter adapter;

	/**
	 * onSearchResult reads the model of whichever task is stored here.
	 */
	JsonTask searchRequest; // 搜索请求

	private JsonTask trackRequest; // 追踪操作请求

	private JsonTask untrackRequest; // 取消追踪操作请求

	/**
	 * -1 (ListView.INVALID_POSITION) when no track or untrack request is pending, otherwise the
	 * row that request applies to.
	 */
	private int pendingPosition = -1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 116);

		resultList = (ListView) getContentView().findViewById(R.id.s_u_list);
		keywordInput = (EditText) getContentView().findViewById(R.id.s_key);
		clearButton = (ImageView) getContentView().findViewById(R.id.s_clear);
		clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	@Override
	public void onActivityReady() {
		super.showTitleLeftButton().setText("返回");
		super.showTitleLeftButton().setBackgroundResource(R.drawable.button_back);
		super.showTitleLeftButton().setTextSize(15f);
		super.showTitleLeftButton().setOnClickListener(new SearchFinishClickListener(this));

		final TextView middleText = super.showTitleMiddleText();
		middleText.setBackgroundColor(Color.TRANSPARENT);
		middleText.setText(getResources().getString(R.string.track_setting));

		super.showTitleRightButton().setText("搜索");
		// The unit is given explicitly as SP, which matches what the single-argument setTextSize
		// uses.
		super.showTitleRightButton().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		super.showTitleRightButton().setOnClickListener(new SearchSubmitClickListener(this));

	}

	@Override
	public void setupTitleBar() {
	}

	@Override
	public Handler createHandler() {
		return new SearchHandler(this);
	}

	@Override
	public View createContentView() {
		final View view = inflateLayout(R.layout.track_search);
		setContentView(view);
		return view;
	}

	/**
	 * 取消跟踪结果
	 */
	final void onUntrackResult() {
		// Every branch that reads a response resets pendingPosition. If untrackRequest is null,
		// the value stays set.
		hideProgress();

		if (untrackRequest != null) {
			final JsonResponse response = untrackRequest.getModel();

			if (response == null) {
				pendingPosition = -1;
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else if (response.getErrorNo() != 0) {
				pendingPosition = -1;
				showErrorMessage(response.getErrorInfo());
			} else {
				// A reply such as "\"0\"" loses its quotes to become "0". Only 0 counts as
				// success, and non-numeric text makes Integer.valueOf throw NumberFormatException.
				final String reply = ((String) response.getData()).replaceAll("\"", "");
				final int code = Integer.valueOf(reply);
				if (code == 0) {
					// The flag is cleared in users and in the adapter's own item list before the
					// list is redrawn.
					if (pendingPosition != ListView.INVALID_POSITION) {
						((TrackedUser) users.get(pendingPosition)).setTrack(false);
						((TrackedUser) adapter.getItems().get(pendingPosition)).setTrack(false);
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getContentView().getContext(), "取消跟踪失败", Toast.LENGTH_SHORT).show();
				}
				pendingPosition = -1;
			}
		}
	}

	/**
	 * 搜索结果
	 */
	final void onSearchResult() {
		hideProgress();
		if (searchRequest != null) {
			final JsonResponse response = searchRequest.getModel();

			if (response == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else if (response.getErrorNo() != 0) {
				showErrorMessage(response.getErrorInfo());
			} else {
				// trackUser and untrackUser index into users, so they need a completed search
				// first. isLoggedIn is read once here and passed to the adapter.
				users = response.getList();
				adapter = new TrackHotUserAdapter(getContentView().getContext(), users, isLoggedIn(), resultList);
				resultList.setAdapter(adapter);
			}
		}
	}

	/**
	 * 跟踪结果
	 */
	final void onTrackResult() {
		hideProgress();

		if (trackRequest != null) {
			final JsonResponse response = trackRequest.getModel();
			if (response == null) {
				pendingPosition = -1;
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else if (response.getErrorNo() != 0) {
				pendingPosition = -1;
				showErrorMessage(response.getErrorInfo());
			} else {
				final String reply = ((String) response.getData()).replaceAll("\"", "");
				final int code = Integer.valueOf(reply);
				// On success the flag is set in both lists and the row is redrawn. Any other code
				// only shows a toast.
				if (code == 0) {
					if (pendingPosition != ListView.INVALID_POSITION) {
						((TrackedUser) users.get(pendingPosition)).setTrack(true);
						((TrackedUser) adapter.getItems().get(pendingPosition)).setTrack(true);
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getContentView().getContext(), "跟踪失败", Toast.LENGTH_SHORT).show();
				}
				pendingPosition = -1;
			}
		}
	}

	/**
	 * 跟踪某用户
	 * 
	 * @param position
	 *            position
	 */
	void trackUser(final int position) {
		// Ignored while another track or untrack request is pending. The row is claimed before the
		// request starts, so a second tap cannot start a duplicate.
		if (pendingPosition == ListView.INVALID_POSITION) {

			pendingPosition = position;
			final TrackedUser selectedUser = (TrackedUser) users.get(position);

			// set params
			final HashMap config = new HashMap();
			// srcUId carries the listed user's id, and destUId carries the value of
			// getUserIdOrZero.
			config.put("srcUId", selectedUser.getUserId());
			config.put("destUId", getUserIdOrZero());
			config.put("vstockZoneId", selectedUser.getVstockZoneId());

			final DataRequest dataRequest = new DataRequest(this, "/track/track", config);
			// The request id is the map's hashCode, which is the sum of its entry hashes. The same
			// three values always give the same id.
			trackRequest = startObjectRequest(config.hashCode(), this, dataRequest, String.class, 435,
					(short) 1, 0);
		}
	}

	/**
	 * 取消跟踪某用户
	 * 
	 * @param position
	 *            position
	 */
	void untrackUser(final int position) {
		// Same single-request guard as trackUser, sharing pendingPosition with it.
		if (pendingPosition == ListView.INVALID_POSITION) {

			pendingPosition = position;
			final TrackedUser selectedUser = (TrackedUser) users.get(position);

			// set params
			final HashMap config = new HashMap();
			config.put("srcUId", selectedUser.getUserId());
			config.put("destUId", getUserIdOrZero());
			config.put("vstockZoneId", selectedUser.getVstockZoneId());

			final DataRequest dataRequest = new DataRequest(this, "/track/unTrack", config);
			// Uses the map's hashCode as request id, like trackUser. The reply is read as a String
			// for onUntrackResult to parse.
			untrackRequest = startObjectRequest(config.hashCode(), this, dataRequest, String.class, 436,
					(short) 1, 0);
		}
	}

}
