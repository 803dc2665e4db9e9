/*
 * The constructor sizes the chart from the display and then starts the refresh thread. refreshData
 * runs on that thread: it fetches the trend and works out the price range and largest volume off
 * the UI thread, then posts them to the UI thread as one swap followed by startTask. onDraw always
 * paints the frames and the zoom icon, and adds labels, lines and the tooltip only once ticks and
 * a nonzero range exist. onTouchEvent stores the finger's x in touchX, which drawTooltip maps to a
 * minute slot, and closes the activity when the icon is pressed. setThreadFlag passes a state to
 * the thread.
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
import com.raldalin.xcaimi.stock.data.chart.PriceVolume;
import com.raldalin.xcaimi.stock.data.chart.StockTrend;
import com.raldalin.xcaimi.stock.mystock.StockDataFetcher;
import com.raldalin.xcaimi.stock.ui.FullScreenLineActivity;
import com.raldalin.xcaimi.util.NumberFormatUtil;

import java.util.List;

/**
 * Full-screen time-share chart, the twin of FullScreen_Kline_view: the price and average-price
 * lines over 240 minute slots (09:30-11:30, 13:00-15:00) on top, the volume bars below, and a
 * crosshair with a tooltip that follows the finger. Data comes from /quote/trend through
 * LineRefreshThread, which the constructor starts.
 */
public class FullScreen_line_view extends BaseLineView {

	/**
	 * Started in the constructor; setThreadFlag writes its running_line field and does nothing
	 * while this is null.
	 */
	public LineRefreshThread refreshThread = null;
	private FullScreenLineActivity activity = null;

	private TextView stockNameView = null;
	private TextView priceView = null;
	private TextView changeView = null;
	private TextView volumeView = null;
	private TextView amountView = null;

	private Bitmap zoomIcon = null;

	private float screenHeight = 0, screenWidth = 0; // 屏幕的高度和宽度
	private float topPadding = 29f, gap = 35f, leftPadding = 68f, rightPadding = 37f; // padding值
	private float priceHeight = 0f;
	private float chartWidth = 0, chartHeight = 0; // 画布宽度和高度
	private float volumeHeight = 0; // 交易量高度
	private float step = 0; // 一分钟的宽度

	// 颜色
	private int upColor = getResources().getColor(R.color.line_E60000);
	private int downColor = getResources().getColor(R.color.line_08A443);
	private int priceColor = getResources().getColor(R.color.c_358AD9);
	private int averageColor = getResources().getColor(R.color.c_FFBF00);
	private int crosshairColor = getResources().getColor(R.color.line_A7BACC);
	private int axisColor = getResources().getColor(R.color.c_999999);
	private int textColor = getResources().getColor(R.color.c_4D4D4D);
	private int gridColor = getResources().getColor(R.color.c_DBDBDB);

	/**
	 * One Paint is shared by all draw helpers, so each helper sets the color, width, style and
	 * text size it needs; drawFrames sets the style back to FILL after stroking.
	 */
	private Paint paint = null;

	// 数据
	List tickList = null; // 分时数据 PriceVolume
	/**
	 * Replaced only on the UI thread, together with tickList, so trend is non-null whenever
	 * tickList is.
	 */
	private StockTrend trend = null;
	private StockInfo stockInfo = null;
	private float preClose = 0;
	private float priceRange = 0; // 最高(低)价与昨收的最大差
	private long maxVolume = 0;

	private float touchX = 0; // 手指移动的X坐标

	// 数据读取后投递到界面线程的任务
	public final Runnable startTask = new LineStartTask(this);

	private StockDataFetcher dataFetcher;

