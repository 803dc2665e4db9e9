/*
 * Draws a full-screen daily candlestick chart for one stock: a price panel with candles and
 * moving-average lines sits above a volume panel, and a touch-driven crosshair shows a popup for
 * the touched day. loadData fetches a KLineSet through StockDataFetcher, then posts a runnable to
 * the UI thread that swaps in the data, bar width and price range, and then posts startTask.
 * onDraw paints the layers in a fixed order and starts a KlineRefreshThread on its first pass.
 * onTouchEvent stores touchX, which drawTooltip maps to a bar. drawCandles sets excludeLast, and
 * drawMaLines reads it later in the same pass, so the two must keep that order.
 */
package com.raldalin.xcaimi.stock.line;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.kline.KLineDay;
import com.raldalin.xcaimi.stock.kline.KLineSet;
import com.raldalin.xcaimi.stock.mystock.StockDataFetcher;
import com.raldalin.xcaimi.stock.ui.FullScreenLineActivity;
import com.raldalin.xcaimi.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * setThreadFlag is overridden so that a state value from BaseLineView's callers reaches the
 * refresh thread once that thread exists.
 */
public class FullScreen_Kline_view extends BaseLineView {
	
	/**
	 * Null until the first onDraw calls startRefresh, so setThreadFlag has no effect before the
	 * view has drawn once.
	 */
	public KlineRefreshThread refreshThread = null;
	private FullScreenLineActivity activity = null;
	
	/**
	 * These header views belong to the host activity's layout, not to this view, so the activity
	 * must already show a layout with these ids when it constructs the view. Otherwise
	 * findViewById returns null and the later setText calls throw.
	 */
	private TextView stockNameView = null;
	private TextView priceView = null;
	private TextView changeView = null;
	private TextView volumeView = null;
	private TextView amountView = null;
	
	private Bitmap zoomIcon = null;
	
	/**
	 * Passed unchanged as the last argument of getKLineData on every load.
	 */
	private String dataKey = "";
	
	private float screenHeight = 0, screenWidth = 0; // 屏幕的高度和宽度
	/**
	 * Raw pixel offsets, not scaled by density. The volume panel starts at topPadding +
	 * priceHeight + gap, and every draw method uses that sum.
	 */
	private float topPadding = 29f, gap = 35f, leftPadding = 68f, rightPadding = 37f; // padding值
	private float priceHeight = 0f;
	private float chartWidth = 0, chartHeight = 0; // 画布宽度和高度
	private float volumeHeight = 0; // 交易量高度
	/**
	 * Stays 0 until loadData's posted runnable sets it to chartWidth / dataCount. Every x position
	 * is barWidth * i + barWidth / 2 + leftPadding, the centre of bar i.
	 */
	private float barWidth = 0; // 一个K线图的宽度
	private float maxVolume = 0; // 最大交易量
	private int visibleCount = 30; // 可见数量
	private float highPrice = 0; // 最高价格
	private float lowPrice = 0; // 最低价格
	private float maxTotal = 0;
	
	// 出现高低价相同且无成交的K线时置位，MA线少画最后一段
	private boolean excludeLast;
	
	// 颜色
	private int upColor = getResources().getColor(R.color.line_E60000);  // 红色： 如果当天收盘价>开盘价，则证明股价上涨了，颜色为红色
	/**
	 * Field initializers run after super(activity) returns, so getResources() already has a
	 * context here.
	 */
	private int downColor = getResources().getColor(R.color.line_08A443); // 绿色： 收盘价<开盘价
	private int crosshairColor = getResources().getColor(R.color.line_A7BACC);
	private int axisColor = getResources().getColor(R.color.c_999999);
	private int highlightColor = getResources().getColor(R.color.c_A9D3F9);
	private int textColor = getResources().getColor(R.color.c_4D4D4D);
	private int gridColor = getResources().getColor(R.color.c_DBDBDB);
	private int popupColor = getResources().getColor(R.color.white);
	
	// 画笔
	private Paint paint = null; // 背景和虚线画笔和图标文本
	private Paint maPaint = null; // ma线画笔
	private Paint klinePaint = null; // K线画笔
	
	// 数据
	private List dayData = null; // K线数据
	/**
	 * Written together with dayData. drawMaLines returns early while it is still 0.
	 */
	private int dataCount;
	private KLineSet kLineSet = null; // K线集合
	private StockInfo stockInfo = null; // 股票数据
	
	/**
	 * The value 0 means no active touch. onTouchEvent resets it to 0 when the finger leaves the
	 * price panel or lifts, and drawTooltip then draws nothing.
	 */
	private float touchX = 0; // 手指移动的X坐标
	private float crosshairX = 0;
	
	//颜色
	private int ma5Color;
	private int ma10Color;
    private int ma20Color;
    private int ma60Color;
	
	// 数据读取后投递到界面线程的任务
	public final Runnable startTask = new KlineStartTask(this);
	
	/**
	 * Adds strokeExtra * 0.4 pixels to the stroke width of both candle bodies and volume bars.
	 */
	private int strokeExtra;
	
	private StockDataFetcher dataFetcher;
	
