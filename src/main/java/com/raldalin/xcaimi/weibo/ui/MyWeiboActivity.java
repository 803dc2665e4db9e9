/*
 * Shows a user's posts page by page: either the signed-in user's own posts, or another user's
 * named by the "userId" extra. onNewIntent and onResume read the extra to choose friendId,
 * weiboType and the title. Your own id becomes friendId "-1" with type 1, and any other id is sent
 * as is with type 2. onResume reloads only while items is empty, so onNewIntent clears the lists
 * and maxId to force a fresh load. loadWeibosFromExtra takes maxId from the adapter's last row
 * before calling loadWeibos, and finish cancels the outstanding request.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyWeiboActivity extends WeiboSuperActivity {
    ListView listView;
    ArrayList items = new ArrayList();
    ArrayList weibos = new ArrayList();
    JsonTask loadTask;
    /** 显示微博的列表 */
    WeiboListAdapter listAdapter;
    private String currentUserId;
    private String titleText;
    private HashMap params = new HashMap();
    /**
     * sinceId is never changed in this class. maxId is 0 for a fresh list and is set to the last
     * shown post's id by loadWeibosFromExtra.
     */
    private int sinceId = 0;
    private long maxId = 0;
    private String friendId;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * 1 for your own posts, 2 for another user's. It is sent as the type parameter.
     */
    int weiboType;
    private Runnable onLoaded = new MyWeiboLoadTask(this);

    /**
     * 绑定微博列表
     */
    private void bindList() {
        listView.setOnItemClickListener(new MyWeiboItemClickListener(this));
    }

    final void loadWeibos() {
        networkErrorPending = true;
        showLoading();
        loadTask = null;
        // 获取我的微博
        params.clear();
        params.put("sinceId", sinceId);
        params.put("maxId", maxId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("currUserId", currentUserId);
        params.put("friendId", friendId);
        // type 1 自己 2 TA
        params.put("type", weiboType);
        params.put("accessToken", requireUser().getAccessToken());
        loadTask = this.startCallbackRequest(listView.getId(), this,
                new DataRequest(this, "/weibo/myWeibo", params), Weibo.class,
                onLoaded, (short) 1, 0);
    }

    final void loadWeibosFromExtra() {
        // The adapter's last row supplies maxId only when it has a weiboId entry, and that entry
        // must be a Long for the cast. For example, a last row with weiboId 9000 sets maxId to
        // 9000 before the request.
        if (listAdapter != null
                && listAdapter.getLastItem().containsKey("weiboId")) {
            maxId = ((Long) listAdapter.getLastItem().get("weiboId"))
                    .longValue();
        }
        this.loadWeibos();
    }

    final void openMyHome() {
        Intent intent = new Intent(this, MyHomeActivity.class);
        this.startActivityFlagged(intent);
    }

    void openWeibo(long id) {
        // 打开微博详细信息
        Intent intent = new Intent(this, WeiboActivity.class);
        intent.putExtra("weiboId", id);
        startActivityFlagged(intent);
    }

    /**
     * position indexes weibos. The author check picks MySpaceActivity for your own post and
     * TaSpaceActivity with the author's id otherwise.
     */
    void openItem(int position) {
        Weibo weibo = (Weibo) weibos.get(position);
        UserInfo user = weibo.getUser();
        Intent intent;
        if (requireUser() != null
                && user.getUserId().equals(requireUser().getUserId())) {
            intent = new Intent(this, MySpaceActivity.class);
        } else {
            intent = new Intent(this, TaSpaceActivity.class);
            intent.putExtra("userId", user.getUserId());
        }
        startActivityFlagged(intent);
    }

    /**
     * 弹出对话框
     */
    public void createMessageDialog() {
        super.showRetryOrCancelDialog(new MyWeiboDialogConfirmListener(this),
                new MyWeiboDialogCancelListener(this));
    }

    @Override
    public void onActivityReady() {
        showTitleLeftButton().setOnClickListener(
                new MyWeiboCloseClickListener(this));
        showTitleRightButton().setOnClickListener(
                new MyWeiboActionClickListener(this));
        // The middle title text also gets a click listener here.
        showTitleMiddleText().setOnClickListener(
                new MyWeiboStartClickListener(this));
    }

    @Override
    public void setupTitleBar() {
        showTitleLeftButton().setText("返回");
        // titleText stays null until onNewIntent or onResume sets it, and onResume writes the
        // title again after choosing it.
        showTitleMiddleText().setText(titleText);
        showTitleRightButton().setText("我的首页");
    }

    @Override
    public Handler createHandler() {
        return new MyWeiboHandler(this);
    }

    @Override
    public void finish() {
        // 取消请求
        this.cancelRequest(loadTask);
        super.finish();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a signed-in user gets the scope popup, the list lookup, the item listener and
        // emptied lists.
        super.onCreateActivity(savedInstanceState, (short) 114);
        if (requireUser() != null) {
            currentUserId = requireUser().getUserId();
            this.createScopePopup();
            listView = (ListView) this.findViewById(R.id.lv_home_list);
            bindList();
            items.clear();
            weibos.clear();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new extras visible to onResume, which reads them through
        // getIntent().
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            friendId = bundle.getString("userId");
            if (currentUserId.equals(friendId)) {
                titleText = "我的微博";
                friendId = "-1";
                weiboType = 1;
            } else {
                titleText = "TA的微博";
                weiboType = 2;
            }
            showTitleMiddleText().setText(titleText);
            listView = (ListView) this.findViewById(R.id.lv_home_list);
            items.clear();
            weibos.clear();
            // maxId goes back to 0 so the previous list's value is not sent for the new user.
            maxId = 0;
            // Clearing items also makes the following onResume reload.
            if (listAdapter != null) {
                listAdapter.setData(items, false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            friendId = bundle.getString("userId");
            if (currentUserId.equals(friendId)) {
                titleText = "我的微博";
                friendId = "-1";
                weiboType = 1;
                // Your own posts also select scope item 2 and show the down arrow beside the
                // title. Another user's posts remove the arrow.
                selectedTab = 2;
                updateScopeItem(selectedTab);
                showTitleMiddleText().setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down, 0);
            } else {
                titleText = "TA的微博";
                weiboType = 2;
                showTitleMiddleText().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        showTitleMiddleText().setText(titleText);
        // Loads only when nothing is shown yet, so the current list is kept when the screen
        // resumes with rows present.
        if (items == null || items.size() == 0) {
            this.loadWeibos();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.t_look);
        setContentView(view);
        return view;
    }

    @Override
    public void onInitViews() {
    }
}