	public FullScreen_line_view(FullScreenLineActivity activity, StockInfo stockInfo) {
		super(activity);
		this.activity = activity;
		this.stockInfo = stockInfo;
		dataFetcher = new StockDataFetcher(activity);

		stockNameView = (TextView) this.activity.findViewById(R.id.txt_st_name);
		priceView = (TextView) this.activity.findViewById(R.id.txt_st_price);
		changeView = (TextView) this.activity.findViewById(R.id.txtv_full_zd);
		volumeView = (TextView) this.activity.findViewById(R.id.txtv_full_cjl);
		amountView = (TextView) this.activity.findViewById(R.id.txtv_full_cje);

		// Sized from the display like FullScreen_Kline_view.
		DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// E.g. a 1280x720 display gives chartHeight 720-29-35 = 656, priceHeight 328, volumeHeight
		// about 118, chartWidth 1280-68-37 = 1175 and step about 4.9 px per minute.
		chartHeight = screenHeight - topPadding - gap;
		priceHeight = chartHeight * 0.5f;
		volumeHeight = chartHeight * 0.18f;
		chartWidth = screenWidth - leftPadding - rightPadding;
		step = chartWidth / 240f;

		paint = new Paint();
		paint.setAntiAlias(true);

		// Long-clickable makes super.onTouchEvent return true, so the view keeps getting MOVE and
		// UP events after DOWN.
		setLongClickable(true);
		this.setBackgroundColor(getResources().getColor(R.color.back_F5F5F5));
		zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_in);

