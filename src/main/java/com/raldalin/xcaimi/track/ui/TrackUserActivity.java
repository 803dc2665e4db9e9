/*
 * Main tracking screen, which switches between a logged-in view and a logged-out view. onCreate
 * binds the views and hides both lists. onResume rebuilds the title bar on each resume. When
 * logged in, it requests the tracked count (id 430) and the tracked users' turnovers (id 431).
 * Otherwise it shows the hot list, taken from cache or fetched with id 427. UserHandler sends each
 * reply to onCountLoaded, onMyLoaded or onHotLoaded. A count of zero or less also falls back to
 * the logged-out view with the hot list.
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
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.tracking.TrackHotAdapter;
import com.raldalin.xcaimi.tracking.TrackUserAdapter;
import com.raldalin.xcaimi.track.model.TurnoverRecord;

import java.util.HashMap;
import java.util.List;

public class TrackUserActivity extends SuperActivity {
	private JsonTask countRequest;
	private JsonTask hotRequest;
	private JsonTask myRequest;

	private View logoutView;
	private View loginView;
	private TextView countText;
	private ListView hotList;
	private List hotUsers;
	private TrackHotAdapter hotAdapter;
	private View toHotButton;
	private ProgressBar hotProgress;
	private ProgressBar listProgress;
	private ProgressBar countProgress;
	private ListView myList;
	private TrackUserAdapter myAdapter;
	private List myUsers;
	/**
	 * Last tracked count parsed from the count reply; it decides between the count label and the
	 * logged-out view.
	 */
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 116);

		loginView = getContentView().findViewById(R.id.longin);
		logoutView = getContentView().findViewById(R.id.unLongin);
		myList = (ListView) getContentView().findViewById(R.id.track_mytrack_list);
		hotList = (ListView) getContentView().findViewById(R.id.track_hot_list);
		// Both lists stay invisible until their data arrives, so an empty or failed load never
		// shows a blank list.
		hotList.setVisibility(View.INVISIBLE);
		myList.setVisibility(View.INVISIBLE);
		listProgress = (ProgressBar) getContentView().findViewById(R.id.list_p);
		countProgress = (ProgressBar) getContentView().findViewById(R.id.count_p);
		hotProgress = (ProgressBar) getContentView().findViewById(R.id.hot_t_p);
		countText = (TextView) getContentView().findViewById(R.id.track_count_str);

		toHotButton = getContentView().findViewById(R.id.track_tohot);
		toHotButton.setOnClickListener(new UserHotNavClickListener(this));

	}

	/**
	 * Binds the hot turnovers list. Its own spinner is hidden first, so a failed load still clears
	 * it. The list becomes visible only on success, and the rows are cached in hotUsers for reuse
	 * by showLoggedOutView.
	 */
	final void onHotLoaded() {
		hideProgress();
		hotProgress.setVisibility(View.GONE);
		if (hotRequest != null) {
			JsonResponse model = hotRequest.getModel();
			if (model == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					showAlert(model.getErrorInfo());
				} else {
					hotList.setVisibility(View.VISIBLE);
					hotUsers = model.getList();
					hotAdapter = new TrackHotAdapter(getContentView().getContext(), hotUsers);
					hotList.setAdapter(hotAdapter);
				}
			}
		}
	}

	/**
	 * Binds the user's own turnovers. The list is made visible only when the reply holds a
	 * non-null list, but the adapter is built and set in either case.
	 */
	final void onMyLoaded() {
		hideProgress();
		listProgress.setVisibility(View.GONE);
		if (myRequest != null) {
			JsonResponse model = myRequest.getModel();
			if (model == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					showAlert(model.getErrorInfo());
				} else {
					myUsers = model.getList();
					if (myUsers != null) {
						myList.setVisibility(View.VISIBLE);
					}
					myAdapter = new TrackUserAdapter(getContentView().getContext(), myUsers);
					myList.setAdapter(myAdapter);
				}
			}
		}
	}

	/**
	 * Parses the tracked count after stripping quotes. For a payload of "\"3\"", count is 3 and
	 * the label reads 当前跟踪 3 人. A count of zero or less switches to the logged-out view instead,
	 * so a user who tracks nobody sees the hot list.
	 */
	final void onCountLoaded() {
		hideProgress();
		countProgress.setVisibility(View.GONE);
		if (countRequest != null) {
			JsonResponse model = countRequest.getModel();
			if (model == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			} else {
				if (model.getErrorNo() != 0) {
					showAlert(model.getErrorInfo());
				} else {
					String data = (String) model.getData();
					String countStr = data.replaceAll("\"", "");
					this.count = Integer.valueOf(countStr);
					if (count > 0) {
						StringBuffer text = new StringBuffer();
						text.append("当前跟踪").append(" ").append(countStr).append(" 人");
						countText.setText(text.toString());
					} else {
						showLoggedOutView();
					}
				}
			}
		}
	}

	/**
	 * Swaps the login section for the logged-out section. If hot rows are cached from an earlier
	 * load, it rebinds them without a request. Otherwise it shows the hot spinner and fetches
	 * /track/hotTrackTurnovers, with the user id sent as the string "0".
	 */
	private void showLoggedOutView() {
		loginView.setVisibility(View.GONE);
		logoutView.setVisibility(View.VISIBLE);
		// Reuses the cache only when it is non-empty; a null or empty cache fetches again.
		if (hotUsers != null && hotUsers.size() > 0) {
			hotList.setVisibility(View.VISIBLE);
			hotAdapter = new TrackHotAdapter(getContentView().getContext(), hotUsers);
			hotList.setAdapter(hotAdapter);
		} else {
			hotProgress.setVisibility(View.VISIBLE);
			HashMap params = new HashMap();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			params.put("userId", String.valueOf(0));
			DataRequest dataRequest = new DataRequest(this, "/track/hotTrackTurnovers", params);
			hotRequest = startObjectRequest(0, this, dataRequest,
					TurnoverRecord.class, 427, (short) 1, 0);
		}
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.track_user);
		setContentView(view);
		return view;
	}

	@Override
	public Handler createHandler() {
		return new UserHandler(this);
	}

	@Override
	public void setupTitleBar() {

	}

	/**
	 * Builds the title bar from the login state. Logged in, the left button opens the settings
	 * screen and the middle shows the "my" title. Logged out, the left button is hidden and the
	 * middle shows the generic title. The right button always opens the hot screen. onResume calls
	 * this again, so a login change made on another screen updates the bar.
	 */
	@Override
	public void onActivityReady() {

		if (isLoggedIn()) {
			showTitleLeftButton().setText(
					getResources().getString(com.raldalin.xcaimi.R.string.track_setting));
			showTitleLeftButton().setBackgroundResource(com.raldalin.xcaimi.R.drawable.button_normal);
			// Existing layout params are reused and reset to wrap content, and new ones are
			// created only when missing.
			ViewGroup.LayoutParams param = showTitleLeftButton().getLayoutParams();
			if (param == null)
				param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			else {
				param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			showTitleLeftButton().setLayoutParams(param);
			showTitleLeftButton().setTextSize(15.0F);
			showTitleLeftButton().setOnClickListener(new UserSettingNavClickListener(this));

			TextView mid = showTitleMiddleText();
			mid.setBackgroundColor(Color.TRANSPARENT);
			mid.setText(getResources().getString(com.raldalin.xcaimi.R.string.track_my));

		} else {
			showTitleLeftButton().setVisibility(View.INVISIBLE);
			TextView mid = showTitleMiddleText();
			mid.setBackgroundColor(Color.TRANSPARENT);
			mid.setText(getResources().getString(com.raldalin.xcaimi.R.string.track_str));
		}

		showTitleRightButton().setText(
				getResources().getString(com.raldalin.xcaimi.R.string.track_hot));
		ViewGroup.LayoutParams param = showTitleRightButton().getLayoutParams();
		if (param == null)
			param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		else {
			param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		showTitleRightButton().setLayoutParams(param);
		showTitleRightButton().setTextSize(15.0F);
		showTitleRightButton().setOnClickListener(new UserHotButtonClickListener(this));
	}

	/**
	 * Reloads every time the screen comes back, so counts and lists reflect track changes made on
	 * the settings or search screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onActivityReady();
		// Logged in: show the login section and both spinners, then request the count and the
		// turnovers with the same params map.
		if (isLoggedIn()) {
			logoutView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);

			listProgress.setVisibility(View.VISIBLE);
			countProgress.setVisibility(View.VISIBLE);

			HashMap params = new HashMap();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			params.put("userId", getUserIdOrZero());
			DataRequest dataRequest = new DataRequest(this, "/track/myTrackCount", params);
			countRequest = startObjectRequest(1, this, dataRequest,
					String.class, 430, (short) 1, 0);

			dataRequest = new DataRequest(this, "/track/myTrackTurnovers", params);
			myRequest = startObjectRequest(0, this, dataRequest,
					TurnoverRecord.class, 431, (short) 1, 0);
		} else {
			showLoggedOutView();
		}
	}

}
