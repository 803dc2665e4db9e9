/*
 * Base activity with a title bar, a six-tab bottom navigation bar and shared login and request
 * helpers. onCreateActivity stores the page code, builds the content view, then runs initTitleBar
 * (find title views, setupTitleBar, onActivityReady, widen hit areas) and initViews (find nav
 * views, onInitViews hook, bind clicks and highlight, onBottomNavReady hook). The page code picks
 * the highlighted tab and is registered with ActivityRouter in onStart and removed in finish. The
 * start*Request methods either enqueue a task on TaskQueue or, when offline, toast and hide
 * progress; requestLogin uses this and hands the result to LoginResultRunnable.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter.PopwinListAdapter;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.model.ItemBean;
import com.raldalin.xcaimi.net.BackgroundTask;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.net.ReflectTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 带标题栏的基础activity
 *
 */
public abstract class SuperActivity extends AbstractActivity implements HandlerProvider, ActivityCallbacks {
    /**
     * Scope popup, created lazily by showScopePopup or updateScopeItem and reused afterwards.
     */
    protected PopupWindow popupWindow;
    /**
     * Adapter for the scope popup rows; stays null until createScopePopup runs.
     */
    protected PopwinListAdapter titleAdapter;
    /**
     * Page code copied from activityCode in onCreateActivity; it selects the highlighted nav tab
     * and keys ActivityRouter registration. Codes handled in this file are 111, 112, 114, 115, 116
     * and 999 for tabs, and 113 for stop-time recording.
     */
    protected short pageId;
    /**
     * Index of the chosen scope row, read by onTitleSelectionChanged; it follows the row order of
     * buildScopeItems.
     */
    protected int selectedTab;
    /** 标题栏左侧button */
    protected Button titleLeftButton;
    /** 标题栏右侧button */
    public Button titleRightButton;
    /** 标题栏左侧imagebutton */
    protected ImageButton titleLeftImageButton;
    /** 标题栏右侧imagebutton */
    protected ImageButton titleRightImageButton;
    /** 标题栏中间文本 */
    public TextView titleMiddleText;
    /** 底部导航：第一个 */
    protected ViewGroup navMystock;
    /** 底部导航：第二个 */
    protected ViewGroup navNews;
    /** 底部导航：第三个 */
    protected ViewGroup navCommunity;
    /** 底部导航：第四个 */
    protected ViewGroup navVstock;
    /** 底部导航：第五个 */
    protected ViewGroup navTrack;
    /** 底部导航：第六个 */
    protected ViewGroup navMore;
    protected ImageView navMystockIcon;
    protected ImageView navNewsIcon;
    protected ImageView navCommunityIcon;
    protected ImageView navVstockIcon;
    protected ImageView navTrackIcon;
    protected ImageView navMoreIcon;   
    /**
     * View from createContentView, built once in onCreateActivity or on demand by getContentView.
     */
    private View contentView;
    /** 是否已经有网络 */
	private boolean hasNetwork = false;
	/** 标识是否记录过页面停止时间 */
	private boolean stopRecorded;
	/**
	 * Task of the latest login request, read by LoginResultRunnable; it is null when requestLogin
	 * ran without a network, because no task was created.
	 */
	JsonTask loginRequest;
    
    /**
     * One callback instance shared by every login request this activity makes.
     */
    private Runnable loginCallback = new LoginResultRunnable(this);
    