		this.refreshThread = new LineRefreshThread(this);
		this.refreshThread.start();
	}

	/**
	 * Runs on the refresh thread. A failed fetch keeps the old points; updateInfo is posted to the
	 * UI thread in both cases.
	 */
	void refreshData() {
		StockTrend data = dataFetcher.getTrendData(stockInfo.getCode(), stockInfo.getMarket());
		if (data != null && data.getPriceVolumes() != null) {
			final StockTrend newTrend = data;
			// With preClose 10.00, high 10.50 and low 9.80 the range below is max(0.50, 0.20) =
			// 0.50, so the price pane spans 9.50 to 10.50.
			final float newPreClose = data.getPreClose();
			// The price pane is symmetric around the previous close, as in MiniCLineView.
			final float newRange = Math.max(Math.abs(data.getMaxPrice() - newPreClose), Math.abs(newPreClose - data.getMinPrice()));
			// Largest single-tick volume; it scales the bars so the tallest fills the volume pane.
			long max = 0;
			for (Object obj : data.getPriceVolumes()) {
				max = Math.max(max, ((PriceVolume) obj).getVolume());
			}
			final long newMax = max;
			// 在界面线程中一次性替换数据，绘制时不会混用新旧数据
			this.post(new Runnable() {
				@Override
				public void run() {
					trend = newTrend;
					preClose = newPreClose;
					priceRange = newRange;
					maxVolume = newMax;
					tickList = newTrend.getPriceVolumes();
				}
			});
		}
		// Posted after the swap runnable on the same queue, so startTask sees the new ticks; it is
		// posted even after a failed fetch.
		this.post(startTask);
	}

	void invalidateView() {
		postInvalidate();
	}

	// 更新商品状态
	void updateInfo() {
		stockNameView.setText(stockInfo.getName());
		// Only the name is shown until ticks exist.
		if (tickList == null || tickList.size() == 0)
			return;
		PriceVolume last = (PriceVolume) tickList.get(tickList.size() - 1);
		long total = 0;
		double money = 0;
		// Volume and amount are totalled over all ticks; the price shown is the last tick's.
		for (Object obj : tickList) {
			total += ((PriceVolume) obj).getVolume();
			money += ((PriceVolume) obj).getAmount();
		}
		priceView.setText(NumberFormatUtil.formatTwoDecimalsCached(last.getPrice()));
		// trend is set together with tickList, so it is non-null here.
		changeView.setText("涨跌：" + trend.getPercentChange() + "（" + trend.getChange() + "）");
		changeView.setWidth(260);
		volumeView.setText("成交量：" + NumberFormatUtil.formatShareCount(total));
		volumeView.setWidth(260);
		amountView.setText("成交额：" + NumberFormatUtil.formatVolume(money));
		amountView.setWidth(260);
	}

	private float toPriceY(float price) {
		// Maps preClose to the pane's middle, preClose+priceRange to topPadding and
		// preClose-priceRange to the pane's bottom; callers must ensure priceRange > 0, as onDraw
		// does.
		return topPadding + priceHeight * 0.5f - (price - preClose) / priceRange * priceHeight * 0.5f;
	}

	// 绘制边框、网格和时间
	private void drawFrames(Canvas canvas) {
		float volumeTop = topPadding + priceHeight + gap;
		paint.setColor(Color.WHITE);
		canvas.drawRect(leftPadding, topPadding, leftPadding + chartWidth, topPadding + priceHeight, paint);
		canvas.drawRect(leftPadding, volumeTop, leftPadding + chartWidth, volumeTop + volumeHeight, paint);
		paint.setStrokeWidth(0.5f);
		paint.setColor(gridColor);
		// Only the price pane gets grid lines: three horizontal and three vertical, one at each
		// quarter.
		for (int i = 1; i < 4; i++) {
			canvas.drawLine(leftPadding, topPadding + priceHeight * i / 4f, leftPadding + chartWidth, topPadding + priceHeight * i / 4f, paint);
			canvas.drawLine(leftPadding + chartWidth * i / 4f, topPadding, leftPadding + chartWidth * i / 4f, topPadding + priceHeight, paint);
		}
		paint.setStrokeWidth(1.5f);
		paint.setColor(axisColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(leftPadding, topPadding, leftPadding + chartWidth, topPadding + priceHeight, paint);
		canvas.drawRect(leftPadding, volumeTop, leftPadding + chartWidth, volumeTop + volumeHeight, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(14f);
		paint.setColor(Color.GRAY);
		// Time labels sit just under the price pane, in the gap above the volume pane.
		canvas.drawText("09:30", leftPadding, topPadding + priceHeight + 15, paint);
		canvas.drawText("11:30/13:00", leftPadding + chartWidth / 2f - 40, topPadding + priceHeight + 15, paint);
		canvas.drawText("15:00", leftPadding + chartWidth - 40, topPadding + priceHeight + 15, paint);
	}

	// 价格刻度：最高、昨收、最低及涨跌幅
	private void drawAxisLabels(Canvas canvas) {
		paint.setTextSize(14f);
		float high = preClose + priceRange;
		float low = preClose - priceRange;
		// The percent is the range relative to preClose, e.g. 0.50 / 10.00 * 100 = 5.00%; a zero
		// preClose shows 0.
		String percent = NumberFormatUtil.formatTwoDecimalsCached(preClose == 0 ? 0 : priceRange / preClose * 100) + "%";
		paint.setColor(upColor);
		canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(high), leftPadding - 55, topPadding + 15f, paint);
		canvas.drawText(percent, leftPadding + chartWidth + 2, topPadding + 15f, paint);
		paint.setColor(Color.GRAY);
		canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(preClose), leftPadding - 55, topPadding + priceHeight * 0.5f + 5, paint);
		paint.setColor(downColor);
		canvas.drawText(NumberFormatUtil.formatTwoDecimalsCached(low), leftPadding - 55, topPadding + priceHeight - 1f, paint);
		canvas.drawText("-" + percent, leftPadding + chartWidth + 2, topPadding + priceHeight - 1f, paint);
		paint.setColor(Color.GRAY);
		// The largest volume labels the top of the volume pane.
		canvas.drawText(NumberFormatUtil.formatShareCount(maxVolume), leftPadding - 55, topPadding + priceHeight + gap + 15f, paint);
	}

	// 价格线、均价线和成交量柱
	private void drawLines(Canvas canvas) {
		float volumeBottom = topPadding + priceHeight + gap + volumeHeight;
		paint.setStrokeWidth(1.5f);
		for (int i = 0; i < tickList.size(); i++) {
			PriceVolume item = (PriceVolume) tickList.get(i);
			float x = leftPadding + step * i;
			// The first tick is compared with itself, so its bar takes the up color.
			PriceVolume before = i == 0 ? item : (PriceVolume) tickList.get(i - 1);
			paint.setColor(item.getPrice() >= before.getPrice() ? upColor : downColor);
			// Bar height is the pane height times volume / maxVolume, e.g. half the largest volume
			// reaches halfway up; maxVolume 0 leaves the bar flat.
			float volumeY = maxVolume == 0 ? volumeBottom : volumeBottom - item.getVolume() * volumeHeight / maxVolume;
			canvas.drawLine(x, volumeBottom, x, volumeY, paint);
			// Each segment joins the previous minute to this one, so a single tick draws no line.
			if (i > 0) {
				paint.setColor(averageColor);
				canvas.drawLine(x - step, toPriceY(before.getAveragePrice()), x, toPriceY(item.getAveragePrice()), paint);
				paint.setColor(priceColor);
				canvas.drawLine(x - step, toPriceY(before.getPrice()), x, toPriceY(item.getPrice()), paint);
			}
		}
	}

	// 绘制十字线和悬浮框
	private void drawTooltip(Canvas canvas) {
		// 0 is what onTouchEvent stores when there is no crosshair to show.
		if (touchX == 0) return;
		// The finger snaps to the nearest minute, e.g. step 4.9 and touchX 117 give round(49 /
		// 4.9) = 10; slots past the last tick show nothing.
		int idx = Math.round((touchX - leftPadding) / step);
		if (idx < 0 || idx >= tickList.size()) return;
		PriceVolume item = (PriceVolume) tickList.get(idx);
		float x = leftPadding + step * idx;
		paint.setStrokeWidth(1f);
		paint.setColor(crosshairColor);
		canvas.drawLine(x, topPadding, x, topPadding + priceHeight + gap + volumeHeight, paint);
		canvas.drawLine(leftPadding, toPriceY(item.getPrice()), leftPadding + chartWidth, toPriceY(item.getPrice()), paint);
		// 悬浮框放在离边缘较远的一侧
		float left = idx <= 120 ? x + 20 : x - 135;
		paint.setColor(Color.WHITE);
		// setAlpha must follow setColor, which resets alpha, to make the box translucent; the next
		// setColor replaces this alpha with the text color's.
		paint.setAlpha(220);
		canvas.drawRect(left, topPadding + 10, left + 115, topPadding + 110, paint);
		paint.setColor(textColor);
		paint.setTextSize(16f);
		int time = item.getTime();
		// time is read as hours*100+minutes, e.g. 905 prints 9:05 with the padded zero and 1330
		// prints 13:30.
		canvas.drawText("时间: " + time / 100 + ":" + (time % 100 < 10 ? "0" : "") + time % 100, left + 5, topPadding + 30, paint);
		canvas.drawText("价格: " + NumberFormatUtil.formatTwoDecimalsCached(item.getPrice()), left + 5, topPadding + 50, paint);
		canvas.drawText("均价: " + NumberFormatUtil.formatTwoDecimalsCached(item.getAveragePrice()), left + 5, topPadding + 70, paint);
		canvas.drawText("涨跌幅: " + item.getPercentChange(), left + 5, topPadding + 90, paint);
		canvas.drawText("成交量: " + item.getVolume(), left + 5, topPadding + 108, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawFrames(canvas);
		// With no ticks, or a flat day where priceRange is 0, only the frames and icon are drawn,
		// which also keeps toPriceY from dividing by zero.
		if (tickList != null && tickList.size() > 0 && priceRange > 0) {
			drawAxisLabels(canvas);
			drawLines(canvas);
			drawTooltip(canvas);
		}
		// The icon's top-left corner (67, 27) matches the close hit box in onTouchEvent.
		canvas.drawBitmap(zoomIcon, 67f, 27f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// 点击缩小图标区域时关闭全屏
			if (action == MotionEvent.ACTION_DOWN && x > 67f - 10 && x < 124f && y > 27f - 10 && y < 84f) {
				// A press in the box around the zoom icon, x 57..124 and y 17..84, closes the full
				// screen.
				this.activity.finish();
			}
			// Only the price pane moves the crosshair; touches on the volume pane or the margins
			// clear it.
			if (y < this.topPadding || y > this.topPadding + priceHeight || x < this.leftPadding || x > this.leftPadding + this.chartWidth) {
				this.touchX = 0;
			} else {
				this.touchX = x;
			}
			this.invalidateView();
		}
		if (action == MotionEvent.ACTION_UP) {
			this.touchX = 0;
			this.invalidateView();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setThreadFlag(int state) {
		if (this.refreshThread != null) {
			this.refreshThread.running_line = state;
		}
	}
}
