/*
 * Shows another user's virtual trading account: a summary header with avatar, a position list with
 * a cyclable column, and a button to track that user. onCreate reads userId, accountType and
 * vstockZoneId from the intent before loadData starts the account and position requests. A
 * logged-in viewer also gets a request that checks the tracked state. The show and handle methods
 * read each finished request back through its JsonTask field, and each one hides progress first.
 * Rotating to landscape swaps in a fullscreen position table, and pausing finishes the activity.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.positionlist.FullscreenPositionAdapter;
import com.raldalin.xcaimi.positionlist.PositionListAdapter;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.vtrade.model.AccountInfo;
import com.raldalin.xcaimi.vtrade.model.StockHolding;

import java.util.ArrayList;
import java.util.HashMap;

public class VtradeUserActivity extends VtradeSuperActivity {
	/**
	 * Built in showPositions from the position reply and null until then.
	 */
	PositionListAdapter positionAdapter;
	private ListView positionList;
	private ImageLoader imageLoader;
	/**
	 * Last account summary set by showAccount. showFullscreen skips the name and yield while it is
	 * null.
	 */
	AccountInfo account;
	/**
	 * Raw list from the position reply, handed to both the portrait adapter and the fullscreen
	 * adapter.
	 */
	ArrayList positions;
	/**
	 * Taken from the intent in setupTitleBar and onCreate, then replaced by the server's value in
	 * showAccount. Values 3 and 4 make the track button visible.
	 */
	int accountType;
	int pinnedHeaderColumn;
	int listHeaderColumn;
	/**
	 * Zone sent with every request. It comes from the intent and defaults to
	 * ColumnNames.defaultCode.
	 */
	private long zoneId;
	private JsonTask accountRequest;
	private JsonTask positionRequest;

	/**
	 * Created only for a logged-in viewer, and showTrackState does nothing while it is null.
	 */
	private JsonTask trackCheckRequest;
	/**
	 * Package-visible so other classes in the package can assign them. The handle methods only
	 * read them and ignore null.
	 */
	JsonTask trackRequest;
	JsonTask cancelTrackRequest;
	Button trackButton;
	/**
	 * Progress twin of trackButton. Both handle methods hide it again when a reply arrives,
	 * whatever the outcome.
	 */
	Button trackButtonIng;
	/**
	 * Id of the user being viewed. onCreate overwrites it from the intent extra, using the same
	 * fallback value.
	 */
	private long userId = 1116296;

	/**
	 * Starts this screen's requests. It runs at the end of onCreate, after userId, accountType and
	 * zoneId are read, because all three go into the parameters.
	 */
	private void loadData() {
		if (accountType == 3 || accountType == 4) // only show track button in arena and real games
		{
			trackButton.setVisibility(View.VISIBLE);
		}
		// One map serves both requests, so the account and position queries use identical user,
		// account type and zone values.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("accountType", String.valueOf(accountType));
		params.put("vstockZoneId", String.valueOf(zoneId));
		accountRequest = this.startObjectRequest(0, this, new DataRequest(this,
				"/vtrade/account", params), AccountInfo.class, 419, (short) 1, 0);
		positionRequest = this.startObjectRequest(0, this, new DataRequest(this,
				"/vtrade/position", params), StockHolding.class, 420, (short) 1, 0);
		
		// srcUId is the viewed user and destUId comes from getUserIdOrZero. The reply is tagged
		// 434.
		if (isLoggedIn()) // user logged in, check whether already tracked
		{
			HashMap<String, String> trackCheckParams = new HashMap<String, String>();
			trackCheckParams.put("srcUId", String.valueOf(userId));
			trackCheckParams.put("destUId", getUserIdOrZero());
			trackCheckParams.put("vstockZoneId", String.valueOf(zoneId));
			this.trackCheckRequest = this.startObjectRequest(0, this,
				new DataRequest(this, "/track/isTracked", trackCheckParams), String.class, 434, (short) 1, 0);
		} else {
			// No tracked-state check is made without login, so the button gets
			// TrackLoginPromptListener instead of a track or untrack listener.
			trackButton
				.setOnClickListener(new TrackLoginPromptListener(this));
		}
	}
	
	/**
	 * Passes 115 to onCreateActivity and then shows progress until a reply hides it. The two
	 * header views are added before any adapter is set, because showPositions attaches the adapter
	 * later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 115);
		showProgress("");
		pinnedHeaderColumn = 1;
		listHeaderColumn = 1;
		positionList = (ListView) this.getContentView().findViewById(R.id.position_list);
		LayoutInflater inflater = this.getLayoutInflater();
		// Inflated with the list as parent but not attached, so layout params come from the list.
		// Both views are added as non-selectable headers.
		View headView = inflater.inflate(R.layout.vtrade_user_head, positionList, false);
		View verticalHead = inflater.inflate(R.layout.vtrade_user_head_tag, positionList, false);
		positionList.addHeaderView(headView, null, false);
		positionList.addHeaderView(verticalHead, null, false);
		trackButton = (Button) this.getContentView().findViewById(R.id.track_button);
		trackButtonIng = (Button) this.getContentView().findViewById(R.id.track_button_ing);
		// headtagView holds a pinned copy of the column header outside the list, and
		// scrolledTagView is the copy inside the list header. The scroll listener gets both labels
		// and the pinned container.
		final View headtagView = this.getContentView().findViewById(R.id.head_tagview);
		final TextView scrollTagView = (TextView) this.getContentView().findViewById(R.id.position_dynamic_column);
		final TextView scrolledTagView = (TextView) verticalHead.findViewById(R.id.position_dynamic_column);
		// Both column-cycling listeners get the length of getPositionColumns, which is six labels.
		int columnCount = getPositionColumns().length;
		
		/* attach handler */
		positionList.setOnScrollListener(new UserScrollListener(this, headtagView, scrolledTagView, scrollTagView));

		imageLoader = new ImageLoader(this.getContentView().getContext());
		this.userId = this.getIntent().getLongExtra("userId", 1116296L);
		Intent intent = getIntent();
		accountType = intent.getIntExtra("accountType", 1);
		zoneId = intent.getLongExtra("vstockZoneId", ColumnNames.defaultCode);

		// The pinned label and the in-list label get different listener types, each bounded by the
		// same column count.
		scrollTagView.setOnClickListener(new NextPeriodClickListener(this, columnCount, scrollTagView));
		scrolledTagView.setOnClickListener(new NextRangeClickListener(this, columnCount, scrolledTagView));
		this.loadData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause takes the activity off the back stack, so leaving this screen
		// discards it.
		this.finish();
	}

	/**
	 * Fills the header from the account reply. A null model shows a no-network toast and a nonzero
	 * error number shows the server's message, and both return before any view changes. A null
	 * account leaves the header untouched.
	 */
	final void showAccount() {
		hideProgress();
		if (accountRequest != null) {
			JsonResponse resp = this.accountRequest.getModel();

			if (resp == null) {
				showToast("无可用网络!");
				return;
			}
			if (resp.getErrorNo() != 0) {
				showToast(resp.getErrorInfo());
				return;
			}
			// business success

			TextView accname = (TextView) this.getContentView().findViewById(R.id.user_name);
			TextView totalYieldTxt = (TextView) this.getContentView().findViewById(R.id.yield);
			TextView totalRankTxt = (TextView) this.getContentView().findViewById(R.id.rank);
			TextView totalAccountTxt = (TextView) this.getContentView().findViewById(R.id.total_account);
			TextView availableBalTxt = (TextView) this.getContentView().findViewById(R.id.available_account);
			TextView marketValTxt = (TextView) this.getContentView().findViewById(R.id.market_value);
			TextView cysAmountTxt = (TextView) this.getContentView().findViewById(R.id.floating);

			account = (AccountInfo) resp.getData();

			if (account != null) {
				// account summary
				String yield = account.getTotalIncomeRatio();
				totalYieldTxt.setText(yield);
				// A yield starting with a minus sign is drawn green and any other value red:
				// "-3.2" is green, while "0" and "5.1" are red.
				if (yield.startsWith("-")) {
					totalYieldTxt.setTextColor(getResources().getColor(R.color.green_159c12));
				} else {
					totalYieldTxt.setTextColor(getResources().getColor(R.color.red));
				}
				totalRankTxt.setText(account.getTotalIncomeRank());
				totalAccountTxt.setText(account.getTotalBalance());
				availableBalTxt.setText(account.getAvailableBalance());
				marketValTxt.setText(account.getBalance());
				String cysAmount = account.getCysAmount();
				cysAmountTxt.setText(cysAmount);
				if (cysAmount.startsWith("-")) {
					cysAmountTxt.setTextColor(getResources().getColor(R.color.green_159c12));
				} else {
					cysAmountTxt.setTextColor(getResources().getColor(R.color.red));
				}
				accname.setText(account.getUserName());

				getContentView().findViewById(R.id.user_profile_pic).setOnClickListener(new OpenSpaceListener(this));

				// image
				Bitmap bm = imageLoader.loadBitmap(account.getUserHeader(),
						0, new UserPicCallback(this), true, true);
				ImageView userPic = (ImageView) this.getContentView().findViewById(R.id.user_pic);
				if (bm == null) {
					userPic.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.avatar_mediumer));
				} else {
					userPic.setImageBitmap(bm);
				}

				// The server's account type overrides the intent value, so the track button can
				// become visible here even when loadData left it hidden.
				accountType = account.getAccountType();
				if (accountType == 3 || accountType == 4) // only show track button in arena and real games
				{
					trackButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Uses the same null and error checks as showAccount. On success it builds a new
	 * PositionListAdapter over the reply list, replacing any previous adapter.
	 */
	final void showPositions() {
		hideProgress();
		if (positionRequest != null) {
			JsonResponse resp = this.positionRequest.getModel();
			if (resp == null) {
				showToast("无可用网络!");
				return;
			}
			if (resp.getErrorNo() != 0) {
				showToast(resp.getErrorInfo());
				return;
			}
			// business success
			positions = resp.getList();
			positionAdapter = new PositionListAdapter(positions, this.getContentView().getContext());
			positionList.setAdapter(positionAdapter);
		}
	}

	/**
	 * The reply data is a string that may be wrapped in JSON quotes, so they are stripped before
	 * parsing: "\"1\"" becomes 1. A non-numeric value throws NumberFormatException.
	 * bindTrackButton treats 0 as not tracked and anything else as tracked.
	 */
	final void showTrackState() {
		hideProgress();
		if (trackCheckRequest != null) {
			JsonResponse resp = this.trackCheckRequest.getModel();
			if (resp == null) {
				showToast("无可用网络!");
				return;
			}
			if (resp.getErrorNo() != 0) {
				showToast(resp.getErrorInfo());
				return;
			}
			// business success
			Integer result = Integer.valueOf(((String)resp.getData()).replaceAll("\"", ""));
			this.bindTrackButton(result);
		}
	}
	
	/**
	 * After a track request, a result of 0 counts as success. The button is restyled light and
	 * bindTrackButton(1) swaps in the untrack listener and sets its text to track_cancel. Any
	 * other number restores the button and shows a failure toast. Both branches hide
	 * trackButtonIng.
	 */
	final void handleTrackResult() {
		hideProgress();
		if (trackRequest != null) {
			JsonResponse resp = this.trackRequest.getModel();
			if (resp == null) {
				showToast("无可用网络!");
				return;
			}
			if (resp.getErrorNo() != 0) {
				showToast(resp.getErrorInfo());
				return;
			}
			// business success
			Integer result = Integer.valueOf(((String)resp.getData()).replaceAll("\"", ""));
			if (result == 0) { // success 
				this.trackButtonIng.setVisibility(View.GONE);
				this.trackButton.setText(R.string.track_cancel_ing);
				this.trackButton.setBackgroundResource(R.drawable.button_light);
				this.trackButton.setVisibility(View.VISIBLE);
				this.bindTrackButton(1); // already tracked, so make button can cancel tracking
			} else {
				this.trackButtonIng.setVisibility(View.GONE);
				this.trackButton.setVisibility(View.VISIBLE);
				showToast("跟踪失败");
			}
		}
	}
	
	/**
	 * Works like handleTrackResult in reverse. A result of 0 resets the button to the red track
	 * style and binds the track listener again, and a nonzero result keeps the listener and shows
	 * a failure toast.
	 */
	final void handleCancelTrackResult() {
		hideProgress();
		if (cancelTrackRequest != null) {
			JsonResponse resp = this.cancelTrackRequest.getModel();
			if (resp == null) {
				showToast("无可用网络!");
				return;
			}
			if (resp.getErrorNo() != 0) {
				showToast(resp.getErrorInfo());
				return;
			}
			Integer result = Integer.valueOf(((String)resp.getData()).replaceAll("\"", ""));
			if (result == 0) { // success 
				trackButtonIng.setVisibility(View.GONE);
				trackButton.setText(R.string.track_str);
				trackButton.setBackgroundResource(R.drawable.button_red);
				this.trackButton.setVisibility(View.VISIBLE);
				this.bindTrackButton(0);
			} else {
				this.trackButtonIng.setVisibility(View.GONE);
				this.trackButton.setVisibility(View.VISIBLE);
				showToast("取消跟踪失败");
			}
		}
	}
	
	/**
	 * A value of 0 attaches TrackClickListener. Any other value restyles the button as a light
	 * cancel button and attaches UntrackClickListener. Each call builds a fresh map of viewed
	 * user, viewer and zone, so each listener gets its own.
	 */
	private void bindTrackButton(int alreadyTracked) {
		HashMap<String, String> trackParams = new HashMap<String, String>();
		trackParams.put("srcUId", String.valueOf(userId));
		trackParams.put("destUId", getUserIdOrZero());
		trackParams.put("vstockZoneId", String.valueOf(zoneId));
		if (alreadyTracked == 0) {
			trackButton.setOnClickListener(new TrackClickListener(this, trackParams));
		} else {
			trackButton.setText(R.string.track_cancel);
			trackButton.setBackgroundResource(R.drawable.button_light);
			trackButton.setOnClickListener(new UntrackClickListener(this, trackParams));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape shows the fullscreen table and portrait restores the normal view. Any other
		// orientation value changes nothing.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.showFullscreen(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.showFullscreen(false);
		}
	}

	@Override
	public Handler createHandler() {
		return new UserHandler(this);
	}

	@Override
	public String[] getPopupLabels() {
		// This screen has no title popup.
		return null;
	}

	@Override
	public void onActivityReady() {
		this.showTitleLeftButton().setOnClickListener(new CloseActivityListener(this));
		this.showTitleRightButton().setOnClickListener(new UserMainEntryListener(this));
	}

	/**
	 * The title follows the intent's accountType: 1, 4 and 3 each get their own label, and any
	 * other value leaves the title text unchanged. The right title button is hidden and the
	 * title's compound drawables are cleared.
	 */
	@Override
	public void setupTitleBar() {
		accountType = getIntent().getIntExtra("accountType", 1);
		if (accountType == 1) {
			getTitleView().setText("模拟赛");
		} else if (accountType == 4) {
			getTitleView().setText("实盘赛");
		} else if (accountType == 3) {
			getTitleView().setText("擂台赛");
		}
		showTitleRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setCompoundDrawables(null, null, null, null);
	}

	@Override
	public View createContentView() {
		View content = inflateLayout(R.layout.vtrade_user);
		setContentView(content);
		return content;
	}

	public String[] getPositionColumns() {
		// The count is the wrap length in onCreate, and the labels title the column headers.
		return new String[] {"成本价", "最新价格", "盈亏率", "盈亏额", "日涨跌幅", "市值"};		
	}

	public void showToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Swaps between the normal view and the fullscreen table. Entering fullscreen copies the name
	 * and yield, with the same sign colouring as showAccount, when account is loaded. It also
	 * builds a new FullscreenPositionAdapter over positions each time, so the table shows the
	 * latest position reply. Leaving fullscreen only toggles visibility.
	 */
	public void showFullscreen(boolean full) {
		View mainView = this.getContentView().findViewById(R.id.user_mainview);
		View fullscreen = this.getContentView().findViewById(R.id.position_fullscreen);
		if (full) {
			fullscreen.setVisibility(View.VISIBLE);
			mainView.setVisibility(View.GONE);

			TextView usernameTxt = (TextView) fullscreen
					.findViewById(R.id.position_fullscreen_username);
			TextView totalYieldTxt = (TextView) fullscreen
					.findViewById(R.id.position_fullscreen_yield);
			if (account != null) {
				usernameTxt.setText(account.getUserName());

				String yield = account.getTotalIncomeRatio();
				totalYieldTxt.setText(yield);
				if (yield.startsWith("-")) {
					totalYieldTxt.setTextColor(getResources().getColor(
							R.color.green_159c12));
				} else {
					totalYieldTxt.setTextColor(getResources().getColor(R.color.red));
				}
			}

			ListView positionFullscreenList = (ListView) this.getContentView()
					.findViewById(R.id.position_fullscreen_list);
			fullscreenAdapter = new FullscreenPositionAdapter(positions,
					this.getContentView().getContext());
			positionFullscreenList.setAdapter(fullscreenAdapter);
		} else {
			fullscreen.setVisibility(View.GONE);
			mainView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaced by a new adapter on every switch into fullscreen.
	 */
	private FullscreenPositionAdapter fullscreenAdapter;

}
