/*
 * Lists the signed-in user's favourite posts page by page and opens a post's detail view or its
 * author's space. onResume empties both lists, resets pageNo to 1 and calls loadFavorites, so each
 * return to the screen reloads from the start. loadMore raises pageNo and calls the same method.
 * Results go to the MyFavoriteLoadTask updater held in onLoaded, and finish cancels the
 * outstanding request.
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

public class MyFavoriteActivity extends WeiboSuperActivity {
    ListView listView;
    /**
     * openItem indexes favorites by row position, so the rows and this list must stay in the same
     * order.
     */
    ArrayList items = new ArrayList();
    ArrayList favorites = new ArrayList();
    JsonTask loadTask;
    /** 显示我收藏的列表 */
    WeiboListAdapter listAdapter;
    private String currentUserId;
    /**
     * Reused for every request and cleared before it is filled.
     */
    private HashMap params = new HashMap();
    private int pageNo = 1;
    private int pageSize = 20;
    private Runnable onLoaded = new MyFavoriteLoadTask(this);
    private HashMap unusedParams = new HashMap();

    /**
     * 绑定主页列表
     */
    private void bindList() {
        listView.setOnItemClickListener(new MyFavoriteItemClickListener(this));
    }

    final void loadFavorites() {
        networkErrorPending = true;
        showLoading();
        loadTask = null;
        // 得到我收藏的参数
        params.clear();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("currUserId", currentUserId);
        params.put("accessToken", requireUser().getAccessToken());
        // The ListView id is passed as the first argument, where MyFansActivity passes the
        // parameter map's hash code.
        loadTask = this.startCallbackRequest(listView.getId(), this,
                new DataRequest(this, "/weibo/myCollections", params),
                Weibo.class, onLoaded, (short) 1, 0);
    }

    /**
     * 加载下一页收藏
     */
    final void loadMore() {
        // For example, after the first page pageNo becomes 2, and loadFavorites sends it with the
        // same page size of 20.
        pageNo++;
        this.loadFavorites();
    }

    /**
     * 打开我的首页
     */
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
     * Opens MySpaceActivity when the post's author is the signed-in user. Otherwise it opens
     * TaSpaceActivity with the author's userId. position indexes favorites.
     */
    void openItem(int position) {
        Weibo weibo = (Weibo) favorites
                .get(position);
        UserInfo user = weibo.getUser();
        Intent intent;
        // requireUser is checked before its id is compared, so with no signed-in user every item
        // opens TaSpaceActivity.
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
        // Confirm and cancel each get their own listener.
        super.showRetryOrCancelDialog(new MyFavoriteDialogConfirmListener(this),
                new MyFavoriteDialogCancelListener(this));
    }

    @Override
    public void onActivityReady() {
        showTitleLeftButton().setOnClickListener(
                new MyFavoriteRefreshClickListener(this));
        showTitleRightButton().setOnClickListener(
                new MyFavoriteActionClickListener(this));
    }

    @Override
    public void setupTitleBar() {
        showTitleLeftButton().setText("返回");
        showTitleMiddleText().setText("我的收藏");
        showTitleRightButton().setText("我的首页");
    }

    @Override
    public Handler createHandler() {
        return new MyFavoriteHandler(this);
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
        // The list view is looked up in every case, but currentUserId and the item click listener
        // are set only for a signed-in user.
        super.onCreateActivity(savedInstanceState, (short) 114);
        listView = (ListView) this.findViewById(R.id.lv_home_list);
        if (requireUser() != null) {
            currentUserId = requireUser().getUserId();
            bindList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied before every reload, which starts again from page 1.
        pageNo = 1;
        items.clear();
        favorites.clear();
        this.loadFavorites();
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
