/*
 * Shows two server lists side by side: recent tracking trades and popular tracked users. The user
 * can track or untrack users in the second list. onCreate shows both progress bars and starts both
 * loads with one shared parameter map. onTurnoversResult and onUsersResult each install a new
 * adapter when their reply succeeds. trackUser and untrackUser store the row in pendingPosition
 * and start a request. onTrackResult or onUntrackResult then reads the quoted numeric reply, sets
 * the row's tracked flag in userItems and in the adapter's items, redraws the list and resets
 * pendingPosition.
 */
package com.raldalin.xcaimi.track.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.track.model.TrackedUser;
import com.raldalin.xcaimi.track.model.TurnoverRecord;
import com.raldalin.xcaimi.tracking.TrackHotAdapter;
import com.raldalin.xcaimi.tracking.TrackHotUserAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 热门跟踪.
 * 
 */
public class TrackHotActivity extends SuperActivity {
	private ProgressBar turnoverProgress; // 最近跟踪动态进度

	private ProgressBar userProgress; // 热门跟踪用户进度

	private ListView turnoverList; // 最近跟踪动态

	private ListView userList; // 热门跟踪用户列表

	private List turnoverItems; // 最近跟踪股票条目列表

	private List userItems; // 热门跟踪用户列表

	private TrackHotAdapter turnoverAdapter; // 最近跟踪股票适配器

	private TrackHotUserAdapter userAdapter; // 热门跟踪用户适配器

	private JsonTask userRequest; // 热门跟踪用户列表请求

	private JsonTask turnoverRequest; // 最近跟踪动态请求

	private JsonTask trackRequest; // 跟踪用户操作请求

	private JsonTask untrackRequest; // 取消跟踪用户操作请求

	/**
	 * Row of the user whose track or untrack request is in flight, or -1
	 * (ListView.INVALID_POSITION) when none. While it is set, new track and untrack calls do
	 * nothing, so only one such request runs at a time.
	 */
	private int pendingPosition = -1;

	@Override
	public void onActivityReady() {
		super.showTitleLeftButton().setText("返回");
		super.showTitleLeftButton().setBackgroundResource(R.drawable.button_back);
		super.showTitleLeftButton().setTextSize(15f);
		super.showTitleLeftButton().setOnClickListener(new HotFinishClickListener(this));

		final TextView middleText = super.showTitleMiddleText();
		middleText.setBackgroundColor(Color.TRANSPARENT);
		middleText.setText(getResources().getString(R.string.track_hot));

		super.showTitleRightButton().setText(getResources().getString(R.string.track_search));
		// The button may have no layout params yet, so wrap-content params are made for it.
		// Otherwise the existing ones are switched to wrap content to fit the search label.
		ViewGroup.LayoutParams params = super.showTitleRightButton().getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		super.showTitleRightButton().setLayoutParams(params);
		super.showTitleRightButton().setTextSize(15f);
		super.showTitleRightButton().setOnClickListener(new HotSearchClickListener(this));

	}

	@Override
	public void setupTitleBar() {
		// Nothing to do here
	}

