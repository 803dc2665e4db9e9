/*
 * Base activity that subclasses extend to get shared helpers for dialogs, toasts, progress and
 * handler messages, along with network checks and app-wide quit handling. Subclasses call
 * onCreateActivity from their onCreate. It records the activity in a static list, builds its
 * Handler through createHandler, reads the network state and registers a receiver for quit, logout
 * and favorite-reset broadcasts. onDestroy removes the registration and the list entry. The
 * message and confirm dialogs are built lazily, reused, and never shown at the same time.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.config.ApiConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class AbstractActivity extends Activity {
	/**
	 * Holds every live instance across all screens; entries are added in onCreateActivity and
	 * removed in onDestroy.
	 */
	private static LinkedList<Activity> activityStack = new LinkedList();
	protected AlertDialog messageDialog;
	protected AlertDialog confirmDialog;
	protected ProgressDialog progressDialog;
	protected AlertDialog listDialog;
	public AlertDialog exitDialog;
	short activityCode;
	/**
	 * Gates the retry dialogs: the first retry prompt clears this flag and this class never sets
	 * it back, so later prompts stay hidden until some caller resets this public flag.
	 */
	public boolean networkErrorPending = true;
	/**
	 * Created once per instance and bound to this activity; it is registered in onCreateActivity
	 * and unregistered in onDestroy.
	 */
	protected BroadcastReceiver quitReceiver = new ActivityBroadcastReceiver(
			this);
	private boolean connected = false;
	/**
	 * Built by createHandler during onCreateActivity; while it is null, sendMessage and
	 * sendMessageWithData drop their messages.
	 */
	public Handler handler;

	public abstract Handler createHandler();

	private AlertDialog createMessageDialog() {
		this.messageDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
				.setCancelable(false).create();

		this.messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new NoopDismissListener(this));

		return this.messageDialog;
	}
	
	private AlertDialog createConfirmDialog() {
		this.confirmDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
				.setCancelable(false).create();

		this.confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DismissOnlyListener(this));
		this.confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DismissButtonListener(this));

		return this.confirmDialog;
	}

	/**
	 * Returns two slots: the active network's detailed state name, such as CONNECTED, and its
	 * extra info in upper case. A slot stays null when its value is missing, and both stay null
	 * when there is no active network or the lookup throws.
	 */
	private String[] getNetworkState() {
		NetworkInfo info = null;
		String[] state = new String[2];
		try {
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			info = connMgr.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (info == null)
			return state;

		NetworkInfo.DetailedState detailState = info.getDetailedState();
		if (detailState != null) {
			state[0] = detailState.toString();
		}
		String host = info.getExtraInfo();
		if (host != null)
			state[1] = host.toUpperCase();
		return state;
	}

	/**
	 * Each finish call only asks the activity to close; clearing the list afterwards means the
	 * later onDestroy removals find nothing left to remove.
	 */
	public static void finishAll() {
		Iterator iterator = activityStack.iterator();

		Activity activity = null;
		while (iterator.hasNext()) {
			activity = (Activity) iterator.next();
			activity.finish();
		}

		activityStack.clear();
	}

	/**
	 * Buttons are added only for non-null listeners. The cancel listener handles back-press or
	 * outside cancels, while the negative button gets its own CancelDialogListener.
	 */
	public AlertDialog createDialog(String title, View view,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(title);

		if (view != null) {
			builder.setView(view);
		}
		if (listener != null) {
			builder.setPositiveButton("确定", listener);
		}

		if (cancelListener != null) {
			builder.setNegativeButton("取消", new CancelDialogListener(this))
					.setOnCancelListener(cancelListener);
		}

		return builder.create();
	}

	protected AlertDialog createListDialog(String title, String[] items,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(this).setTitle(title)
				.setItems(items, listener).create();
	}

	/**
	 * Looks the field up only on the dialog's superclass, so for an AlertDialog instance it
	 * searches the fields of Dialog; if the field is not there, it prints the trace and returns
	 * null.
	 */
	public Field getDialogField(DialogInterface dialog, String field) {
		Field f = null;
		Class superClass = null;
		try {
			superClass = dialog.getClass().getSuperclass();
			f = superClass.getDeclaredField(field);
			f.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Creates a fresh Message on each call; the message is dropped when there is no handler.
	 */
	public void sendMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		if (this.handler != null)
			this.handler.sendMessage(msg);
	}

	public void sendMessageWithData(int what, Bundle bundle) {
		Message msg = new Message();
		msg.what = what;
		msg.setData(bundle);

		if (this.handler != null)
			this.handler.sendMessage(msg);
	}

	protected void onFavoriteChanged(long wbId, boolean isFavorite) {
	}

	/**
	 * Shows only while networkErrorPending is true, and clears the flag even when
	 * showConfirmDialog returns early because another dialog is open, so that prompt is never
	 * shown.
	 */
	public void showRetryDialog(final DialogInterface.OnClickListener clickListener) {
		if (this.networkErrorPending) {
			showConfirmDialog("无法连接到服务器", 
					"重试", clickListener,
					"取消", new DialogCancelListener(this));
			this.networkErrorPending = false;
		}
	}

	public void showRetryOrCancelDialog(
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		if (this.networkErrorPending) {
			showConfirmDialog("无法连接到服务器", 
					"重试", okListener,
					"取消", cancelListener);
			
			this.networkErrorPending = false;
		}
	}

	public void startActivityFlagged(Intent intent) {
		// setFlags replaces any flags the intent already had.
		startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}

	/**
	 * requestWindowFeature(FEATURE_NO_TITLE) must come before any setContentView, so
	 * subclasses call this first. The host passed to ApiConfig may be null.
	 */
	protected void onCreateActivity(Bundle savedInstanceState, short activityCode) {
		super.onCreate(savedInstanceState);
		// Listed here so that finishAll can reach this activity; onDestroy removes it.
		activityStack.add(this);
		setTheme(android.R.style.Theme_Light);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.activityCode = activityCode;
		this.handler = createHandler();

		// The connection flag and the API host both come from one snapshot taken at creation;
		// isNetworkConnected refreshes only the flag.
		String[] state = getNetworkState();
		this.connected = "CONNECTED".equals(state[0]);
		ApiConfig.setHost(state[1]);

		registerQuitReceiver();
	}

	public void showMessageDialog(String message, String buttonTxt,
			DialogInterface.OnClickListener btnListener) {
		if (this.messageDialog == null) {
			createMessageDialog();
		}

		// Nothing is shown while the activity is finishing, or while either the message dialog or
		// the confirm dialog is already visible.
		if ((isFinishing()) || (this.messageDialog.isShowing())
				|| ((this.confirmDialog != null)
				&& (this.confirmDialog.isShowing()))
				)
			return;
		this.messageDialog.setMessage(message);
		
		// getButton returns null until the dialog has been shown once, so the setButton call below
		// also stores the label and listener that are used at the first show.
		Button button = this.messageDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (button != null) button.setText(buttonTxt);
		
		this.messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonTxt, btnListener);
		this.messageDialog.show();
	}
	
	public void showConfirmDialog(String message, String buttonTxt,
			DialogInterface.OnClickListener btnListener, 
			String cancelTxt, 
			DialogInterface.OnClickListener cbtnListener) {
		if (this.confirmDialog == null) {
			createConfirmDialog();
		}

		if ((isFinishing()) || (this.confirmDialog.isShowing())
				|| ((this.messageDialog != null)
						&& (this.messageDialog.isShowing())
						)
				)
			return;
		this.confirmDialog.setMessage(message);

		Button button = this.confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (button != null) button.setText(cancelTxt);
		
		Button button2 = this.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (button2 != null) button2.setText(buttonTxt);
		
		// A null listener keeps whichever listener was set before, starting with the defaults from
		// createConfirmDialog; that button's label then changes only through getButton, which
		// means only after the first show.
		if(btnListener != null){
			this.confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonTxt, btnListener);
		}
		if(cbtnListener != null){
			this.confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelTxt, cbtnListener);
		}
		
		this.confirmDialog.show();
	}

	/**
	 * Finishes this screen first, then opens the class on top of the code's stack unless it is
	 * this same class. For example, navigating to code 111 from MyStockActivity while the stack
	 * holds only its seed simply closes the screen.
	 */
	public void navigateTo(short code) {
		finish();
		Class clazz = ActivityRouter.getTopClass(Short.valueOf(code));
		if ((clazz != null) && (!clazz.equals(getClass())))
			startActivityFlagged(new Intent(this, clazz));
	}

	/**
	 * No parent view is passed, so the layout parameters of the layout's root are not applied.
	 */
	public View inflateLayout(int resid) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		return inflater.inflate(resid, null);
	}

	/**
	 * The message is updated even when the dialog is already showing; show is skipped while the
	 * activity is finishing or the dialog is already visible.
	 */
	public void showProgress(String message) {
		if (this.progressDialog == null) {
			createProgressDialog();
		}
		this.progressDialog.setMessage(message);
		if ((!isFinishing()) && (!this.progressDialog.isShowing()))
			this.progressDialog.show();
	}

	/**
	 * Uses the same visibility guard as showMessageDialog, but the button keeps the label and
	 * listener from its previous use.
	 */
	public void showAlert(String message) {
		if (this.messageDialog == null) {
			createMessageDialog();
		}
		
		if ((isFinishing()) || (this.messageDialog.isShowing())
				|| ((this.confirmDialog != null)
				&& (this.confirmDialog.isShowing()))
				)
			return;

		this.messageDialog.setMessage(message);
		this.messageDialog.show();
	}

	protected abstract void initView();

	public void showLongToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * The dialog can be cancelled with the back button, and the cancel is passed to
	 * DismissDialogListener.
	 */
	protected void createProgressDialog() {
		this.progressDialog = new ProgressDialog(this);

		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("正在加载，请稍等...");
		this.progressDialog.setCancelable(true);
		this.progressDialog.setOnCancelListener(new DismissDialogListener(this));
	}

	public void showMessage(String message) {
		showAlert(message);
	}

	public void showErrorMessage(String message) {
		showAlert(message);
	}

	public void showError(String message) {
		showAlert(message);
	}

	public void showToast(String message) {
		showShortToast(message);
	}

	public void showShortToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void showLoading() {
		showProgress("正在加载，请稍等...");
	}

	public void hideProgress() {
		if ((this.progressDialog != null)
				&& (this.progressDialog.isShowing())
				&& (!isFinishing())) {
			this.progressDialog.dismiss();
		}
	}

	public void dismissProgress() {
		hideProgress();
	}

	public void showSubmitting() {
		showProgress("正在提交数据，请稍等...");
	}

	/**
	 * Asks the system again on every call and stores the result in connected.
	 */
	public boolean isNetworkConnected() {
		String[] state = getNetworkState();

		this.connected = "CONNECTED".equals(state[0]);
		return this.connected;
	}

	/**
	 * System.exit ends the process right after the finish requests are issued.
	 */
	public void exitApp() {
		finishAll();
		System.exit(0);
	}

	/**
	 * Cancels every notification this app has posted, not only the ones from this screen.
	 */
	protected void cancelNotifications() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		nm.cancelAll();
	}

	/**
	 * The dialog is built once and reused; nothing happens while the activity is finishing or the
	 * dialog is already showing.
	 */
	public void showExitDialog() {
		if (this.exitDialog == null)
			this.exitDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ico_confirm)
					.setTitle("将要退出应用程序")
					.setNegativeButton("取消", new HandlerDismissListener(this))
					.setPositiveButton("确定", new ConfirmDialogListener(this))
					.create();

		if ((isFinishing()) || (this.exitDialog.isShowing()))
			return;
		this.exitDialog.show();
	}

	/**
	 * A failed registration is only printed and does not stop the activity.
	 */
	public void registerQuitReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("quit");
		filter.addAction("logout");
		filter.addAction("RESET FAVORITE");
		try {
			registerReceiver(this.quitReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, and the list entry is removed after
		// it.
		unregisterQuitReceiver();
		super.onDestroy();
		activityStack.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the Umeng analytics agent, so each screen's session is
		// tracked.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Exceptions, such as the one raised when the receiver was never registered, are printed and
	 * ignored.
	 */
	public void unregisterQuitReceiver() {
		try {
			unregisterReceiver(this.quitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
