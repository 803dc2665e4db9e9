/*
 * Shows one stock's chart full screen with four tabs: an intraday line view, and day, week and
 * month K-line views. onCreate builds the stock from intent extras, puts the line view in the
 * chart container and binds the four tab buttons. Touching a tab calls switchChart, which stops
 * the current chart's thread, swaps in a new view and slides it in from the right. The container
 * holds one child at a time, which onPause and switchChart cast to BaseLineView. An accelerometer
 * listener is registered in onResume and unregistered in onPause.
 */
package com.raldalin.xcaimi.stock.ui;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.line.BaseLineView;
import com.raldalin.xcaimi.stock.line.FullScreen_Kline_view;
import com.raldalin.xcaimi.stock.line.FullScreen_line_view;

public class FullScreenLineActivity extends SuperActivity{

	/**
	 * Current tab: 1 is the time button's line view, and 2, 3 and 4 are the day, week and month
	 * buttons' K-line views. It starts at 1 to match the line view that onCreate adds.
	 */
	public int chartType = 1;
	private LinearLayout chartContainer = null;
	
	//动画
	private Animation slideOutLeft = new TranslateAnimation(0.0f, -480.0f, 0.0f, 0.0f);  
    private Animation slideInRight = new TranslateAnimation(480.0f, 0.0f, 0.0f, 0.0f); 
    private Animation slideOutRight = new TranslateAnimation(0.0f, 480.0f, 0.0f, 0.0f);
    private Animation slideInLeft = new TranslateAnimation(-480.0f, 0.0f, 0.0f, 0.0f); 
    
    Button timeButton = null;
    Button dayButton = null;
    Button weekButton = null;
    Button monthButton = null;
    
    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    private SensorEventListener sensorListener = null;
    
    private StockInfo stockData;
    
    int sensorCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// A factor of 1 gives the plain quadratic ease-in, so each slide starts slowly and speeds
		// up.
		AccelerateInterpolator acc = new AccelerateInterpolator(1);
		slideOutLeft.setInterpolator(acc);
		slideInRight.setInterpolator(acc);
		slideOutRight.setInterpolator(acc);
		slideInLeft.setInterpolator(acc);
		slideOutLeft.setDuration(400);
		slideInRight.setDuration(400);