    /**
     * 在可见的标题栏按钮的父布局上投递处理任务
     */
    private void expandTitleButtonHitAreas() {
        // Only buttons that are non-null and visible at this moment get a task. Posting to the
        // parent runs each task later on the UI thread, after the current initialization code
        // returns.
        if (titleLeftButton != null && titleLeftButton.getVisibility() == View.VISIBLE) {
            final View parent = (View) titleLeftButton.getParent();
            parent.post(new TitleLeftButtonTouchDelegateTask(this, parent));
        } 
        if (titleLeftImageButton != null && titleLeftImageButton.getVisibility() == View.VISIBLE) {
            final View parent = (View) titleLeftImageButton.getParent();
            parent.post(new TitleLeftImageButtonTouchDelegateTask(this, parent));
        }
        if (titleRightButton != null && titleRightButton.getVisibility() == View.VISIBLE) {
            final View parent = (View) titleRightButton.getParent();
            parent.post(new TitleRightButtonTouchDelegateTask(this, parent));
        }
        if (titleRightImageButton != null && titleRightImageButton.getVisibility() == View.VISIBLE) {
            final View parent = (View) titleRightImageButton.getParent();
            parent.post(new TitleRightImageButtonTouchDelegateTask(this, parent));
        }  
    }
    
    
    /**
     * 根据选中的弹窗项打开对应页面
     */
    void onTitleSelectionChanged() {
        // Rows 0 and 1 open their pages directly; row 2 puts the user id in the extras, so it
        // needs a session and does nothing without one. Any other index matches no case.
        Intent intent = null;
        switch (selectedTab) {
            case 0:
                intent = new Intent(this, MyHomeActivity.class);
                startActivityFlagged(intent);
                break;
            case 1:
            	intent = new Intent(this, MySpaceActivity.class);
                startActivityFlagged(intent);
                break;
            case 2:
            	intent = new Intent(this, MyWeiboActivity.class);
                UserInfo user = getCurrentUser();
                if(user!=null)
                {
                	intent.putExtra("userId", user.getUserId());
                	startActivityFlagged(intent);
                }
                break;
        }
    }
    
    /**
     * The get* methods below always re-run findViewById and overwrite the cached field, whereas
     * the show* methods reuse the cached field, look up only when it is null, and then make the
     * view visible.
     */
    public Button getTitleLeftButton() {
        titleLeftButton = (Button) findViewById(R.id.btn_title_left);
        return titleLeftButton;
    }
    public ImageButton getTitleLeftImageButton() {
        titleLeftImageButton = (ImageButton) findViewById(R.id.imgbtn_title_left);
        return titleLeftImageButton;
    }
    
    public ImageButton getTitleRightImageButton() {
        titleRightImageButton = (ImageButton) findViewById(R.id.imgbtn_title_right);
        return titleRightImageButton;
    }

    public Button getTitleRightButton() {
        titleRightButton = (Button) findViewById(R.id.btn_title_right);
        return titleRightButton;
    }

    public Button showTitleLeftButton() {
        if (titleLeftButton == null) {
            titleLeftButton = (Button) findViewById(R.id.btn_title_left);
        }
        titleLeftButton.setVisibility(View.VISIBLE);
        
        return titleLeftButton;
    }
    public ImageButton showTitleLeftImageButton() {
        if (titleLeftImageButton == null) {
            titleLeftImageButton = (ImageButton) findViewById(R.id.imgbtn_title_left);
        }
        titleLeftImageButton.setVisibility(View.VISIBLE);
        
        return titleLeftImageButton;
    }
    public ImageButton showTitleRightImageButton() {
        if (titleRightImageButton == null) {
            titleRightImageButton = (ImageButton) findViewById(R.id.imgbtn_title_right);
        }
        titleRightImageButton.setVisibility(View.VISIBLE);
        
        return titleRightImageButton;
    }

    public TextView getTitleMiddleText() {
        titleMiddleText = (TextView) findViewById(R.id.tv_title_middle);
        return titleMiddleText;
    }
    
    /**
     * Aliases that delegate to the get* lookups above, so they also refresh the cached fields.
     */
    public Button getLeftButton() {
        return getTitleLeftButton();
    }

    public Button getRightButton() {
        return getTitleRightButton();
    }

    public TextView getTitleView() {
        return getTitleMiddleText();
    }

    /**
     * 标题栏右侧按钮所在的区域
     */
    public View getRightPanel() {
        // Returns the parent of the right title button, looked up fresh; the button must exist in
        // the layout.
        return (View) getTitleRightButton().getParent();
    }

    public TextView showTitleMiddleText() {
        if (titleMiddleText == null) {
            titleMiddleText = (TextView) findViewById(R.id.tv_title_middle);
        }
        titleMiddleText.setVisibility(View.VISIBLE);  
        
        return titleMiddleText;
    }

    public Button showTitleRightButton() {
        if (titleRightButton == null) {
            titleRightButton = (Button) findViewById(R.id.btn_title_right);
        }
        titleRightButton.setVisibility(View.VISIBLE);

        return titleRightButton;
    }
    
