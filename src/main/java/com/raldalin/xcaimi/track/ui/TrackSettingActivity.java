/*
 * Shows the current user's tracked users and lets them track or untrack each one. onCreate shows a
 * progress indicator and sends two requests, for the tracked count and for the user list.
 * SettingHandler routes the replies back to onCountResult and onUsersResult. A row action reaches
 * track or untrack through handler ids 437 and 438. selectedPosition lets only one such request
 * run at a time, and the matching result method uses it to flip the row's tracked flag.
 */
package com.raldalin.xcaimi.track.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.tracking.TrackHotUserAdapter;
import com.raldalin.xcaimi.track.model.TrackedUser;

import java.util.HashMap;
import java.util.List;

public class TrackSettingActivity extends SuperActivity {

	/**
	 * Each task is read back by its result method through getModel, so each field must hold the
	 * task whose reply is being handled.
	 */
	private JsonTask countRequest;
	private JsonTask usersRequest;
	private JsonTask trackRequest;
	private JsonTask untrackRequest;

	private TextView countText;
	private ListView settingList;

	/**
	 * Rows from the last user-list reply; track and untrack index into it by position, so it must
	 * be loaded before any row action.
	 */
	private List items;
	private TrackHotUserAdapter adapter;
	// Position of the pending track/untrack request, -1 when none is running
	private int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 116);
		// One indicator covers both requests below, and each result method calls hideProgress, so
		// whichever reply arrives first hides it.
		showProgress("");

		settingList = (ListView) getContentView().findViewById(R.id.track_setting_u_list);
		countText = (TextView) getContentView().findViewById(R.id.track_count_str);

		HashMap params = new HashMap();
		params.put("vstockZoneId", ColumnNames.defaultCode);

		params.put("userId", getUserIdOrZero());

		DataRequest dataRequest = new DataRequest(this, "/track/myTrackCount", params);
		// The message ids 430 and 432 must match the cases in SettingHandler, which send the
		// replies to onCountResult and onUsersResult. Both requests reuse the same
		// params map.
		countRequest = startObjectRequest(0, this, dataRequest, String.class,
				430, (short) 1, 0);

		dataRequest = new DataRequest(this, "/track/myTrackUsers", params);
		usersRequest = startObjectRequest(0, this, dataRequest, TrackedUser.class,
				432, (short) 1, 0);

	}

	@Override
	public Handler createHandler() {
		return new SettingHandler(this);
	}

	@Override
	public void setupTitleBar() {

	}

	@Override
	public void onActivityReady() {
		// The left title button acts as a back button that finishes this activity.
		showTitleLeftButton().setText("返回");
		showTitleLeftButton().setBackgroundResource(R.drawable.button_back);
		showTitleLeftButton().setTextSize(15.0F);
		showTitleLeftButton().setOnClickListener(new SettingFinishClickListener(this));

		TextView mid = showTitleMiddleText();
		mid.setBackgroundColor(Color.TRANSPARENT);
		mid.setText(getResources().getString(R.string.track_setting));

		showTitleRightButton().setText(getResources().getString(R.string.track_search));
		// The layout params are reused when present, and created only when missing, so the right
		// button sizes to its label.
		ViewGroup.LayoutParams rightParam = showTitleRightButton().getLayoutParams();
		if (rightParam == null) {
			rightParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			rightParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			rightParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		showTitleRightButton().setLayoutParams(rightParam);
		showTitleRightButton().setTextSize(15.0F);
		showTitleRightButton().setOnClickListener(new SettingSearchClickListener(this));
	}
	/**
	 * Shows the tracked count. A null model gives a load-failure toast, and a nonzero error number
	 * shows the server's error text. Otherwise the data string has its double quotes removed, so a
	 * payload of "\"5\"" becomes 5 and the label reads 当前跟踪 5 人.
	 */
	final void onCountResult() {
		hideProgress();
		if (countRequest != null) {
			JsonResponse model = countRequest.getModel();
			if (model == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					showAlert(model.getErrorInfo());
				} else {
					String data = (String) model.getData();
					String count = data.replaceAll("\"", "");
					StringBuffer text = new StringBuffer();
					text.append("当前跟踪").append(" ").append(count).append(" 人");
					countText.setText(text.toString());
				}

			}
		}
	}

	/**
	 * Binds the user list. On success the list from the reply becomes items and is wrapped in a
	 * new TrackHotUserAdapter, which is given the login state and the ListView.
	 */
	final void onUsersResult() {
		hideProgress();
		if (usersRequest != null) {
			JsonResponse model = usersRequest.getModel();
			if (model == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					showAlert(model.getErrorInfo());
				} else {
					items = model.getList();
					adapter = new TrackHotUserAdapter(getContentView().getContext(), items,
							isLoggedIn(), settingList);
					settingList.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * Handles the track reply. The payload is a quoted integer code, and only code 0 marks the
	 * pending row as tracked. Any other code shows a failure toast. Each branch that reads the
	 * model clears selectedPosition, so the next row action can start.
	 */
	final void onTrackResult() {
		hideProgress();
		if (trackRequest != null) {
			JsonResponse model = trackRequest.getModel();
			if (model == null) {
				selectedPosition = -1;
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					selectedPosition = -1;
					showAlert(model.getErrorInfo());
				} else {
					String data = (String) model.getData();
					// For a payload of "\"0\"" the quotes are stripped to 0, which counts as
					// success; a payload that is not a number throws NumberFormatException here.
					int code = Integer.valueOf(data.replaceAll("\"", ""));
					if (code == 0) {
						if (selectedPosition != -1) {
							((TrackedUser) items.get(selectedPosition)).setTrack(true);
							((TrackedUser) adapter.getItems().get(selectedPosition)).setTrack(true);
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(getContentView().getContext(), "跟踪失败", Toast.LENGTH_SHORT)
								.show();
					}
					selectedPosition = -1;
				}
			}
		}
	}

	/**
	 * Handles the untrack reply the same way as onTrackResult. Code 0 clears the pending row's
	 * tracked flag, and any other code shows an untrack-failure toast.
	 */
	final void onUntrackResult() {
		hideProgress();
		if (untrackRequest != null) {
			JsonResponse model = untrackRequest.getModel();
			if (model == null) {
				selectedPosition = -1;
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					selectedPosition = -1;
					showAlert(model.getErrorInfo());
				} else {
					String data = (String) model.getData();
					int code = Integer.valueOf(data.replaceAll("\"", ""));
					if (code == 0) {
						if (selectedPosition != -1) {
							((TrackedUser) items.get(selectedPosition)).setTrack(false);
							((TrackedUser) adapter.getItems().get(selectedPosition)).setTrack(false);
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(getContentView().getContext(), "取消跟踪失败",
								Toast.LENGTH_SHORT).show();
					}
					selectedPosition = -1;
				}
			}
		}
	}

	/**
	 * Sends a /track/track request for the row at position, unless another track or untrack is
	 * still pending, in which case the tap is silently ignored.
	 */
	void track(int position) {
		if (selectedPosition == -1) {
			selectedPosition = position;
			TrackedUser user = (TrackedUser) items.get(position);
			HashMap params = new HashMap();
			// srcUId is the user shown in the row and destUId is the current user, or zero when
			// getUserIdOrZero has no user.
			params.put("srcUId", user.getUserId());
			params.put("destUId", getUserIdOrZero());
			params.put("vstockZoneId", user.getVstockZoneId());
			DataRequest dataRequest = new DataRequest(this, "/track/track", params);
			trackRequest = startObjectRequest(1, this, dataRequest,
					String.class, 435, (short) 1, 0);
		}

	}

	/**
	 * Mirror of track for /track/unTrack, sharing the same selectedPosition guard, so a track and
	 * an untrack can never both be pending.
	 */
	void untrack(int position) {
		if (selectedPosition == -1) {
			selectedPosition = position;
			TrackedUser user = (TrackedUser) items.get(position);
			HashMap params = new HashMap();
			params.put("srcUId", user.getUserId());
			params.put("destUId", getUserIdOrZero());
			params.put("vstockZoneId", user.getVstockZoneId());
			DataRequest dataRequest = new DataRequest(this, "/track/unTrack", params);
			untrackRequest = startObjectRequest(1, this, dataRequest,
					String.class, 436, (short) 1, 0);
		}
	}

	/**
	 * Inflates the track_setting layout; the views looked up in onCreate come from this layout.
	 */
	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.track_setting);
		setContentView(view);
		return view;
	}
}
