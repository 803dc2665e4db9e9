/*
 * Shows the follower list of a user, either the signed-in user or the one named by the "userId"
 * extra, and lets each entry be opened, followed or unfollowed. onCreate checks for a signed-in
 * user, then sets the title, binds the list and calls loadFans; with no user it opens the login
 * screen instead. loadFans and loadMoreFans post to the same followers endpoint with the page
 * number in pageNo and hand results to the Runnable updaters held in fields. followUser and
 * unfollowUser post to the friendship endpoints. togglingPosition holds the row whose follow
 * change is in flight, and onPause cancels both list requests.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.List;

public class MyFansActivity extends WeiboSuperActivity {
    private UserInfo currentUser = null;
    private int sinceId = 0;
    private long maxId = 0;
    private int pageNo = 1;
    private int pageSize = 20;
    ListView fansList;

    List fans;
    JsonResponse fansResponse;
    JsonResponse moreFansResponse;
    // 显示粉丝的适配器
    WeiboListAdapter listAdapter;
    String currentUserId;
    String lastUserId;
    private String targetUserId;
    private HashMap fansParams;
    JsonTask loadFansTask;
    /**
     * Updater that runs when the first-page request finishes; loadFans passes it to
     * startCallbackRequest.
     */
    private Runnable onFansLoaded = new FansListUpdater(this);
    private HashMap moreFansParams;
    private Runnable onMoreFansLoaded = new FansMoreListUpdater(this);
    JsonTask loadMoreTask;
    JsonTask followTask;
    private HashMap followParams;
    private Runnable onFollowDone = new FansAttentionAddUpdater(this);
    JsonTask unfollowTask;
    private HashMap unfollowParams;
    private Runnable onUnfollowDone = new FansAttentionCancelUpdater(this);
    /**
     * Row whose follow toggle is in progress. onItemFollowToggle sends a request only while this
     * is -1, and it sets the value before sending.
     */
    int togglingPosition = -1;

    /**
     * 绑定粉丝列表
     */
    private void bindList() {
        fansList = (ListView) this.findViewById(R.id.lv_fans_list);
        fansList.setOnItemClickListener(new MyFansItemClickListener(this));
    }

    /**
     * 加载粉丝列表
     */
    final void loadFans() {
        showLoading();
        // The map is reused across calls and cleared, so no keys from an earlier request remain.
        if (fansParams == null) {
            fansParams = new HashMap();
        } else {
            fansParams.clear();
        }
        // Nothing is sent when no user is signed in.
        if (currentUser != null) {
            fansParams.put("sinceId", sinceId);
            fansParams.put("maxId", maxId);
            fansParams.put("pageNo", pageNo);
            fansParams.put("pageSize", pageSize);
            fansParams.put("accessToken", currentUser.getAccessToken());
            // type 1 自己 2 TA
            if (currentUserId.equals(targetUserId)) {
                fansParams.put("currUserId", currentUserId);
                fansParams.put("friendId", "-1");
                fansParams.put("type", 1);
            } else {
                fansParams.put("currUserId", currentUserId);
                fansParams.put("friendId", targetUserId);
                fansParams.put("type", 2);
            }
            // 启动请求任务,并且回调更新
            loadFansTask = startCallbackRequest(fansParams.hashCode(), this,
                    new DataRequest(this, "/weibo/myFollowers", fansParams),
                    UserInfo.class, onFansLoaded, (short) 1, 0);
        }
    }

    /**
     * 加载下一页粉丝
     */
    final void loadMoreFans() {
        showLoading();
        if (moreFansParams == null) {
            moreFansParams = new HashMap();
        } else {
            moreFansParams.clear();
        }
        moreFansParams.put("sinceId", sinceId);
        moreFansParams.put("maxId", maxId);
        // pageNo is raised before it is sent, so the first call after a fresh load asks for page
        // 2. onNewIntent sets it back to 1.
        pageNo ++ ;
        moreFansParams.put("pageNo", pageNo);
        moreFansParams.put("pageSize", pageSize);
        moreFansParams.put("accessToken", currentUser.getAccessToken());
        if (currentUserId.equals(targetUserId)) {
            moreFansParams.put("currUserId", currentUserId);
            moreFansParams.put("friendId", "-1");
            moreFansParams.put("type", 1);
        } else {
            moreFansParams.put("currUserId", currentUserId);
            moreFansParams.put("friendId", targetUserId);
            moreFansParams.put("type", 2);
        }
        // 启动请求任务,并且回调更新
        loadMoreTask = startCallbackRequest(moreFansParams.hashCode(), this,
                new DataRequest(this, "/weibo/myFollowers", moreFansParams),
                UserInfo.class, onMoreFansLoaded, (short) 1, 0);
    }

    /**
     * Posts a follow of user by the signed-in user. No result class is given, and onFollowDone
     * runs when the request finishes.
     */
    private void followUser(UserInfo user) {
        showProgress("正在加关注，请稍等...");
        if (followParams != null) {
            followParams.clear();
        } else {
            followParams = new HashMap();
        }
        followParams.put("currUserId", currentUser.getUserId());
        followParams.put("friendId", user.getUserId());
        followParams.put("accessToken", currentUser.getAccessToken());
        followTask = this.startCallbackRequest(followParams.hashCode(), this,
                new DataRequest(this, "/weibo/createFriendship", followParams),
                null, onFollowDone, (short) 1, 0);
    }

    /**
     * 设置标题栏文字
     */
    private void setTitleTexts() {
        // Only the middle title differs between someone else's list and your own. Both branches
        // set the same left and right texts.
        if (!currentUserId.equals(targetUserId)) {
            showTitleLeftButton().setText(
                    R.string.myfansactivity_title_left_btn);
            showTitleMiddleText().setText(R.string.tafansactivity_title_middle_tv);
            showTitleRightButton().setText(R.string.myfansactivity_title_right_btn);
        } else {
            showTitleLeftButton().setText(
                    R.string.myfansactivity_title_left_btn);
            showTitleMiddleText().setText(
                    R.string.myfansactivity_title_middle_tv);
            showTitleRightButton().setText(R.string.myfansactivity_title_right_btn);
        }
    }

    /**
     * Mirrors followUser but posts to the destroyFriendship endpoint, with onUnfollowDone as its
     * callback.
     */
    private void unfollowUser(UserInfo user) {
        this.showProgress("正在取消，请稍等...");
        if (unfollowParams != null) {
            unfollowParams.clear();
        } else {
            unfollowParams = new HashMap();
        }
        unfollowParams.put("currUserId", currentUser.getUserId());
        unfollowParams.put("friendId", user.getUserId());
        unfollowParams.put("accessToken", currentUser.getAccessToken());
        unfollowTask = this.startCallbackRequest(unfollowParams.hashCode(),
                this, new DataRequest(this, "/weibo/destroyFriendship",
                        unfollowParams), null, onUnfollowDone,
                (short) 1, 0);
    }

    /**
     * position indexes fansResponse's list. Your own entry opens MySpaceActivity with no extras;
     * anyone else opens TaSpaceActivity with their userId.
     */
    void openSpace(int position) {
        UserInfo user = (UserInfo) fansResponse.getList().get(position);
        if (user != null) {
            String userId = user.getUserId();
            Intent intent;
            // The null check keeps equals from being called on a missing current id.
            if ((currentUserId != null) && currentUserId.equals(userId)) {
                intent = new Intent(this, MySpaceActivity.class);
            } else {
                intent = new Intent(this, TaSpaceActivity.class);
                intent.putExtra("userId", userId);
            }
            this.startActivityFlagged(intent);
        }
    }

    /**
     * Picks unfollow when isAttention says the entry is already followed, and follow otherwise.
     * For example, tapping row 3 sets togglingPosition to 3, and further taps on any row are
     * ignored until it is back to -1.
     */
    void onItemFollowToggle(int position) {
        UserInfo user = (UserInfo) fansResponse.getList().get(position);
        if (user != null && togglingPosition == -1) {
            togglingPosition = position;
            if (user.isAttention()) {
                unfollowUser(user);
            } else {
                followUser(user);
            }
        }
    }

    public void createMessageDialog() {
        super.showRetryDialog(new MyFansDialogConfirmListener(this));
    }

    /**
     * Attaches click listeners to the title bar's left and right buttons that the base activity
     * has created.
     */
    @Override
    public void onActivityReady() {
        showTitleLeftButton().setOnClickListener(
                new MyFansRetryClickListener(this));
        showTitleRightButton().setOnClickListener(
                new MyFansOpenHomeClickListener(this));
    }

    /**
     * Default title texts. setTitleTexts replaces the middle text when the list belongs to someone
     * else.
     */
    @Override
    public void setupTitleBar() {
        showTitleLeftButton().setText(
                R.string.myfansactivity_title_left_btn);
        showTitleMiddleText().setText(
                R.string.myfansactivity_title_middle_tv);
        showTitleRightButton().setText(R.string.myfansactivity_title_right_btn);
    }

    @Override
    public Handler createHandler() {
        return new MyFansHandler(this);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, (short) 114);
        // A null user skips loading and sends the login screen with handlerResult 1, plus a toast.
        currentUser = requireUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUserId();
            // Without this extra, targetUserId is null, so the equals checks in setTitleTexts and
            // loadFans are false and the list is treated as someone else's.
            targetUserId = this.getIntent().getStringExtra("userId");
            this.setTitleTexts();
            bindList();
            this.loadFans();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("handlerResult", (short) 1);
            this.startActivityFlagged(intent);
            showShortToast("请先登录！");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with extras resets the screen. The adapter is emptied, then a non-empty
        // userId becomes the new target.
        if (intent.getExtras() != null) {
            if (listAdapter != null) {
                listAdapter.clear();
                listAdapter.appendData(null, false);
                listAdapter.notifyDataSetChanged();
            }
            String userId = intent.getStringExtra("userId");
            if (userId != null && !"".equals(userId)) {
                targetUserId = intent.getStringExtra("userId");
                // loadMoreFans may have advanced pageNo, so the new user's list restarts at page
                // 1.
                pageNo = 1;
                this.setTitleTexts();
                this.loadFans();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending list requests are dropped when the screen leaves the foreground. Follow and
        // unfollow tasks are not cancelled here.
        this.cancelRequest(loadFansTask);
        this.cancelRequest(loadMoreTask);
    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.t_fans);
        setContentView(view);
        return view;
    }

    @Override
    public void onInitViews() {
    }

}