	@Override
	public Handler createHandler() {
		return new HotHandler(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreateActivity(savedInstanceState, (short) 116);
		turnoverList = (ListView) getContentView().findViewById(R.id.track_hot_t_list);
		userList = (ListView) getContentView().findViewById(R.id.track_hot_u_list);

		turnoverProgress = (ProgressBar) getContentView().findViewById(R.id.hot_t_p);
		userProgress = (ProgressBar) getContentView().findViewById(R.id.hot_u_p);
		// Only the turnover list is hidden here. The user list stays as laid out and has no rows
		// until onUsersResult sets its adapter.
		turnoverList.setVisibility(ListView.INVISIBLE);
		turnoverProgress.setVisibility(ProgressBar.VISIBLE);
		userProgress.setVisibility(ProgressBar.VISIBLE);

		// One map serves both loads: the default zone code plus the value of getUserIdOrZero.
		final HashMap config = new HashMap();
		config.put("vstockZoneId", ColumnNames.defaultCode);
		config.put("userId", getUserIdOrZero());
		// The two loads run independently, and each has its own progress bar and result method.
		turnoverRequest = startObjectRequest(0, this, new DataRequest(this, "/track/hotTrackTurnovers", config),
				TurnoverRecord.class, 428, (short) 1, 0);
		userRequest = startObjectRequest(0, this, new DataRequest(this, "/track/hotTrackUsers", config), TrackedUser.class,
				429, (short) 1, 0);
	}

	@Override
	public View createContentView() {
		final View v = inflateLayout(R.layout.track_hot);
		setContentView(v);
		return v;
	}

	/**
	 * Every branch that reads a response resets pendingPosition, so the next track or untrack call
	 * is accepted. If trackRequest is null, the value stays set.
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
				// The data is a quoted string, so "\"0\"" becomes "0". Only code 0 counts as
				// success, and a non-numeric reply makes Integer.valueOf throw
				// NumberFormatException.
				final String reply = ((String) response.getData()).replaceAll("\"", "");
				int code = Integer.valueOf(reply);
				if (code == 0) {
					// The flag is set in userItems and in the adapter's own item list before
					// notifyDataSetChanged redraws the row.
					if (pendingPosition != ListView.INVALID_POSITION) {
						((TrackedUser) userItems.get(pendingPosition)).setTrack(true);
						((TrackedUser) userAdapter.getItems().get(pendingPosition)).setTrack(true);
						userAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getContentView().getContext(), "跟踪失败", Toast.LENGTH_SHORT).show();
				}
				pendingPosition = -1;
			}
		}
	}

	/**
	 * Works like onTrackResult, but clears the tracked flag on success.
	 */
	final void onUntrackResult() {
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
				final String reply = ((String) response.getData()).replaceAll("\"", "");
				int code = Integer.valueOf(reply);
				if (code == 0) {
					if (pendingPosition != ListView.INVALID_POSITION) {
						((TrackedUser) userItems.get(pendingPosition)).setTrack(false);
						((TrackedUser) userAdapter.getItems().get(pendingPosition)).setTrack(false);
						userAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getContentView().getContext(), "取消跟踪失败", Toast.LENGTH_SHORT).show();
				}
				pendingPosition = -1;
			}
		}
	}

	/**
	 * 最近跟踪动态加载结果
	 */
	final void onTurnoversResult() {
		// The progress bar is hidden on every outcome, but the list becomes visible only on
		// success. After a failure the area stays empty apart from the toast or error message.
		turnoverProgress.setVisibility(ProgressBar.GONE);
		if (turnoverRequest != null) {
			final JsonResponse response = turnoverRequest.getModel();

			if (response == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else if (response.getErrorNo() != 0) {
				showErrorMessage(response.getErrorInfo());
			} else {
				turnoverList.setVisibility(ListView.VISIBLE);
				// Each result builds a new adapter, replacing any earlier one.
				turnoverItems = response.getList();
				turnoverAdapter = new TrackHotAdapter(getContentView().getContext(), turnoverItems);
				turnoverList.setAdapter(turnoverAdapter);
			}
		}
	}

	/**
	 * 热门跟踪用户加载结果
	 */
	final void onUsersResult() {
		userProgress.setVisibility(ProgressBar.GONE);
		if (userRequest != null) {
			final JsonResponse response = userRequest.getModel();

			if (response == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else if (response.getErrorNo() != 0) {
				showErrorMessage(response.getErrorInfo());
			} else {
				// trackUser and untrackUser index into userItems, so they need this result first.
				// isLoggedIn is read once here and passed to the adapter.
				userItems = response.getList();
				userAdapter = new TrackHotUserAdapter(getContentView().getContext(), userItems, isLoggedIn(), userList);
				userList.setAdapter(userAdapter);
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
		// The row is claimed before the request starts, so a second tap before the reply arrives
		// is ignored.
		if (pendingPosition == ListView.INVALID_POSITION) {

			pendingPosition = position;
			final TrackedUser selectedUser = (TrackedUser) userItems.get(position);

			// set params
			final HashMap config = new HashMap();
			// srcUId carries the listed user's id, and destUId carries the value of
			// getUserIdOrZero.
			config.put("srcUId", selectedUser.getUserId());
			config.put("destUId", getUserIdOrZero());
			config.put("vstockZoneId", selectedUser.getVstockZoneId());

			// Request id 1 is shared with untrackUser, while both list loads use 0. The reply is
			// read as a String for onTrackResult to parse.
			trackRequest = startObjectRequest(1, this, new DataRequest(this, "/track/track", config), String.class,
					435, (short) 1, 0);
		}
	}

	/**
	 * 取消跟踪某用户
	 * 
	 * @param position
	 *            position
	 */
	void untrackUser(final int position) {
		if (pendingPosition == ListView.INVALID_POSITION) {

			pendingPosition = position;
			final TrackedUser selectedUser = (TrackedUser) userItems.get(position);

			// set params
			final HashMap config = new HashMap();
			config.put("srcUId", selectedUser.getUserId());
			config.put("destUId", getUserIdOrZero());
			config.put("vstockZoneId", selectedUser.getVstockZoneId());

			// The reply is read as a String for onUntrackResult to parse, with the same request id
			// as trackUser.
			untrackRequest = startObjectRequest(1, this, new DataRequest(this, "/track/unTrack", config),
					String.class, 436, (short) 1, 0);
		}
	}
}