    /**
     * Returns the session's access token, or an empty string when no user is stored or the
     * application context is not an App; unlike getUserName it never redirects to login.
     */
    public String getAppUserName() {
    	UserInfo user = null;
    	try {
    		user = ((App) this.getApplicationContext())
                    .getWeiboSession();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return user != null ? user.getAccessToken() : "";
    }

    /**
     * Returns the access token through requireUser, so with no session this opens the login screen
     * and finishes the activity before returning an empty string.
     */
    public String getUserName() {
        UserInfo user = requireUser();
        return user != null ? user.getAccessToken() : "";
    }

    /**
     * Like getUserName but returns the user id, or null, with the same redirect to login when
     * there is no session.
     */
    public String getUserId() {
        UserInfo user = requireUser();
        return user != null ? user.getUserId() : null;
    }

    /**
     * Plain session lookup with no side effects; returns null when no user is stored or the cast
     * to App fails.
     */
    public UserInfo getCurrentUser() {
    	UserInfo user=null;
    	try {
    		user = ((App) this.getApplicationContext())
                    .getWeiboSession();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return user;
    }

    public UserInfo requireUser() {
    	UserInfo user=null;
    	try {
    		user = ((App) this.getApplicationContext())
                    .getWeiboSession();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

        // With no session, the current intent is saved as the home intent so the login flow can
        // come back to this page, LoginActivity is started with handlerResult 4, and this activity
        // finishes; callers still get null and must handle it.
        if (user == null) {
            ActivityRouter.setHomeIntent(getIntent());
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("handlerResult", (short) 4);
            startActivityFlagged(intent);
            finish();
        }

        return user;
    }

    public boolean isLoggedIn() {
        return this.getCurrentUser() != null;
    }

    /**
     * Falls back to the string "0" both when there is no session and when the stored user's id is
     * null.
     */
    public String getUserIdOrZero() {
        UserInfo user = getCurrentUser();
        return user != null ? (user.getUserId() != null ? user.getUserId() : "0") : "0";
    }
    

    /*
     * 首页、我的信息、微博切换弹出窗口
     */
    protected void createScopePopup() {
        // Builds the popup from the title popwin layout with one list row per buildScopeItems
        // entry, binding each map's stockScope value to the row's text view.
        View popwinLayout = getLayoutInflater().inflate(
                R.layout.stock_title_popwin, null);
        ListView titleListView = (ListView) popwinLayout.findViewById(R.id.lv_title_popwin);
        titleAdapter = new PopwinListAdapter(this, buildScopeItems(),
                R.layout.stock_title_popwin_list,
                new String[] { "stockScope" },
                new int[] { R.id.tv_title_popwin_item });
        
        titleAdapter.setNormalColor(this.getResources().getColor(R.color.c_333333));
        titleListView.setAdapter(titleAdapter);
        titleListView.setItemsCanFocus(true);
        titleListView.setOnItemClickListener(new TitleItemClickListener(this));
        // The popup wraps its content; touches on its content view go to
        // PopupDismissTouchListener.
        popupWindow = new PopupWindow(popwinLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.getContentView().setOnTouchListener(new PopupDismissTouchListener(this));
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.update();
    }
    
    /*
     * 构造切换弹出窗口的列表
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    protected ArrayList buildScopeItems() {

        // Row order fixes what each index means in onTitleSelectionChanged: 0 home page, 1
        // profile, 2 own posts.
        ArrayList list = new ArrayList();
        HashMap item1 = new HashMap();
        HashMap item2 = new HashMap();
        HashMap item3 = new HashMap();
        item1.put("stockScope", "我的首页");
        item2.put("stockScope", "我的资料");
        item3.put("stockScope", "我的微博");
        list.add(item1);
        list.add(item2);
        list.add(item3);

        return list;
    }
    
    /**
     * 提示登录
     */
	public void promptLogin() {
    	
    	// Shows the login prompt toast and opens LoginActivity; this activity stays open.
    	showShortToast("请登录社区后使用");
    	
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityFlagged(intent);
    }
    
    
    /**
     * Returns null when offline; otherwise the task is enqueued at once and returned, so the
     * caller can hand it to cancelRequest.
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    public ReflectTask startRequest(int requestCode, HandlerProvider provider,
            Object target, String method, Class[] argsType, Object[] argsVal,
            int msgWhat, short type, int delay
            ) {
    	
    	// networkErrorPending is raised before the connectivity check, so it is set even when no
    	// task is queued.
    	networkErrorPending = true;
    	ReflectTask task=null;
    	
    	hasNetwork = this.isNetworkConnected();
		if (!hasNetwork) {
			showLongToast("暂无可用数据网络，请稍候再试");
			hideProgress();
		} else {
			task = new ReflectTask(requestCode, provider, target, method,
					argsType, argsVal, msgWhat, type, delay);
			TaskQueue.getInstance().enqueue(task);
		}

    	return task;
    }
    
	
	/**
	 * Same offline handling as startRequest, but builds a JsonTask from a DataRequest, a result
	 * class and msgWhat.
	 */
	@SuppressWarnings("rawtypes")
	public JsonTask startObjectRequest(int requestCode, HandlerProvider provider,
            DataRequest dataRequest, Class objectClazz, int msgWhat,
            short type, int delay) {
		
		networkErrorPending = true;
    	JsonTask task=null;
    	
    	hasNetwork = this.isNetworkConnected();
		if (!hasNetwork) {
			showLongToast("暂无可用数据网络，请稍候再试");
			hideProgress();
		} else {
			task = new JsonTask(requestCode, provider, dataRequest,
			        objectClazz, msgWhat, type, delay);
		   TaskQueue.getInstance().enqueue(task);
		}

    	return task;
	}
	
	/**
	 * Variant of startObjectRequest that gives the JsonTask a Runnable callback instead of a
	 * message code; requestLogin uses it with LoginResultRunnable.
	 */
	@SuppressWarnings("rawtypes")
	public JsonTask startCallbackRequest(int requestCode, HandlerProvider provider,
            DataRequest dataRequest, Class objectClazz, Runnable callback,
            short type, int delay) {
		
		networkErrorPending = true;
    	JsonTask task=null;
    	
    	hasNetwork = this.isNetworkConnected();
		if (!hasNetwork) {
			showLongToast("暂无可用数据网络，请稍候再试");
			hideProgress();
		} else {
			task = new JsonTask(requestCode, provider, dataRequest,
			        objectClazz, callback, type, delay);
		    TaskQueue.getInstance().enqueue(task);
		}

    	return task;
	}

	public void showScopePopup(Context context) {
    	// Centers the popup under the title: if dp2px gives 374 for 187 dp and the title is 200 px
    	// wide, x = -187 + 100 = -87. titleMiddleText must already be set, which initTitleBar
    	// does.
    	int x = -DisplayUtil.dp2px(context, 187.0F)/2 + titleMiddleText.getWidth()/2;
    	// The first call creates and shows the popup 13 px below the title; later calls toggle it
    	// between shown and dismissed.
    	if (popupWindow == null) {
            createScopePopup();
            popupWindow.showAsDropDown(findViewById(R.id.tv_title_middle),x,13 );
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(findViewById(R.id.tv_title_middle),x,13);
            }
        }
    }
    
    @Override
    protected void onCreateActivity(Bundle savedInstanceState, short activityCode) {
        super.onCreateActivity(savedInstanceState, activityCode);
        // pageId must be set before initTitleBar and initViews, because bindBottomNavClicks reads
        // it to highlight the current tab.
        this.pageId = activityCode;
        this.contentView = createContentView();
        initTitleBar();
        initViews();
    }
    

    /**
     * 获取UI的View
     * @return UI View
     */
    public abstract View createContentView();


    /**
     * 获取UI的View
     * @return contentView
     */
    public View getContentView() {
        // Builds the view on demand when called before onCreateActivity has created it.
        if (contentView == null) {
            contentView = createContentView();
        }
        return contentView;
    }
    
    /**
     * 取得当前编码
     * @return 页面编码
     */
    protected short getPageId() {
        return pageId;
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar() {
        // Only the left, middle and right title views are looked up here, so the image buttons
        // take part in hit-area expansion only if a subclass fetched or showed them. Expansion
        // runs last so it sees visibility set by the two hooks.
        getTitleLeftButton();      
        getTitleMiddleText();
        getTitleRightButton();
        setupTitleBar();
        onActivityReady();
        expandTitleButtonHitAreas();
    }
    
    /**
     * 取得底部导航的控件
     */
    public void findBottomNavViews() {
    	// All six containers must exist in the layout, since bindBottomNavClicks calls
    	// setOnClickListener on each of them.
    	navMystock=(ViewGroup)findViewById(R.id.btn_btm_mystock);
        navNews=(ViewGroup)findViewById(R.id.btn_btm_news);
        navCommunity=(ViewGroup)findViewById(R.id.btn_btm_community);
        navVstock=(ViewGroup)findViewById(R.id.btn_btm_vstock);
        navTrack=(ViewGroup)findViewById(R.id.btn_btm_track);
        navMore=(ViewGroup)findViewById(R.id.btn_btm_more);
        
        navMystockIcon=(ImageView)findViewById(R.id.iv_btm_mystock);
        navNewsIcon=(ImageView)findViewById(R.id.iv_btm_news);
        navCommunityIcon=(ImageView)findViewById(R.id.iv_btm_community);
        navVstockIcon=(ImageView)findViewById(R.id.iv_btm_vstock);
        navTrackIcon=(ImageView)findViewById(R.id.iv_btm_track);
        navMoreIcon=(ImageView)findViewById(R.id.iv_btm_more);
    }
    
    /**
     * 初始化底部导航
     */
    public void initBottomNav() {
        // Listeners are bound before the onBottomNavReady hook, so a subclass can replace them
        // there.
        bindBottomNavClicks();
    	onBottomNavReady();
	}
	
    /**
     * 初始化UI控件，需在onActivityReady回调后执行
     */
	public void onInitViews() {
		
	}

    
    /**
     * 初始化UI控件，需在onActivityReady回调后执行
     */
	public void initViews() {
		
		// Order: nav views are found, then the subclass's onInitViews runs, then clicks are bound
		// and the current tab is highlighted.
		findBottomNavViews();
		onInitViews();
		initBottomNav();
	}

	/**
     * 底部导航按钮添加监听事件
     */
	protected void bindBottomNavClicks() {
		navMystock.setOnClickListener(new MyStockTabClickListener(this));
		navNews.setOnClickListener(new NewsTabClickListener(this));
		navCommunity.setOnClickListener(new MyHomeTabClickListener(this));
		navVstock.setOnClickListener(new VtradeTabClickListener(this));
		navTrack.setOnClickListener(new TrackTabClickListener(this));
		navMore.setOnClickListener(new MoreTabClickListener(this));
		
		//根据页面的code给相应的背景图片
		switch (pageId) {
		case 111:
			navMystock.setEnabled(false);
			navMystock.setBackgroundResource(R.drawable.navi_active);
			navMystock.findViewById(R.id.iv_btm_mystock).setBackgroundResource(R.drawable.navi_1_active);
			navMystock.findViewById(R.id.tv_btm_mystock).setSelected(true);
			break;
		case 112:
			navNews.setEnabled(false);
			navNews.setBackgroundResource(R.drawable.navi_active);
			navNews.findViewById(R.id.iv_btm_news).setBackgroundResource(R.drawable.navi_2_active);
			navNews.findViewById(R.id.tv_btm_news).setSelected(true);
			break;
		case 114:
			navCommunity.setBackgroundResource(R.drawable.navi_active);
			navCommunity.findViewById(R.id.iv_btm_community).setBackgroundResource(R.drawable.navi_3_active);
			navCommunity.findViewById(R.id.tv_btm_community).setSelected(true);
			break;
		case 115:
			navVstock.setEnabled(false);
			navVstock.setBackgroundResource(R.drawable.navi_active);
			navVstock.findViewById(R.id.iv_btm_vstock).setBackgroundResource(R.drawable.navi_4_active);
			navVstock.findViewById(R.id.tv_btm_vstock).setSelected(true);
			break;
		case 116:
			navTrack.setEnabled(false);
			navTrack.setBackgroundResource(R.drawable.navi_active);
			navTrack.findViewById(R.id.iv_btm_track).setBackgroundResource(R.drawable.navi_7_active);
			navTrack.findViewById(R.id.tv_btm_track).setSelected(true);
			break;
		case 999:
			navMore.setEnabled(false);
			navMore.setBackgroundResource(R.drawable.navi_active);
			navMore.findViewById(R.id.iv_btm_more).setBackgroundResource(R.drawable.navi_6_active);
			navMore.findViewById(R.id.tv_btm_more).setSelected(true);
			break;

		}
	}	
	
	/**
     * 在底部导航按钮添加监听事件后执行
     */
	protected void onBottomNavReady(){
		
	}
	
	//取消请求
	public void cancelRequest(BackgroundTask bgTask)
	{
		// Removes a task returned by one of the start*Request methods from the shared TaskQueue.
		TaskQueue.getInstance().cancel(bgTask);
	}
	
	@SuppressWarnings("unchecked")
	protected void requestLogin(String userName,String pwd)
	{
        // Posts the username and password to /weibo/login and parses the reply as UserInfo.
        HashMap params = new HashMap();
        params.put("username", userName);
        params.put("password", pwd);
        DataRequest dataRequest = new DataRequest(this,
                "/weibo/login", params);
        // The username's hashCode serves as the request code and this activity as handler
        // provider, with loginCallback as the task's callback, type 1 and no delay; without a
        // network loginRequest becomes null and no task exists.
        loginRequest = this.startCallbackRequest(userName.hashCode(), this, dataRequest, UserInfo.class,
                loginCallback, (short) 1, 0);
    }
	
	@SuppressWarnings("unchecked")
	public void loadAccountBalances(HashMap attrs,String userId) {
		
    	HashMap params = new HashMap();
    	params.put("vstockZoneId", ColumnNames.defaultCode);
    	params.put("userId", userId);
        DataRequest dataRequest = new DataRequest(this,
                "/vtrade/accountIds", params);
        
        // The fetch runs synchronously on the calling thread, asking /vtrade/accountIds for the
        // default zone code and this user.
        ModelFetcher accountFetcher = new ModelFetcher(dataRequest, String.class);
        JsonResponse json = null;
        try {
            json = accountFetcher.fetch();
            // Only on error code 0 are the four account ids read as longs into attrs; a missing
            // key throws, is caught and printed, and keys already written stay in attrs.
            if(json != null && json.getErrorNo() == 0) {
            	JSONObject obj = new JSONObject(json.getJsonData());
            	
            	attrs.put("account_real",obj.getLong("account_real"));
            	attrs.put("account_vstock",obj.getLong("account_vstock"));
            	attrs.put("account_challenge",obj.getLong("account_challenge"));
            	attrs.put("account_elite",obj.getLong("account_elite"));
        	} 
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
   
    protected void handleLaunchIntent(Intent intent) {
        // The launch intent is saved as the home intent first, so LoginResultRunnable can open it
        // after a successful login.
        ActivityRouter.setHomeIntent(intent);

        // Auto-login uses the stored default user, sending its name as the username and its code
        // as the password; with no stored user or an empty password the login screen opens
        // instead.
        StockDao sm = new StockDao(this);
        ItemBean defaultUser = sm.getDefaultUser();
        if (defaultUser != null) {
            String phoneNum = defaultUser.getName();
            String password = defaultUser.getCode();      
            if(!StringUtil.isEmpty(password)) {
            	requestLogin(phoneNum,password);
            } else {
            	promptLogin();
            }
        } else {
            promptLogin();
        }
    }

    protected void updateScopeItem(int position) {
        // Creates the popup if needed so the adapter exists, then marks the row at position as
        // selected and redraws the list.
        if (titleAdapter == null) {
            createScopePopup();
        }
        titleAdapter.setSelectedPosition(position);
        titleAdapter.notifyDataSetChanged();
    }

	@Override
	protected void initView() {
		
	}
	
	@Override
	public void finish() {
		// Unregisters this page from ActivityRouter before finishing, pairing with the push in
		// onStart.
		ActivityRouter.removeActivity(pageId, this.getClass());
		super.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        // Runs on every start, not only the first, registering this class under its page code.
        ActivityRouter.pushActivity(Short.valueOf(pageId), this.getClass());
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Only page 113 records a time: on its first stop, and only when App.startTime is already
		// non-zero, startTime is overwritten with the current time; stopRecorded keeps later stops
		// from overwriting it again.
		if (pageId == 113) {
            if(!stopRecorded && App.startTime != 0){
            	App.startTime = new Date().getTime();
            	stopRecorded = true;
            }
        }
	}
}
