/*
 * Startup screen logic: when a network is available it asks the server for its date-time, and a
 * valid all-digit reply triggers an app version request. The version reply chooses between a
 * forced upgrade dialog, an optional one, or going straight to MyStockActivity and finishing. Each
 * step runs from a handler message code that MainHandler maps back to a method here. versionInfo
 * is set from the version reply and read later by the dialogs and the upgrade listeners. The
 * exiting flag, set by finish and the exit listeners, stops new activities from starting once the
 * screen is closing.
 */
package com.raldalin.xcaimi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;
import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.common.exception.VersionInfo;
import com.raldalin.xcaimi.config.AppInfo;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class AbsMainActivity extends AbstractActivity implements HandlerProvider {

    public Context context;
    private boolean networkAvailable = false;
    private AnimationDrawable loadingAnimation;

    JsonTask apkVersionRequest;//检测app版本号

    JsonTask stockProfileRequest;

    AlertDialog networkDialog;

    JsonTask dateTimeRequest;

    boolean exiting = false;

    VersionInfo versionInfo;

    private MyStockManager stockManager;

    /**
     * Negative so they cannot clash with the positive codes MainHandler also switches on.
     */
    static final int DEF_NETWORK_HANDLER_MSG_ID = -1001;
    static final int DEF_DATETIME_HANDLER_MSG_ID = -1002;

    /**
     * 取消, like the back key, cancels the dialog and so runs ForceExitCancelListener, which kills
     * the process; 重试 only dismisses it, so that listener does not run.
     */
    private void buildNetworkDialog() {

        networkDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("暂无可用移动数据网络").setPositiveButton("重试", new RetryClickListener(this))
                .setNegativeButton("取消", new CancelClickListener(this)).create();

        networkDialog.setOnCancelListener(new ForceExitCancelListener(this));
    }

    /**
     * Sets the pending flag before showing the base class's retry-or-cancel dialog, whose first
     * button only dismisses it and whose second kills the process.
     */
    private void showNetworkErrorDialog() {
        DialogInterface.OnClickListener dismissClickListener = new DismissClickListener(this);
        DialogInterface.OnClickListener exitClickListener = new NetworkExitClickListener(this);
        networkErrorPending = true;
        showRetryOrCancelDialog(dismissClickListener, exitClickListener);
    }

    /**
     * Runs on the DEF_DATETIME_HANDLER_MSG_ID message. A null model means the request failed and
     * shows the network error dialog. A reply that is empty or not all digits ("12345" passes,
     * "12:30" does not) stops the flow with no dialog and no navigation. Only a valid reply leads
     * to the version request, which sends the current versionCode and channel.
     */
    final void handleDateTimeResponse() {
        if (dateTimeRequest == null)
            return;

        JsonResponse r = dateTimeRequest.getModel();

        if (r == null) {
            showNetworkErrorDialog();
            return;
        }

        String datetime = (String) r.getData();

        if (StringUtil.isEmpty(datetime) || !datetime.matches("\\d+"))
            return;

        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("versionCode", String.valueOf(AppInfo.getVersionCode(this)));
            params.put("channel", AppInfo.getChannel(this));

            DataRequest requestInfo = new DataRequest(this, "/app/apkVersion", params);
            // The 1 here is the MainHandler case that calls checkVersionResponse, just as the
            // date-time task passes DEF_DATETIME_HANDLER_MSG_ID for its own handler case.
            apkVersionRequest = new JsonTask(0, this, requestInfo,
                    VersionInfo.class, 1, (short) 1, 0);

            TaskQueue taskQueue = TaskQueue.getInstance();
            taskQueue.enqueue(apkVersionRequest);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Maps the reply to a handler message. A null reply, null data or a nonzero error number sends
     * 14, which opens the stock screen. With error 0, state "2" sends 12 (forced upgrade), "1"
     * sends 13 (optional upgrade) and "0" sends 14. Any other state, such as "3", also falls to
     * 12.
     */
    final void checkVersionResponse() {
        if (apkVersionRequest == null)
            return;

        JsonResponse jr = apkVersionRequest.getModel();

        if (jr == null) {
            sendMessage(14);
            return;
        } else {
            versionInfo = (VersionInfo) jr.getData();
        }

        if (versionInfo == null) {
            sendMessage(14);
            return;
        } else if (jr.getErrorNo() == 0) {
            if (versionInfo.getState().equalsIgnoreCase("2")) {
                sendMessage(12);
                return;
            } else if (versionInfo.getState().equalsIgnoreCase("1")) {
                sendMessage(13);
                return;
            } else if (versionInfo.getState().equalsIgnoreCase("0")) {
                sendMessage(14);
                return;
            } else {
                sendMessage(12);
                return;
            }
        } else {
            sendMessage(14);
        }
    }

    /**
     * Handled on message 15. It returns quietly when the task, its model or its list is null,
     * leaving the stored profile table and time untouched. Otherwise it updates the table first
     * and then records the current time in seconds.
     */
    final void processProfileResponse() {
        if (stockProfileRequest == null) {
            return;
        }
        JsonResponse jr = stockProfileRequest.getModel();
        if (jr == null) {
            return;
        }

        ArrayList list = jr.getList();
        if (list == null) {
            return;
        }

        stockManager.updateStockProfileTable(list);
        stockManager.updateStockProfileTime(DateUtil.toSeconds(new Date()));
    }

    public void startLoadingAnimation() {
        loadingAnimation.start();
    }

    @Override
    public void finish() {
        exiting = true;
        super.finish();
    }

    /**
     * finish sets exiting itself, so a second call only finishes again and does not open
     * MyStockActivity twice.
     */
    final void openStockAndFinish() {
        if (!exiting) {
            Intent intent = new Intent(this, MyStockActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void openUrlAndFinish(String url) {
        openUrl(url);
        finish();
    }

    /**
     * Every way out of this dialog leaves the screen: 升级 opens the apk URL and finishes, while 退出
     * and cancelling kill the process, so MyStockActivity is never reached from here.
     */
    public void showForcedUpgradeDialog() {
        TextView tx = new TextView(this);
        tx.setPadding(10, 2, 0, 2);
        tx.setTextSize(16);
        tx.setTextColor(getResources().getColor(R.color.white));
        tx.setText("发现新版本:" + versionInfo.getName() + "，您需要升级后才可使用");
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setView(tx)
                .setPositiveButton("升级", new UpgradeClickListener(this))
                .setNegativeButton("退出", new ExitClickListener(this)).create();
        dialog.show();
        dialog.setOnCancelListener(new ExitOnCancelListener(this));

    }

    public void openUrl(String url) {
        if (!exiting) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Unlike the forced dialog, declining here, by button or by cancelling, continues to
     * MyStockActivity.
     */
    public void showOptionalUpgradeDialog() {

        TextView tx = new TextView(this);
        tx.setPadding(10, 2, 0, 2);
        tx.setTextSize(16);
        tx.setTextColor(getResources().getColor(R.color.white));
        tx.setText("发现新版本:" + versionInfo.getName() + "\n建议您升级使用,请确认是否更新");
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setView(tx)
                .setPositiveButton("升级", new UpgradeConfirmClickListener(this))
                .setNegativeButton("取消", new UpgradeCancelClickListener(this)).create();
        dialog.show();
        dialog.setOnCancelListener(new DismissCancelListener(this));

    }

    @Override
    public Handler createHandler() {
        return new MainHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, (short) 110);

        context = this;

        // Must run before the connectivity check below, because DEF_NETWORK_HANDLER_MSG_ID shows
        // networkDialog.
        buildNetworkDialog();

        stockManager = MyStockManager.getInstance(this);

        networkAvailable = isNetworkConnected();
        if (!networkAvailable) {
            sendMessage(DEF_NETWORK_HANDLER_MSG_ID);
        } else {
            //request server time; the version check follows its response
            DataRequest requestInfo = new DataRequest(this, "/quote/getDateTime", null);
            // The request is typed as String because handleDateTimeResponse casts the reply data
            // to String before checking its digits.
            dateTimeRequest = new JsonTask(0, this, requestInfo, String.class,
                    DEF_DATETIME_HANDLER_MSG_ID, (short) 1, 0);
            TaskQueue taskQueue = TaskQueue.getInstance();
            taskQueue.enqueue(dateTimeRequest);
        }
    }

}
