/*
 * Shows two competitors side by side: the week's champion and the week's challenger, each with
 * name, total balance, income ratio, market value, most-held stock and avatar. onCreate binds the
 * views and then queues one network request per competitor. The handler sends message 422 to
 * applyWinUser and message 421 to applyChallengeUser, and the two responses may arrive in either
 * order. Both apply methods share winLoaded and the two AccountInfo fields. The first parse sets
 * the flag, and the second compares both income ratios and shows a flag over the higher one.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.vtrade.model.AccountInfo;

import java.util.HashMap;

public class VtradeChallengeActivity extends VtradeSuperActivity{
	private ImageView winFlagView, winHeaderView, challengeFlagView, challengeHeaderView;
	private TextView winNickView, winSeeView, winTotalFundView, winRealRatioView, winPositionRatioView, winMostStockView,
	   challengeNickView, challengeSeeView, challengeTotalFundView, challengeRealRatioView, challengePositionRatioView, challengeMostStockView;
	private JsonTask challengeRequest, winRequest;
	/**
	 * Hold the last parsed response for each side; whichever apply method runs second reads the
	 * other side's field to compare ratios.
	 */
	AccountInfo winUser, challengeUser;
	App app;
	/**
	 * Set to true by whichever of applyWinUser and applyChallengeUser parses its data first. When
	 * the other method later finds it true, it does the ratio comparison instead.
	 */
	private boolean winLoaded = false;
	
	/**
	 * Each request checks connectivity on its own, so when offline -1001 is sent once per request
	 * and the handler ignores it. When online, both tasks are queued independently.
	 */
	private void requestChallengeData(){
		if (!isNetworkConnected()) { 
			sendMessage(-1001);
		} else {
			//本周冠军
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			DataRequest request = new DataRequest(this, "/vtrade/winUser", params);
			// 422 is the message code that the handler routes to applyWinUser; the response data
			// is expected to parse as AccountInfo.
			winRequest = new JsonTask(0, this, request, AccountInfo.class, 422, (short) 1, 0);
		    TaskQueue.getInstance().enqueue(winRequest); 
		}
		if (!isNetworkConnected()) { 
			sendMessage(-1001);
		} else {
			//本周挑战者
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			DataRequest request = new DataRequest(this, "/vtrade/challengeUser", params);
			// 421 is the message code that the handler routes to applyChallengeUser.
			challengeRequest = new JsonTask(0, this, request, AccountInfo.class, 421, (short) 1, 0);
		    TaskQueue.getInstance().enqueue(challengeRequest); 
		}	
	}
	
	/**
	 * Fills the champion column from winRequest's model. A null model shows a network error, a
	 * nonzero errorNo shows errorInfo, and null or empty data returns with the views untouched.
	 */
	final void applyWinUser(){
		// 处理冠军具体信息
		if (winRequest == null) {
			return;
		}
		JsonResponse jsonResponse = winRequest.getModel();
		if (jsonResponse == null) {
			this.showNetworkError(this);
		} else {
			int errorNo = jsonResponse.getErrorNo();
			if(errorNo != 0){
				showError(jsonResponse.getErrorInfo());
				return;
			}
			Object obj = jsonResponse.getData();
			if (obj == null
					|| obj.toString().equals("")) {
				return;
			} 
			winUser = (AccountInfo) obj; 
			//获取冠军信息
			winNickView.setText(winUser.getUserName());
			winTotalFundView.setText(winUser.getTotalBalance());
			winRealRatioView.setText(winUser.getTotalIncomeRatio());
			winPositionRatioView.setText(winUser.getMarketValue());
			winMostStockView.setText(winUser.getMostStockAbbr());
			// Drops the last character before parsing: "12.5%" becomes "12.5" and then 12.5f,
			// which is at least 0, so red; "-3.2%" becomes -3.2f, so green. A zero ratio counts as
			// red. Text that is not numeric after the cut makes parseFloat throw.
			String ratio = winUser.getTotalIncomeRatio().substring(0, winUser.getTotalIncomeRatio().length() - 1);//去除百分号
			float winRatio = Float.parseFloat(ratio);
			if(winRatio >= 0){
				winRealRatioView.setTextColor(getResources().getColor(R.color.red));
			}else{
				winRealRatioView.setTextColor(getResources().getColor(R.color.green));
			}
			// Only a strictly higher champion ratio shows the champion flag, so a tie, for example
			// 5.0 against 5.0, shows the challenger flag. Flags are only made visible here and are
			// never hidden again.
			if(winLoaded){//对两人收益率进行比较、更改旗帜显示
				float challengeUserIncomeRatio = Float.parseFloat(challengeUser.getTotalIncomeRatio().substring(0, challengeUser.getTotalIncomeRatio().length() - 1));
				if(winRatio > challengeUserIncomeRatio){
					winFlagView.setVisibility(View.VISIBLE);
				}else{
					challengeFlagView.setVisibility(View.VISIBLE);
				}
			}else{
				winLoaded = true;
			}
			
			
			ImageLoader imageLoader = new ImageLoader(this);
			// A cached avatar shows now; otherwise it is downloaded off the UI thread and shown then.
			Bitmap bmp = imageLoader.loadBitmap(winUser.getUserHeader(), 0, new HeaderLoadCallback(winHeaderView), false, false);
			winHeaderView.setImageBitmap(bmp);
			
			// The "see" link only works once data has arrived. It opens the champion's account.
			winSeeView.setOnClickListener(new ChallengeMineListener(this));
			
		}
	}
	
	/**
	 * Mirror of applyWinUser for the challenger column, with the same error handling, ratio
	 * parsing and coloring rules.
	 */
	final void applyChallengeUser(){
		// 处理挑战者具体信息
		if (challengeRequest == null) {
			return;
		}
		JsonResponse jsonResponse = challengeRequest.getModel();
		if (jsonResponse == null) {
			this.showNetworkError(this);
		} else {
			int errorNo = jsonResponse.getErrorNo();
			if(errorNo != 0){
				showError(jsonResponse.getErrorInfo());
				return;
			}
			Object obj = jsonResponse.getData();
			if (obj == null
					|| obj.toString().equals("")) {
				return;
			} 
			challengeUser = (AccountInfo) obj; 
			challengeNickView.setText(challengeUser.getUserName());
			challengeTotalFundView.setText(challengeUser.getTotalBalance());
			challengeRealRatioView.setText(challengeUser.getTotalIncomeRatio());
			challengePositionRatioView.setText(challengeUser.getMarketValue());
			challengeMostStockView.setText(challengeUser.getMostStockAbbr());
			String ratio = challengeUser.getTotalIncomeRatio().substring(0, challengeUser.getTotalIncomeRatio().length() - 1);//去除百分号
			float challengeRatio = Float.parseFloat(ratio);
			if(challengeRatio >= 0){
				challengeRealRatioView.setTextColor(getResources().getColor(R.color.red));
			}else{
				challengeRealRatioView.setTextColor(getResources().getColor(R.color.green));
			}

			// Same comparison as in applyWinUser with the sides swapped, so the flag chosen does
			// not depend on which response arrived first; the champion's ratio is parsed again
			// from the stored winUser.
			if(winLoaded){//对两人收益率进行比较、更改旗帜显示
				float winUserIncomeRatio = Float.parseFloat(winUser.getTotalIncomeRatio().substring(0, winUser.getTotalIncomeRatio().length() - 1));
				if(winUserIncomeRatio > challengeRatio){
					winFlagView.setVisibility(View.VISIBLE);
				}else{
					challengeFlagView.setVisibility(View.VISIBLE);
				}
			}else{
				winLoaded = true;
			}
			
 

			ImageLoader imageLoader = new ImageLoader(this);
			// A cached avatar shows now; otherwise it is downloaded off the UI thread and shown then.
			Bitmap bmp = imageLoader.loadBitmap(challengeUser.getUserHeader(), 0, new HeaderLoadCallback(challengeHeaderView), false, false);
			challengeHeaderView.setImageBitmap(bmp);
			
			// As with the champion, the see link gets its listener only after data has been
			// applied.
			challengeSeeView.setOnClickListener(new ChallengeRankListener(this));
		}
	}
	
	@Override 
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the requests are queued, because the apply methods write
        // straight into them when the handler delivers results.
        super.onCreateActivity(savedInstanceState, (short) 115);
 
        findViews();
        requestChallengeData();
        
    }
 
    @Override
	public View createContentView() {
        View view = this.inflateLayout(R.layout.vtrade_challenge);
        setContentView(view);
        return view;
    }
 
 
    private void findViews(){
    	//冠军信息绑定
    	winFlagView 			= (ImageView)findViewById(R.id.iv_flag_win);
        winHeaderView   		= (ImageView)findViewById(R.id.iv_header_win);
        winNickView 			= (TextView)findViewById(R.id.tv_nick_win);
        winSeeView 				= (TextView)findViewById(R.id.tv_see_win);
        winTotalFundView 		= (TextView)findViewById(R.id.tv_totalfund_win);
        winRealRatioView 		= (TextView)findViewById(R.id.tv_realratio_win);
        winPositionRatioView 	= (TextView)findViewById(R.id.tv_positionratio_win);
        winMostStockView 		= (TextView)findViewById(R.id.tv_moststock_win);
        //新挑战者信息绑定
    	challengeFlagView 			= (ImageView)findViewById(R.id.iv_flag_challenge);
        challengeHeaderView   		= (ImageView)findViewById(R.id.iv_header_challenge);
        challengeNickView 			= (TextView)findViewById(R.id.tv_nick_challenge);
        challengeSeeView 			= (TextView)findViewById(R.id.tv_see_challenge);
        challengeTotalFundView 		= (TextView)findViewById(R.id.tv_totalfund_challenge);
        challengeRealRatioView 		= (TextView)findViewById(R.id.tv_realratio_challenge);
        challengePositionRatioView 	= (TextView)findViewById(R.id.tv_positionratio_challenge);
        challengeMostStockView 		= (TextView)findViewById(R.id.tv_moststock_challenge);

        app = (App)this.getApplication();
    } 
 
	@Override
	public String[] getPopupLabels() {
		return new String[] {"我的模拟赛", "我的实盘赛", "我的擂台赛"};
	}

	@Override
	public void onActivityReady() {
		// The left title button simply closes this screen.
		showTitleLeftButton().setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				finish();
			}
			 
		});
		
		// When not logged in, this opens the user menu. When logged in with ACCOUNT_FANTASY, it
		// opens the slide menu. Any other account shows the account-switch dialog.
		showTitleMiddleText().setOnClickListener(new OnClickListener() {
  
			@Override
			public void onClick(View v) {
				if(!isLanded()){
					showUserMenu(v);
				}else{
					switch(getCurrentAccount()){
					case ACCOUNT_FANTASY:
						VtradeChallengeActivity.this.getSlideMenu().showSlideMenu();
						break;	
					default:
						showMessageDialogOnClick(v, SWITCH_ACCOUNT_WINDOW);
					}
				}

			}

			

		});
		
		// When logged in, the slide menu is hidden and then shown again; otherwise the user is
		// sent to the landing screen.
		showTitleRightButton().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isLanded()){
					VtradeChallengeActivity.this.getSlideMenu().hideSlideMenu();
					getSlideMenu().showSlideMenu();
				}else{
					gotoLandingScreen();
				}

			}
		});
	}

	@Override
	public void setupTitleBar() {
		showTitleMiddleText().setText("我的擂台赛");
		titleRightButton.setBackgroundResource(R.drawable.button_normal);
		titleRightButton.setText("我的账户");
	}

	@Override
	public Handler createHandler() {
		return new Handler() {

			@Override 
			public void handleMessage(Message msg) {
				// -1001 (offline) is a no-op. 421 and 422 apply their response. Any other code is
				// treated as an error, and msg.obj is passed to showError.
				switch(msg.what){
				case -1001:
					break;
				case 422:
					applyWinUser();
					break;
				case 421:
					applyChallengeUser();
					break;
				default:
					showError(msg.obj);
					break;
				}
				}
			};
	}

	 
}