		//去除窗口标题  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		//全屏显示  
		Window myWindow = getWindow();  
		// The no-title feature and these flags are set before setContentView, because
		// requestWindowFeature throws once content has been added.
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.line_fullscreen, null);
		
		setContentView(layout);
        
        // The stock is rebuilt from the extras stockCode, stockName, marketType and stockType,
        // with stockType defaulting to 0.
        stockData = new StockInfo();
        stockData.setCode(getIntent().getStringExtra("stockCode"));
        stockData.setName(getIntent().getStringExtra("stockName"));
        stockData.setMarket(getIntent().getStringExtra("marketType"));
        stockData.setStockType(getIntent().getShortExtra("stockType", (short) 0));
        
        // The container starts with the intraday line view, which agrees with chartType 1 and the
        // active time button.
        chartContainer = (LinearLayout)findViewById(R.id.kgm);
        FullScreen_line_view line_view = new FullScreen_line_view(this,stockData);
        chartContainer.addView(line_view);
        timeButton = (Button)findViewById(R.id.bt_time);
        dayButton  =(Button)findViewById(R.id.bt_k_day);
        weekButton = (Button)findViewById(R.id.bt_k_week);
        monthButton = (Button)findViewById(R.id.bt_k_month);
        timeButton.setBackgroundResource(R.drawable.left_active);
		
		bindChartButtons();
		
		// 获取传感器管理服务
		sensorManager = (SensorManager) this
				.getSystemService(SENSOR_SERVICE);

		// 加速度传感器
		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		// The listener is handed this activity, and it only receives events while the activity is
		// resumed.
		sensorListener = new FullScreenSensorListener(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The sensor is unregistered, and the visible chart's thread is stopped by setting its
		// flag to 0.
		sensorManager.unregisterListener(sensorListener);
		BaseLineView view = (BaseLineView)chartContainer.getChildAt(0);
		view.setThreadFlag(0);
		
	}

	@Override
	public void onResume() {
		// SENSOR_DELAY_GAME delivers accelerometer events faster than the normal UI rate.
		sensorManager.registerListener(sensorListener, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
	}
	
	float touchStartX;
	float touchStartY;

	private void bindChartButtons() {
		// Each listener returns false, so the touch is not consumed and the button keeps its own
		// press handling. switchChart runs on every event of a gesture but returns at once when
		// the type already matches, so only the first event rebuilds the chart. All four
		// backgrounds are reset on each touch, so exactly one button shows its active drawable.
		timeButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switchChart(1);	
				timeButton.setBackgroundResource(R.drawable.left_active);
				dayButton.setBackgroundResource(R.drawable.middle_nomal);
				weekButton.setBackgroundResource(R.drawable.start_nomal);
 			    monthButton.setBackgroundResource(R.drawable.right_nomal);
				return false;
			}
		});	

		dayButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switchChart(2);
				timeButton.setBackgroundResource(R.drawable.left_nomal);
 			    dayButton.setBackgroundResource(R.drawable.middle_active);
 			    weekButton.setBackgroundResource(R.drawable.start_nomal);
 			    monthButton.setBackgroundResource(R.drawable.right_nomal);
 			    return false;
			}
		});
		weekButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switchChart(3);
				timeButton.setBackgroundResource(R.drawable.left_nomal);
 			    dayButton.setBackgroundResource(R.drawable.middle_nomal);
 			    weekButton.setBackgroundResource(R.drawable.start_active);
 			    monthButton.setBackgroundResource(R.drawable.right_nomal);
 			    return false;
			}
		});
		monthButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switchChart(4);
				timeButton.setBackgroundResource(R.drawable.left_nomal);
 			    dayButton.setBackgroundResource(R.drawable.middle_nomal);
 			    weekButton.setBackgroundResource(R.drawable.start_nomal);
 			    monthButton.setBackgroundResource(R.drawable.right_active);				
				return false;
			}
		});
	}
	
	/**
	 * Example: on the time tab, touching week sets chartType to 3, stops the old line view's
	 * thread and adds a new K-line view built with "w". A call with the current type returns
	 * before anything is rebuilt.
	 */
	void switchChart(int i){
		if (this.chartType == i)
    		return;
		this.chartType = i;
		BaseLineView previousChartView = null;
    	View currentChartView = null;
    	switch(i){
        case 1:
        	previousChartView = (BaseLineView)this.chartContainer.getChildAt(0);
        	currentChartView = new FullScreen_line_view(this,this.stockData);
        	break;
        case 2:
        	previousChartView = (BaseLineView)this.chartContainer.getChildAt(0);
        	currentChartView = new FullScreen_Kline_view(this,this.stockData,"d");
        	break;
        case 3:
        	previousChartView = (BaseLineView)this.chartContainer.getChildAt(0);
        	currentChartView = new FullScreen_Kline_view(this,this.stockData,"w");
        	break;
        case 4:
        	previousChartView = (BaseLineView)this.chartContainer.getChildAt(0);
        	currentChartView = new FullScreen_Kline_view(this,this.stockData,"m");
    	}
    	// The previous view is removed right after its slide-out starts. The container then holds
    	// only the new view, which slides in from 480 px to the right over 400 ms.
    	previousChartView.setThreadFlag(0);
        previousChartView.startAnimation(this.slideOutLeft);
        this.chartContainer.removeAllViews();
        previousChartView.setVisibility(View.GONE);
        this.chartContainer.addView(currentChartView);
        currentChartView.setVisibility(View.VISIBLE);
        currentChartView.startAnimation(this.slideInRight);
	}

	@Override
	public View createContentView() {
		// Returns null, because onCreate sets the layout itself.
		return null;
	}

	@Override
	public Handler createHandler() {
		// A plain Handler with no message handling of its own.
		return new Handler();
	}

	@Override
	public void onActivityReady() {
	}

	@Override
	public void setupTitleBar() {
	}
}