	// Constructor
	public FullScreen_Kline_view(FullScreenLineActivity activity, StockInfo stockInfo, String dataKey){
		super(activity);
		this.activity = activity;
		dataFetcher = new StockDataFetcher(activity);
		
		// Looked up once. updateInfo and onDraw write into these views on later passes.
		stockNameView = (TextView) this.activity.findViewById(R.id.txt_st_name);
		priceView = (TextView) this.activity.findViewById(R.id.txt_st_price);
		changeView = (TextView) this.activity.findViewById(R.id.txtv_full_zd);
		volumeView = (TextView) this.activity.findViewById(R.id.txtv_full_cjl);
		amountView = (TextView) this.activity.findViewById(R.id.txtv_full_cje);
		
		DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		klinePaint = new Paint();
		klinePaint.setAntiAlias(true);
		
		maPaint = new Paint();
		maPaint.setAntiAlias(true);
		
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		// Sizes come from the full display, not from the view's measured size. For a 1920x1080
		// landscape screen, chartHeight = 1080 - 29 - 35 = 1016, priceHeight = 508, volumeHeight ≈
		// 182.9 and chartWidth = 1920 - 68 - 37 = 1815.
		chartHeight = screenHeight - topPadding - gap;
		priceHeight = chartHeight * 0.5f;
		volumeHeight = chartHeight * 0.18f;
		chartWidth = screenWidth - leftPadding - rightPadding;
		
		visibleCount = 40;
		
		ma5Color = getResources().getColor(R.color.m5);
		ma10Color = getResources().getColor(R.color.m10);
		ma20Color = getResources().getColor(R.color.m20);
		ma60Color = getResources().getColor(R.color.m60);
		
		this.dataKey = dataKey;
		
		this.stockInfo = stockInfo;
		// A long-clickable view makes View.onTouchEvent return true on ACTION_DOWN, so MOVE and UP
		// events keep arriving for the crosshair.
		setLongClickable(true);
		this.setBackgroundColor(super.getResources().getColor(R.color.back_F5F5F5));
		// Decoded once and drawn at (67, 27) on every pass. onTouchEvent closes the activity on a
		// DOWN inside a box around it.
		zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in);
		
	}
	
	    // 每隔5根K线画一条竖向参考线
		private boolean isMarkerIndex(int i) {
			// True for i = 5, 10, 15 and so on. i = 0 is excluded, so no marker lands on the left
			// frame line.
			return (i > 0 && (i % 5 == 0));
		}
		
		/**
		 * The fetch runs on the calling thread with arguments 30 and 1. View.post queues runnables
		 * in order on the UI thread, so startTask always runs after the data swap. When the fetch
		 * returns null, the previous data stays in place and startTask is still posted.
		 */
		final void loadData(){
			// 读取历史数据
			final KLineSet newSet = dataFetcher.getKLineData(stockInfo.getCode(), stockInfo.getMarket(), 30, 1, dataKey);
			if (newSet != null) {
				// 在界面线程中一次性替换数据，绘制时不会混用新旧数据
				this.post(new Runnable() {
					@Override
					public void run() {
						// All derived fields are replaced inside one UI-thread runnable. onDraw,
						// which also runs on the UI thread, therefore never pairs a new dayData
						// with an old barWidth or price range.
						kLineSet = newSet;
						dayData = kLineSet.getDayData();
						dataCount = dayData.size();
						// Example: with chartWidth 1815 and 30 days, each bar gets 60.5 px, so the
						// bars always fill the chart width whatever the count.
						barWidth = chartWidth / dataCount;
						
						highPrice = kLineSet.getHeight();
						lowPrice = kLineSet.getLow();
						maxTotal = kLineSet.getMaxTotal();
					}
				});
			}
			this.post(startTask);
		}
		
		/**
		 * Called on every onDraw, but the null check means only one thread is ever created and
		 * started.
		 */
		private void startRefresh(){
			if (this.refreshThread == null) {
				this.refreshThread = new KlineRefreshThread(this);
				this.refreshThread.start();
			}
		}		
	
	// 绘制十字线和悬浮框
		private void drawTooltip(Canvas canvas) {
			if (dayData == null || dayData.size() == 0 || touchX == 0) return;
			float interval = barWidth;
			float edge = leftPadding + (dayData.size() * interval);
			// 按触摸位置向上取整得到Bar序号
			int idx = new BigDecimal((touchX - this.leftPadding)/interval).setScale(0, BigDecimal.ROUND_CEILING).intValue();
			if(idx<0){
				idx = 0;
			}
			// While bar idx still ends inside the data range, the crosshair snaps to the centre of
			// bar idx - 1. Past the last bar it pins to the right edge of the data. A touch
			// exactly on a boundary, such as x = 128.5, gives idx 1 and selects bar 0.
			if(edge>= (this.leftPadding + (idx * interval))){
				this.crosshairX = interval / 2f + (this.leftPadding + (idx - 1) * interval);
			} else {
				this.crosshairX = edge;
			}
			// idx 0 comes from a touch at or left of the left edge of bar 0, and then nothing is
			// drawn.
			if (idx > 0 && this.crosshairX != 0) {
				// A touch can produce idx larger than the list when the data does not fill the
				// width, so idx is pulled back before it is used as an index.
				if(idx > dayData.size()) {
					idx = dayData.size()-1;
				}

				// 十字线
				paint.setColor(this.crosshairColor);
				canvas.drawLine(this.crosshairX, this.topPadding, this.crosshairX, this.topPadding + priceHeight, paint);
				canvas.drawLine(this.crosshairX, this.topPadding + priceHeight+gap, this.crosshairX, this.topPadding + priceHeight +gap+volumeHeight, paint);
				// 悬浮框
				KLineDay item = (KLineDay) dayData.get(idx-1);
				// The popup goes to the right of the crosshair for bars in the left half and to
				// the left otherwise, which keeps it inside the chart. With 30 bars, idx ≤ 15
				// draws the box at crosshairX + 60 to + 155.
				if(idx <= dayData.size()/2) {

					// On displays 320 px tall or shorter, the popup uses 12 px text and only three
					// rows: date, open and change. Taller displays add close and turnover at 18
					// px.
					if (screenHeight <= 320f) {
						paint.setColor(textColor);
						// The outline is drawn first and the translucent fill after it. The fill
						// stops at priceHeight - 25, 10 px above the outline's bottom edge at
						// priceHeight - 15.
						canvas.drawLine(crosshairX + 60, topPadding + 10, crosshairX + 60, topPadding + priceHeight - 15, paint);
						canvas.drawLine(crosshairX + 155, topPadding + 10, crosshairX + 155, topPadding + priceHeight - 15, paint);
						canvas.drawLine(crosshairX + 60, topPadding + 10, crosshairX + 155, topPadding + 10, paint);
						canvas.drawLine(crosshairX + 60, topPadding + priceHeight - 15, crosshairX + 155, topPadding + priceHeight - 15, paint);
						// setColor replaces the paint's alpha with the colour's own alpha, so
						// setAlpha(220) must come after it to make the fill translucent.
						paint.setColor(popupColor);
						paint.setAlpha(220);
						canvas.drawRect(crosshairX + 60, topPadding + 10, crosshairX + 155, topPadding + priceHeight - 25, paint);
						// 绘制悬浮框文本
						paint.setColor(textColor);
						paint.setTextSize(12f);
						canvas.drawText("日期: ", crosshairX + 63, topPadding + 10 + 15, paint);
						canvas.drawText(item.getDate() + "", crosshairX + 63, topPadding + 25 + 15, paint);
						canvas.drawText("开盘: ", crosshairX + 63, topPadding + 40 + 15, paint);
						canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(item.getOpenPrice()), crosshairX + 63, topPadding + 60 + 10, paint);
						canvas.drawText("涨跌幅: ", crosshairX + 63, topPadding + 75 + 10, paint);
						canvas.drawText(item.getPercentChange(), crosshairX + 63, topPadding + 95 + 5, paint);
					} else {
							paint.setColor(textColor);
							canvas.drawLine(crosshairX + 60, topPadding + 10, crosshairX + 60, topPadding + priceHeight - 15, paint);
							canvas.drawLine(crosshairX + 155, topPadding + 10, crosshairX + 155, topPadding + priceHeight - 15, paint);
							canvas.drawLine(crosshairX + 60, topPadding + 10, crosshairX + 155, topPadding + 10, paint);
							canvas.drawLine(crosshairX + 60, topPadding + priceHeight - 15, crosshairX + 155, topPadding + priceHeight - 15, paint);
							paint.setColor(getResources().getColor(R.color.white));
							paint.setAlpha(220);
							canvas.drawRect(crosshairX + 60, topPadding + 10, crosshairX + 155, topPadding + priceHeight - 25, paint);
							// 绘制悬浮框文本
							paint.setColor(textColor);
							paint.setTextSize(18f);
							canvas.drawText("日期: ", crosshairX + 63, topPadding + 10 + 15 + 10, paint);
							canvas.drawText(item.getDate() + "", crosshairX + 63, topPadding + 25 + 15 + 10, paint);
							canvas.drawText("开盘: ", crosshairX + 63, topPadding + 40 + 20 + 10, paint);
							canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(item.getOpenPrice()), crosshairX + 63, topPadding + 60 + 15 + 10, paint);
							canvas.drawText("收盘: ", crosshairX + 63, topPadding + 75 + 20 + 10, paint);
							canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(item.getClosePrice()), crosshairX + 63, topPadding + 95 + 15 + 10, paint);
							canvas.drawText("涨跌幅: ", crosshairX + 63, topPadding + 110 + 20 + 10, paint);
							canvas.drawText(item.getPercentChange(), crosshairX + 63, topPadding + 130 + 15 + 10, paint);
							canvas.drawText("成交额: ", crosshairX + 63, topPadding + 145 + 20 + 10, paint);
							// getMoney is multiplied by 10000 before formatting, the same scaling
							// updateInfo applies to the header.
							canvas.drawText(NumberFormatUtil.formatVolume(item.getMoney() * 10000L), crosshairX + 63, topPadding + 165 + 15 + 10, paint);
					}
				} else {

					// Mirror of the right-side box: the same offsets are subtracted from
					// crosshairX, and text starts at crosshairX - 152.
					if (screenHeight <= 320f) {
						paint.setColor(textColor);
						canvas.drawLine(crosshairX - 155, topPadding + 10, crosshairX - 155, topPadding + priceHeight - 15, paint);
						canvas.drawLine(crosshairX - 60, topPadding + 10, crosshairX - 60, topPadding + priceHeight - 15, paint);
						canvas.drawLine(crosshairX - 155, topPadding + 10, crosshairX - 60, topPadding + 10, paint);
						canvas.drawLine(crosshairX - 155, topPadding + priceHeight - 15, crosshairX - 60, topPadding + priceHeight - 15, paint);
						paint.setColor(popupColor);
						paint.setAlpha(220);
						canvas.drawRect(crosshairX - 155, topPadding + 10, crosshairX - 60, topPadding + priceHeight - 25, paint);
						// 绘制悬浮框文本
						paint.setColor(textColor);
						paint.setTextSize(12f);
						canvas.drawText("日期: ", crosshairX - 152, topPadding + 10 + 15, paint);
						canvas.drawText(item.getDate() + "", crosshairX - 152, topPadding + 25 + 15, paint);
						canvas.drawText("开盘: ", crosshairX - 152, topPadding + 40 + 15, paint);
						canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(item.getOpenPrice()), crosshairX - 152, topPadding + 60 + 10, paint);
						canvas.drawText("涨跌幅: ", crosshairX - 152, topPadding + 75 + 10, paint);
						canvas.drawText(item.getPercentChange(), crosshairX - 152, topPadding + 95 + 5, paint);
					} else {
							paint.setColor(textColor);
							canvas.drawLine(crosshairX - 155, topPadding + 10, crosshairX - 155, topPadding + priceHeight - 15, paint);
							canvas.drawLine(crosshairX - 60, topPadding + 10, crosshairX - 60, topPadding + priceHeight - 15, paint);
							canvas.drawLine(crosshairX - 155, topPadding + 10, crosshairX - 60, topPadding + 10, paint);
							canvas.drawLine(crosshairX - 155, topPadding + priceHeight - 15, crosshairX - 60, topPadding + priceHeight - 15, paint);
							paint.setColor(getResources().getColor(R.color.white));
							paint.setAlpha(220);
							canvas.drawRect(crosshairX - 155, topPadding + 10, crosshairX - 60, topPadding + priceHeight - 25, paint);
							// 绘制悬浮框文本
							paint.setColor(textColor);
							paint.setTextSize(18f);
							canvas.drawText("日期: ", crosshairX - 152, topPadding + 10 + 15 + 10, paint);
							canvas.drawText(item.getDate() + "", crosshairX - 152, topPadding + 25 + 15 + 10, paint);
							canvas.drawText("开盘: ", crosshairX - 152, topPadding + 40 + 20 + 10, paint);
							canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(item.getOpenPrice()), crosshairX - 152, topPadding + 60 + 15 + 10, paint);
							canvas.drawText("收盘: ", crosshairX - 152, topPadding + 75 + 20 + 10, paint);
							canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(item.getClosePrice()), crosshairX - 152, topPadding + 95 + 15 + 10, paint);
							canvas.drawText("涨跌幅: ", crosshairX - 152, topPadding + 110 + 20 + 10, paint);
							canvas.drawText(item.getPercentChange(), crosshairX - 152, topPadding + 130 + 15 + 10, paint);
							canvas.drawText("成交额: ", crosshairX - 152, topPadding + 145 + 20 + 10, paint);
							canvas.drawText(NumberFormatUtil.formatVolume(item.getMoney() * 10000L), crosshairX - 152, topPadding + 165 + 15 + 10, paint);
					}
				}
				}
			}
		

		
	
	/**
	 * Prices map to y = topPadding + priceHeight - (price - lowPrice) * height. With low 10, high
	 * 12 and priceHeight 508, height is 254 px per unit, so a price of 11 lands at 29 + 508 - 254
	 * = 283.
	 */
	private void drawCandles(Canvas canvas) {
		if (dayData == null || dayData.size() == 0) return;
		// With barWidth 60.5, the body stroke is 58.5 px, which leaves a 2 px gap between
		// neighbouring bars.
		float strokeWidth = barWidth-2f+this.strokeExtra*0.4f;
		// 绘制柱状图和影线
		float height = priceHeight / (highPrice - lowPrice); // 价格刻度：每单位价格对应的像素
		// Reset on every pass so the flag reflects only the current data. drawMaLines reads it
		// right after this method returns.
		this.excludeLast = false;
		for (int i = 0; i < dayData.size(); i++) {
			KLineDay item = (KLineDay) dayData.get(i);
			// Every fifth bar gets a faint vertical line through both panels, with its date drawn
			// just below the price panel, shifted 30 px left of the bar centre.
			if(isMarkerIndex(i)){
				paint.setStrokeWidth(0.5f);
				paint.setColor(getResources().getColor(R.color.line_DAE0E6));
				paint.setAlpha(100);
				canvas.drawLine(
						(barWidth * i) + barWidth/2f + this.leftPadding,
						this.topPadding,
						(barWidth * i) + barWidth/2f	+ this.leftPadding,
						this.topPadding + priceHeight,
						paint);
				canvas.drawLine(
						(barWidth * i) + barWidth/2f + this.leftPadding,
						this.topPadding + priceHeight + gap,
						(barWidth * i) + barWidth/2f	+ this.leftPadding,
						this.topPadding + priceHeight + gap + volumeHeight,
						paint);
				paint.setColor(Color.GRAY);
				canvas.drawText(item.getDate() + "",
								(barWidth * i) + barWidth/2f+ this.leftPadding-30,
						this.topPadding + priceHeight +15, paint);
			}
			// The candle colour depends on close versus open: falling bars use downColor, flat
			// bars grey, rising bars upColor.
			if (item.getClosePrice() < item.getOpenPrice()) { // 收盘价小于开盘价时,下跌以绿色
				klinePaint.setColor(downColor);
			} else if (item.getClosePrice() == item.getOpenPrice()){ // 收盘价等于开盘价
				klinePaint.setColor(Color.GRAY);
			} else{
				klinePaint.setColor(upColor);
			}
			klinePaint.setStrokeWidth(1.0f);
			// The wick is a 1 px line from low to high at the bar centre, drawn without
			// antialiasing.
			klinePaint.setAntiAlias(false);
			
			// 影线
			if(item.getOpenPrice() != 0 && item.getClosePrice() != 0){
			// Days with an open or close of 0 get no wick and no body, so only their marker and
			// volume bar appear.
			canvas.drawLine((barWidth * i) + barWidth/2f	+ this.leftPadding,
					this.topPadding + priceHeight - ((item.getMinPrice() - lowPrice) * height),
					(barWidth * i) + barWidth/2f	+ this.leftPadding,
					this.topPadding + priceHeight - ((item.getMaxPrice() - lowPrice) * height),
					klinePaint);
			}
			
            klinePaint.setStrokeWidth(strokeWidth);
			
			// 柱状图
			if(item.getOpenPrice() != 0 && item.getClosePrice() != 0){
				// When the body would be thinner than 1 px but not zero, a 1 px line is drawn from
				// the open price instead, so nearly flat days stay visible.
				if (0f < Math.abs(
						(this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height))
								- (this.topPadding + priceHeight - ((item.getClosePrice() - lowPrice) * height)))
						&& Math.abs(
						(this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height))
								- (this.topPadding + priceHeight - ((item.getClosePrice() - lowPrice) * height)))<1f){
					canvas.drawLine((barWidth * i) + barWidth/2f	+ this.leftPadding,
							this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height),
							(barWidth * i) + barWidth/2f	+ this.leftPadding,
							this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height)+1f,
							klinePaint);
				}
				else if(item.getClosePrice() == item.getOpenPrice()){
					// A flat day with no range and zero volume draws nothing and sets excludeLast.
					// Any other flat day gets a 1 px line at the open price.
					if(item.getMaxPrice() == item.getMinPrice() && item.getTotal() == 0) {
						// 高低价相同且无成交
						if(item.getMaxPrice() == item.getMinPrice() && item.getTotal() == 0) {
							this.excludeLast = true;
						}
					} else {
						canvas.drawLine((barWidth * i) + barWidth/2f	+ this.leftPadding,
								this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height),
								(barWidth * i) + barWidth/2f	+ this.leftPadding,
								this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height) + 1f,
								klinePaint);
					}
				} else {
					// A thick line from the open y to the close y forms the body. Its stroke
					// width, set above, gives it the bar's width.
					canvas.drawLine((barWidth * i) + barWidth/2f	+ this.leftPadding,
							this.topPadding + priceHeight - ((item.getOpenPrice() - lowPrice) * height),
							(barWidth * i) + barWidth/2f	+ this.leftPadding,
							this.topPadding + priceHeight - ((item.getClosePrice() - lowPrice) * height),
							klinePaint);
				}
				}

		}
	}

	/**
	 * The maximum is recomputed from absolute totals on every pass, and bars grow upward from the
	 * panel's bottom edge. Unlike the candles, flat days are coloured upColor here, since only
	 * close < open selects downColor.
	 */
	private void drawVolume(Canvas canvas) {
		if (dayData == null || dayData.size() == 0) return;
		float strokeWidth = barWidth - 2f+this.strokeExtra*0.4f;
        klinePaint.setStrokeWidth(strokeWidth);

		paint.setTextSize(14f);
		paint.setColor(Color.GRAY);
		
		// 统计最大成交量
		maxVolume = 0;
		for ( Iterator<KLineDay> iterator = dayData.iterator(); iterator.hasNext();) {
			KLineDay item = iterator.next();
			float total = Math.abs(item.getTotal());
			if (total > maxVolume){
				maxVolume = total;
			}
		}
		
		// Example: with volumeHeight ≈ 182.9 and a maximum of 500000, a day with 250000 reaches
		// half the panel, about 91.4 px.
		float scale = volumeHeight / maxVolume; // 刻度
		
		for (int i = 0; i < dayData.size(); i++) {
			KLineDay item = (KLineDay) dayData.get(i);
			// 绘制柱状图
			if (item.getClosePrice() < item.getOpenPrice()) { // 收盘价小于开盘价时,绿色
				klinePaint.setColor(downColor);
			} else {
				klinePaint.setColor(upColor);
			}

			canvas.drawLine((barWidth * i) + barWidth/2f+ this.leftPadding,
							this.topPadding + priceHeight + gap + volumeHeight,
							(barWidth * i) + barWidth/2f+ this.leftPadding,
							this.topPadding + priceHeight + gap + volumeHeight- (Math.abs(item.getTotal()) * scale),
							klinePaint);
		}
		
		// The label unit depends on the maximum: above 100000000 it is divided by 1e8, and above
		// 10000 by 1e4. A maximum of 500000 becomes 50 in the ten-thousand unit.
		String unit = "手";
		float displayMaxVolume = maxVolume;
		if (maxVolume > 100000000f){
			displayMaxVolume = maxVolume / (float)100000000;
			unit = "亿手";
		}else if(maxVolume > 10000f) {
			displayMaxVolume = maxVolume / (float)10000;
			unit = "万手";
		}
		// The labels show 7/8, 5/8 and 3/8 of the maximum at 1/8, 3/8 and 5/8 of the panel height
		// from the top, matching the gridlines from drawVolumeFrame. For 50 they read 43.75, 31.25
		// and 18.75. The +5 moves each baseline to sit on its line.
		canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(displayMaxVolume/(float)8*(float)7), leftPadding-55,
				this.topPadding + this.priceHeight + this.gap  + volumeHeight * 0.125f+5f, paint);
		canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(displayMaxVolume/(float)8*(float)5), leftPadding-55,
				this.topPadding + this.priceHeight + this.gap  + volumeHeight * 0.375f+5f, paint);
		canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(displayMaxVolume/(float)8*(float)3), leftPadding-55,
				this.topPadding + this.priceHeight + this.gap  + volumeHeight * 0.625f+5f, paint);
		// The unit text is drawn at the panel's bottom edge, below the numeric labels.
		canvas.drawText(unit, leftPadding-55, this.topPadding + priceHeight + this.gap  + volumeHeight, paint);
	}
	
	// 刷新绘图
	public void refresh() {
		// postInvalidate may be called from any thread, so both the refresh thread and the touch
		// handler can request a redraw through this method.
		this.postInvalidate();
	}
	
	// 绘制MA线
	public void drawMaLines(Canvas canvas) {
		// Each iteration links day i to day i + 1, so size - 1 segments exist. A segment is
		// skipped when either end has an average of 0 or less, as happens before enough days exist
		// to compute it.
		if (dataCount == 0) return;
		if (dayData == null || dayData.size() == 0) return;
		
		float height = priceHeight / (this.highPrice - lowPrice);
		maPaint.setStrokeWidth(1.0f);
		maPaint.setAntiAlias(true);
		
		KLineDay	item, nextItem;
		// 存在无成交的一字K线时少画最后一段
		int count = dayData.size() - 1;
		// excludeLast is set by drawCandles in the same pass, so this method must run after
		// drawCandles. The final segment is then dropped.
		if(this.excludeLast) {
			count -= 1;
		}
		for (int i = 0; i < count; i++) {
			// Segment endpoints are the centres of neighbouring bars, the same x the candles use.
			float startX = (barWidth * i)  +  barWidth/2f+leftPadding;
			float stopX = (barWidth * (i + 1))  +  barWidth/2f+leftPadding;
			item = (KLineDay)dayData.get(i);
			nextItem = (KLineDay) dayData.get(i + 1);
			float average = 0;
			// 五日线
			{
				maPaint.setColor(ma5Color);
				average = item.getMa5();
				// MA5, MA10, MA20 and MA60 each use the same y mapping as the candles, so the
				// averages line up with the price scale.
				if(average > 0 && nextItem.getMa5() > 0) {
					canvas.drawLine(startX, this.topPadding + priceHeight
							- ((average - lowPrice) * height), stopX,
							this.topPadding + priceHeight
									- ((nextItem.getMa5() - lowPrice) * height),
							maPaint);
				}
			}

			// 十日线
			{
				maPaint.setColor(ma10Color);
				average = item.getMa10();
				if(average > 0 && nextItem.getMa10() > 0) {
					canvas.drawLine(startX, this.topPadding + priceHeight
							- ((average - lowPrice) * height), stopX,
							this.topPadding + priceHeight
									- ((nextItem.getMa10() - lowPrice) * height),
							maPaint);
				}
			}

			// 二十日线
			{
				maPaint.setColor(ma20Color);
				average = item.getMa20();
				if(average > 0 && nextItem.getMa20() > 0) {
					canvas.drawLine(startX, this.topPadding + priceHeight
							- ((average - lowPrice) * height), stopX,
							this.topPadding + priceHeight
									- ((nextItem.getMa20() - lowPrice) * height),
							maPaint);
				}
			}

			// 60日线
			{
				maPaint.setColor(ma60Color);
				average = item.getMa60();
				if(average > 0 && nextItem.getMa60() > 0) {
					canvas.drawLine(startX, this.topPadding + priceHeight
							- ((average - lowPrice) * height), stopX,
							this.topPadding + priceHeight
									- ((nextItem.getMa60() - lowPrice) * height),
							maPaint);
				}
			}
		}
	}

	// 更新商品状态
	public void updateInfo() {
		// Only the last list element, the newest day, feeds the header. An empty or unloaded list
		// leaves the views untouched.
		Long total = 0L;
        float money = 0f;
		if (dayData == null || dayData.size() <= 0)
			return;
		KLineDay item = (KLineDay) dayData.get(dayData.size()-1);
		// 显示最新一个交易日的数据
		float value = item.getClosePrice();
		String percent = item.getPercentChange();
		// The change string is parsed as a float before formatting, so a non-numeric value throws
		// NumberFormatException here.
		String change = NumberFormatUtil.formatFloat(Float.parseFloat(item.getChange()));
		total = item.getTotal();
		money = item.getMoney();

		priceView.setText(""
				+ NumberFormatUtil.formatTwoDecimalsCached(value));
		changeView.setText("涨跌：" + percent+"（"+change+"）");
		changeView.setWidth(260);
		volumeView.setText("成交量：" + NumberFormatUtil.formatShareCount(total));
		volumeView.setWidth(260);
		amountView.setText("成交额：" + NumberFormatUtil.formatVolume(money * 10000f));
		amountView.setWidth(260);
	}

	// 绘制边框和标线
	public void drawFrames(Canvas canvas) {
		// Frames are drawn after the white backgrounds and before any data, so the gridlines sit
		// under the candles and bars.
		drawPriceFrame(canvas);
		drawVolumeFrame(canvas);
	}

	// 绘制K线图边框
	public void drawPriceFrame(Canvas canvas) {
		// The legend sits at half of topPadding, measured back from the chart's right edge. Each
		// entry is a 15 px stroke followed by its label.
		paint.setColor(ma5Color);
		paint.setStrokeWidth(5);
		canvas.drawLine(leftPadding+chartWidth-180f, topPadding/2, leftPadding+chartWidth-165f, topPadding/2, paint);
		canvas.drawText("MA5", leftPadding+chartWidth-160f, topPadding/2+4, paint);

		paint.setColor(ma10Color);
		paint.setStrokeWidth(5);
		canvas.drawLine(leftPadding+chartWidth-120f, topPadding/2, leftPadding+chartWidth-105f, topPadding/2, paint);
		canvas.drawText("MA10", leftPadding+chartWidth-100f, topPadding/2+4, paint);

		paint.setColor(ma20Color);
		paint.setStrokeWidth(5);
		canvas.drawLine(leftPadding+chartWidth-55f, topPadding/2, leftPadding+chartWidth-40f, topPadding/2, paint);
		canvas.drawText("MA20", leftPadding+chartWidth-35f, topPadding/2+4, paint);
		
		paint.setColor(axisColor);
		paint.setStrokeWidth(1.5f);
		// screenWidth - rightPadding equals leftPadding + chartWidth, so horizontal lines end
		// exactly at the right frame line.
		canvas.drawLine(leftPadding, topPadding, screenWidth - rightPadding, topPadding, paint); // 上面
		canvas.drawLine(leftPadding, topPadding + priceHeight,
				screenWidth - rightPadding, topPadding + priceHeight, paint); // 下面
		
		canvas.drawLine(leftPadding, topPadding, leftPadding, topPadding + priceHeight, paint); // 左面
		canvas.drawLine(leftPadding + chartWidth, topPadding, leftPadding
				+ chartWidth, topPadding + priceHeight, paint); // K线右边
		
		paint.setStrokeWidth(0.5f);
		paint.setColor(gridColor);
		
		// Quarter gridlines, matching the five price labels from drawAxisLabels.
		canvas.drawLine(leftPadding, topPadding + priceHeight * 0.25f,
				screenWidth - rightPadding, topPadding + priceHeight * 0.25f,
				paint); // 四分之一
		canvas.drawLine(leftPadding, topPadding + priceHeight * 0.5f,
				screenWidth - rightPadding, topPadding + priceHeight * 0.5f,
				paint); // 一半
		canvas.drawLine(leftPadding, topPadding + priceHeight * 0.75f,
				screenWidth - rightPadding, topPadding + priceHeight * 0.75f,
				paint); // 四分之三
	}

	// 绘制交易量边框
	public void drawVolumeFrame(Canvas canvas) {
		paint.setColor(axisColor);
		paint.setStrokeWidth(1.5f);
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap,
				screenWidth - rightPadding, topPadding + priceHeight + gap, paint); // 上面
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap + volumeHeight,
				screenWidth - rightPadding, topPadding + priceHeight + gap + volumeHeight,
				paint); // 下面
		
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap, leftPadding,
				topPadding + priceHeight + gap + volumeHeight, paint); // 左面
		canvas.drawLine(leftPadding + chartWidth, topPadding + priceHeight + gap,
				leftPadding + chartWidth, topPadding + priceHeight + gap + volumeHeight, paint); // 右边
		
		paint.setStrokeWidth(0.5f);
		paint.setColor(gridColor);
		
		// Gridlines at odd eighths of the volume panel. drawVolume labels the upper three of them.
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap + volumeHeight * 0.125f,
				screenWidth - rightPadding, topPadding + priceHeight + gap + volumeHeight * 0.125f,
				paint); // 八分之一
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap + volumeHeight * 0.375f,
				screenWidth - rightPadding, topPadding + priceHeight + gap + volumeHeight * 0.375f,
				paint); // 八分之三
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap + volumeHeight * 0.625f,
				screenWidth - rightPadding, topPadding + priceHeight + gap + volumeHeight * 0.625f,
				paint); // 八分之五
		canvas.drawLine(leftPadding, topPadding + priceHeight + gap + volumeHeight * 0.875f,
				screenWidth - rightPadding, topPadding + priceHeight + gap + volumeHeight * 0.875f,
				paint); // 八分之七
	}

	// 绘制背景色
	public void drawBackground(Canvas canvas) {
		// Only the two panels are filled white. The padding and gap show the view's F5F5F5
		// background.
		paint.setColor(Color.WHITE);
		canvas.drawRect(leftPadding, topPadding, leftPadding + chartWidth,
				topPadding + priceHeight, paint);
		
		paint.setColor(Color.WHITE);
		canvas.drawRect(leftPadding, topPadding + priceHeight + gap,
				leftPadding + chartWidth, topPadding+priceHeight+gap+volumeHeight, paint);
	}
	// 坐标轴文本绘制
	public void drawAxisLabels(Canvas canvas) {
		paint.setTextSize(14f);
		paint.setColor(Color.GRAY);
		// 类型为4的股票使用另一种价格格式
		if(stockInfo.getStockType() != 4) {
			// Labels run from high at the top to low at the bottom in quarter steps. High 12 and
			// low 10 give 12, 11.5, 11, 10.5 and 10. The offsets 15, 11, 7, 3 and -1 keep each
			// baseline inside the panel near its line.
			canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(highPrice), leftPadding-55, topPadding+15f, paint);
			 canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(((highPrice -
			 lowPrice) * 0.75 + lowPrice)), leftPadding-55, topPadding
			 + ((float) (priceHeight * 0.25)) + 11, paint);
			 canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(((highPrice -
			 lowPrice) * 0.5 + lowPrice)), leftPadding-55, topPadding
			 + ((float) (priceHeight * 0.5)) + 7, paint);
			 canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(((highPrice -
			 lowPrice) * 0.25 + lowPrice)), leftPadding-55, topPadding
			 + ((float) (priceHeight * 0.75)) + 3, paint);
			canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(lowPrice), leftPadding-55, topPadding+priceHeight-1f, paint);
		}else {
			// Stock type 4 uses the same five positions but formats with three decimals.
			canvas.drawText(NumberFormatUtil.formatThreeDecimals(highPrice), leftPadding-55, topPadding+15f, paint);
			canvas.drawText(NumberFormatUtil.formatThreeDecimals(((highPrice -
					lowPrice) * 0.75 + lowPrice)), leftPadding-55, topPadding
					+ ((float) (priceHeight * 0.25)) + 11, paint);
			canvas.drawText(NumberFormatUtil.formatThreeDecimals(((highPrice -
					lowPrice) * 0.5 + lowPrice)), leftPadding-55, topPadding
					+ ((float) (priceHeight * 0.5)) + 7, paint);
			canvas.drawText(NumberFormatUtil.formatThreeDecimals(((highPrice -
					lowPrice) * 0.25 + lowPrice)), leftPadding-55, topPadding
					+ ((float) (priceHeight * 0.75)) + 3, paint);
			canvas.drawText(NumberFormatUtil.formatThreeDecimals(lowPrice), leftPadding-55, topPadding+priceHeight-1f, paint);
		}

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The stock name is rewritten on every pass from stockInfo.
		super.onDraw(canvas);
		this.stockNameView.setText(this.stockInfo.getName());
		
		// The layers are painted back to front: panels, frames, price labels, candles, averages,
		// volume, and then the crosshair and popup on top.
		drawBackground(canvas);
		drawFrames(canvas);
		drawAxisLabels(canvas);
		drawCandles(canvas);
		drawMaLines(canvas);
		drawVolume(canvas);
		drawTooltip(canvas);
		
		canvas.drawBitmap(zoomIcon, 67f, 27f, paint);
		// The first pass starts the refresh thread. Later passes find it already set.
		startRefresh();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			
			// 点击缩小图标区域时关闭全屏
			if (action == MotionEvent.ACTION_DOWN && x > 67f-10 && x < 124f && y > 27f-10 && y < 84f) {
				// The hit box spans x 57 to 124 and y 17 to 84 around the icon. finish() does not
				// return early, so the touch is still processed below.
				this.activity.finish();
			}
			// Only touches inside the price panel move the crosshair. Anywhere else, touchX is
			// cleared and the view redraws without it.
			if ( y < this.topPadding || y > this.topPadding + priceHeight  || x < this.leftPadding || x > this.leftPadding + this.chartWidth) {
				this.touchX = 0;
				this.refresh();
			}else {
				this.touchX = x;
				this.refresh();
			}
		} 
		// Lifting the finger always hides the crosshair.
		if (action == MotionEvent.ACTION_UP ) {
			this.touchX = 0;
			this.refresh();
		}
		// Because the view is long-clickable, super returns true, which keeps the gesture's later
		// events coming here.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setThreadFlag(int state) {
		if(this.refreshThread != null) {
			// The value is written straight into the thread's running_kline field. Before the
			// first draw there is no thread, and the call does nothing.
			this.refreshThread.running_kline = state;
		}
	}
}
