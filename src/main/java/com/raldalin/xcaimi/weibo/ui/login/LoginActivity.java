/*
 * Login screen that can log in on its own. onResume reads a "handlerResult" action from the intent
 * (default 1) and handleAction prefills the fields from the saved default user or from
 * register/reset extras and calls doLogin, or performs a logout. When the login response arrives,
 * loginTask (LoginResultRunnable) stores the session and the saved account, then calls syncStocks
 * to upload the locally held stock list, whose response runs syncTask. syncStocks overwrites
 * loginRequest, so the login response must be read before the sync starts, which
 * LoginResultRunnable does. finish is redirected through exitLogin.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.model.ItemBean;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends WeiboSuperActivity {
	private Button loginButton;

	private Button registerButton;
	AutoCompleteTextView accountField;
	EditText passwordField;
	TextView forgetPasswordText;
	ArrayAdapter suggestionAdapter;
	ArrayList accountList;
	String[] savedAccounts;
	/**
	 * Plain password of the current attempt; it is encoded with StringUtil.encodeString before
	 * being sent or saved.
	 */
	String password;
	String userName;
	String userId;

	private short handlerResult;
	JsonTask loginRequest;
	/**
	 * Shared by the login and sync requests; each request method clears it first so keys from the
	 * other request are not sent.
	 */
	private HashMap requestParams;
	/**
	 * Created in onCreate; onResume's handleAction is its first user.
	 */
	StockDao accountManager;
	public MyStockManager stockManager;
	/**
	 * Created once in the constructor and passed to startCallbackRequest to run when the login
	 * response arrives.
	 */
	private Runnable loginTask;
	/**
	 * Runs when the stock-sync response started by syncStocks arrives.
	 */
	private Runnable syncTask;

	public LoginActivity() {
		this.requestParams = new HashMap();
		this.registerButton = null;
		this.passwordField = null;
		this.accountField = null;
		this.password = "";

		this.savedAccounts = null;

		this.loginTask = new LoginResultRunnable(this);
		this.syncTask = new LoginDataClearRunnable(this);
	}

	private void bindListeners() {
		this.accountField.addTextChangedListener(new AccountSuggestWatcher(this));
		this.accountField.setOnItemClickListener(new SuggestItemClickListener(this));
		this.loginButton.setOnClickListener(new LoginButtonListener(this));
		this.registerButton.setOnClickListener(new OpenRegisterListener(this));
		this.forgetPasswordText.setOnTouchListener(new ForgetPasswordTouchListener(this));
	}

	/**
	 * Stores a stock list received for the user in map. The user must first become the default:
	 * with an empty userId or a failed setDefaultUser nothing is saved and false is returned. Each
	 * '#'-separated entry needs at least six ':'-separated fields (code, exchange, name, id,
	 * market id, last price); a shorter entry throws ArrayIndexOutOfBoundsException and a
	 * non-numeric number field NumberFormatException. The result is that of the last saveMyStock
	 * call, or setDefaultUser's when no stock is new.
	 */
	public boolean saveSyncedStocks(Map map) {
		String myStocks = null;
		String userId = null;
		boolean result = false;

		if (map.get("myStocks") != null) {
			myStocks = map.get("myStocks").toString();
		}
		if (map.get("userId") != null) {
			userId = map.get("userId").toString();
		}

		if (!(StringUtil.isEmpty(userId))) {
			result = this.accountManager.setDefaultUser(userId);
		}

		if (result) {
			short maxSortId = this.accountManager.getMaxSortId();

			if (!(StringUtil.isEmpty(myStocks))) {
				// entries are separated by '#', their fields by ':'
				String[] ms = myStocks.split("#");
				for (int i = 0; i < ms.length; ++i) {
					String myStock = ms[i];
					String[] cols = myStock.split(":");
					String itemCode = cols[0];
					String exchangeCode = cols[1];

					short type = Short.valueOf(exchangeCode).shortValue();
					// Exchange codes 1, 6 and 13 are stored as type 2.
					if ((type == 1) || (type == 6) || (type == 13)) {
						type = 2;
					}

					String itemName = cols[2];
					String itemId = cols[3];
					// Sort ids count down from ms.length + maxSortId so earlier entries rank
					// higher: with 3 entries and maxSortId 5, entries 0, 1, 2 get 8, 7, 6. Parsing
					// the sum as a String makes Short.parseShort throw above 32767 instead of
					// wrapping.
					short sortId = Short.parseShort(String.valueOf(ms.length + maxSortId - i));
					double last = Double.parseDouble(cols[5]);

					int marketId = Integer.parseInt(cols[4]);

					// Stocks the user already has are skipped; a new one is also added to the
					// in-memory manager only when that user is the manager's current user.
					if (this.accountManager.findMyStockForUser(itemCode, type, userId) == null) {
						result = this.accountManager.saveMyStock(userId, itemCode, type, itemId, sortId, itemName,
								last, marketId);
						if ((result)
								&& (String.valueOf(this.stockManager.getCurrentUserId()).equalsIgnoreCase(userId))) {
							this.stockManager.addItem(itemCode, type, itemName, marketId, last);
						}
					}
				}

			}

		}

		return result;
	}

	/**
	 * Shows progress, sends the username and encoded password to "/weibo/login", and keeps the
	 * task in loginRequest; the first argument is userName.hashCode(), and loginTask runs on
	 * completion.
	 */
	final void doLogin() {
		showProgress("正在登录，请稍等...");
		this.requestParams.clear();
		this.requestParams.put("username", this.userName);
		this.requestParams.put("password", StringUtil.encodeString(this.password));
		this.loginRequest = startCallbackRequest(this.userName.hashCode(), this, new DataRequest(this,
				"/weibo/login", this.requestParams), UserInfo.class, this.loginTask, (short) 1, 0);
	}

	/**
	 * Uploads the user's locally stored stock rows joined by Constants.itemSeparator, so rows "a"
	 * and "b" become "a", separator, "b". The trailing-separator removal drops exactly one
	 * character, so it assumes a one-character separator. A null or empty list sends an empty
	 * stockCodes. The token comes from requireUser(), and LoginResultRunnable calls this only
	 * after setWeiboSession.
	 */
	final void syncStocks() {
		this.requestParams.clear();
		this.requestParams.put("userid", this.userId);

		List arrayList = this.accountManager.listMyStockDetails(this.userId);
		if ((arrayList != null) && (arrayList.size() > 0)) {
			StringBuffer stockString = new StringBuffer();
			for (int i = 0; i < arrayList.size(); ++i) {
				stockString.append((String) arrayList.get(i)).append(Constants.itemSeparator);
			}
			// drop the trailing separator
			stockString.replace(stockString.length() - 1, stockString.length(), "");
			this.requestParams.put("stockCodes", stockString.toString());
		} else {
			this.requestParams.put("stockCodes", "");
		}

		this.requestParams.put("accessToken", requireUser().getAccessToken());

		// Replaces the login task in loginRequest; LoginResultRunnable has already taken its model
		// by this point.
		this.loginRequest = startCallbackRequest(arrayList != null ? arrayList.hashCode() : 0, this, new DataRequest(this, "/weibo/syncStock",
				this.requestParams), UserInfo.class, this.syncTask, (short) 1, 0);
	}

	/**
	 * Every close passes through here because finish is overridden to call it; super.finish avoids
	 * recursing into that override, and the home intent held by ActivityRouter is cleared
	 * afterwards.
	 */
	final void exitLogin() {
		hideProgress();
		super.finish();

		ActivityRouter.setHomeIntent(null);
	}

	public void promptRetry() {
		showRetryDialog(new LoginConfirmListener(this));
	}

	private void findViews() {
		this.loginButton = ((Button) findViewById(R.id.btn_login));
		this.registerButton = ((Button) findViewById(R.id.btn_register));
		this.accountField = ((AutoCompleteTextView) findViewById(R.id.et_mobile_or_email));
		this.passwordField = ((EditText) findViewById(R.id.et_password));
		this.forgetPasswordText = ((TextView) findViewById(R.id.tv_forgetPassword));
	}

	// 1: saved user, 2: credentials from register or reset, 3: logout, 4: login required to view
	private void handleAction(short action) {
		ItemBean defaultUser = null;
		App app;
		// Any action other than 1 to 4 does nothing.
		switch (action) {
		case 1:
			defaultUser = this.accountManager.getDefaultUser();
			// A saved user with a stored code gets it decoded as the password and logs in
			// automatically; a missing name or password only moves focus to the field to fill.
			if ((defaultUser != null) && (!(StringUtil.isEmpty(defaultUser.getCode())))) {
				this.userName = defaultUser.getName();
				if (StringUtil.isEmpty(this.userName)) {
					this.accountField.requestFocus();
				} else {
					this.accountField.setText(this.userName);
					this.password = StringUtil.decodeBase64(defaultUser.getCode());
					if (StringUtil.isEmpty(this.password)) {
						this.passwordField.requestFocus();
					} else {
						this.passwordField.setText(this.password);
						doLogin();
					}
				}
			} else if (defaultUser != null) {
				this.accountField.setText(defaultUser.getName());
				this.accountField.setEnabled(true);

				this.passwordField.setText("");
				this.passwordField.setEnabled(true);
				this.passwordField.setFocusable(true);
				this.passwordField.requestFocus();
			} else {
				this.accountField.setText("");
				this.accountField.setEnabled(true);
				this.accountField.setFocusable(true);
				this.accountField.requestFocus();

				this.passwordField.setText("");
				this.passwordField.setEnabled(true);
			}

			break;
		case 2:
			this.userName = getIntent().getStringExtra("regUserName");
			this.accountField.setText(this.userName);

			this.password = getIntent().getStringExtra("regUserPwd");
			this.passwordField.setText(this.password);

			doLogin();
			break;
		// Logout clears the activity stack, broadcasts "logout", drops the session and attributes
		// and clears the saved password, then prefills only the default user's name.
		case 3:
			ActivityRouter.clearStack(getPageId());
			sendBroadcast(new Intent("logout"));

			cancelNotifications();

			app = (App) getApplicationContext();
			app.setWeiboSession(null);
			app.setAttributes(null);
			this.accountManager.clearDefaultUserPwd();

			defaultUser = this.accountManager.getDefaultUser();
			if (defaultUser != null) {
				this.userName = defaultUser.getName();
				this.accountField.setText(this.userName);
				this.passwordField.setText("");
				this.passwordField.requestFocus();
			}
			break;
		case 4:
			// Like action 1, but a toast asks for login when a credential is missing, and nothing
			// happens when no user is saved.
			defaultUser = this.accountManager.getDefaultUser();
			if (defaultUser != null) {
				this.userName = defaultUser.getName();
				if (StringUtil.isEmpty(this.userName)) {
					this.accountField.requestFocus();
					showShortToast("请登录后查看");
				} else {
					this.accountField.setText(this.userName);
					this.password = StringUtil.decodeBase64(defaultUser.getCode());

					if (StringUtil.isEmpty(this.password)) {
						this.passwordField.requestFocus();
						showShortToast("请登录后查看");
					} else {
						this.passwordField.setText(this.password);
						doLogin();
					}
				}
			}
		}
	}

	@Override
	public void onActivityReady() {
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText(R.string.loginactivity_title_left_btn);
		showTitleMiddleText().setText(R.string.loginactivity_title_middle_tv);
		getTitleRightButton().setVisibility(View.INVISIBLE);
		showTitleLeftButton().setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public Handler createHandler() {
		return new LoginHandler(this);
	}

	@Override
	public void finish() {
		exitLogin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);
		this.stockManager = MyStockManager.getInstance(this);
		findViews();
		bindListeners();

		this.accountManager = new StockDao(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent carrying extras replaces the current one, so a bare relaunch keeps the
		// previous intent, whose action onResume has already reset to 1.
		if (intent.getExtras() != null) {
			setIntent(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting the action to 1 after use means returning to this screen later neither repeats
		// a logout nor reuses register or reset credentials.
		this.handlerResult = getIntent().getShortExtra("handlerResult", (short) 1);
		handleAction(this.handlerResult);
		getIntent().putExtra("handlerResult", (short) 1);
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.weibo_login);
		setContentView(layout);
		return layout;
	}

	@Override
	public void onInitViews() {
	}
}
