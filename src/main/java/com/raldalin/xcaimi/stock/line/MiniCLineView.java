/*
 * Draws a small intraday price chart for one stock: 240 minute slots across, prices placed
 * symmetrically around the previous close, shading under the line, labels, and buy or sell icons
 * for recent turnovers. setStockCode asks shouldRefresh whether to restart a
 * MiniLineRefreshThread. That thread calls loadData off the UI thread and then refresh to schedule
 * onDraw. onDraw draws the line only when the loaded trend matches the current code and market,
 * and it rebuilds hitMap so onTouchEvent can show a tip for a tapped icon. The context must be an
 * Activity holding tv_turnover_tip.
 */
package com.raldalin.xcaimi.stock.line;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.data.chart.PriceVolume;
import com.raldalin.xcaimi.stock.data.chart.StockTrend;
import com.raldalin.xcaimi.trade.TurnoverItem;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MiniCLineView extends View {

	private Context context;
	/**
	 * Current stock identity, written by shouldRefresh and read by the polling thread when it
	 * calls loadData.
	 */
	public String stockCode;
	public short stockType;
	public String market;
	/**
	 * Time in milliseconds of the last accepted refresh; shouldRefresh uses it to allow repeat
	 * requests for the same stock only after 60 s.
	 */
	public long lastRequestTime;
	
	List priceVolumes;
	private StockTrend trend;
	private float maxPrice;
	private float minPrice;
	private float preClose;
	/**
	 * Number of loaded price points; the polling thread stops once this equals 240, a full
	 * session.
	 */
	int pointCount=0;
	
	private float height;
	private float width;

	
	private float topMargin=5f;
	private float bottomMargin=15f;
	private float leftMargin=5;
	private float rightMargin=85f;
	/**
	 * Horizontal pixels per minute slot (chartWidth/240), set in loadData. It is also the width of
	 * each shading stroke and the unit of the distance at which markers merge.
	 */
	private float priceStep;
	private float yScale;
	private float chartHeight;
	private float chartWidth;
	private float plotHeight;
	private float centerY;
	private float centerX;
	private int axisColor=Color.rgb(204, 204, 204);
	private int gridColor=Color.rgb(219, 219, 219);
	public int threadFlag=0;
	

	// 涨、跌和平标识色
	int flatColor = getResources().getColor(R.color.darkgray);
	int downColor = getResources().getColor(R.color.markup_green);
	int upColor = getResources().getColor(R.color.markup_red);
	private int priceLineColor;
	private int areaColor;
	private MiniLineRefreshThread refreshThread;
	
	private Paint linePaint;
	private Paint gridPaint;
	
	private Bitmap sellIcon;
	private Bitmap buyIcon;
	
	private ArrayList turnovers;
	/**
	 * Maps an "x:y" key, the screen centre of one drawn icon, to the list of turnover maps grouped
	 * at that icon.
	 */
	private HashMap hitMap;
	private TextView tipView;
	
	public int tolerance=1;
	
	public MiniCLineView(Context context) {
		super(context);
		
		linePaint = new Paint();
		gridPaint = new Paint();
		priceLineColor=getResources().getColor(R.color.c_358AD9);
		this.areaColor=getResources().getColor(R.color.c_F1F7Fb);
		
		this.context=context;
		// The width is the full screen width and the height is 146.67 dp; the derived sizes below
		// are fixed here. For example, a width of 1080 gives chartWidth 1080-5-85 = 990.
		this.width=(float) context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		this.height=DisplayUtil.dp2px(context, 146.66667f);
		this.chartHeight = this.height-topMargin-bottomMargin;
		this.chartWidth = this.width-leftMargin-rightMargin;
		this.plotHeight=chartHeight;
		this.centerY = topMargin + plotHeight * .5f;
		this.centerX = leftMargin + chartWidth * .5f;	
		
		InputStream sellStream=context.getResources().openRawResource(R.drawable.sell);
		InputStream buyStream=context.getResources().openRawResource(R.drawable.buy);
		this.sellIcon=new BitmapDrawable(sellStream).getBitmap();
		this.buyIcon=new BitmapDrawable(buyStream).getBitmap();
		try {
			sellStream.close();
			buyStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		hitMap=new HashMap<String, ArrayList>();
		
		axisColor=getResources().getColor(R.color.border_1);
		gridColor=getResources().getColor(R.color.border_2);
		
		// The tip belongs to the hosting Activity, so the cast fails unless context is an
		// Activity, and a view with this id must exist there.
		tipView=(TextView) ((Activity)context).findViewById(R.id.tv_turnover_tip);
		tipView.setVisibility(View.GONE);
	}
	
	/**
	 * Clears the loaded data and hides the tip but keeps the stock identity, then schedules a
	 * redraw that shows only the axes.
	 */
	public void reset(){
		this.pointCount=0;
		this.trend=null;
		this.priceVolumes=null;
		this.turnovers=null;
		this.maxPrice=0f;
		this.minPrice=0f;
		this.preClose=0f;
		tipView.setVisibility(View.GONE);
		refresh();
	}
	
	/**
	 * Draws one segment per consecutive pair of points at x = leftMargin + priceStep*i. For each
	 * segment it also draws a translucent vertical stroke from the chart bottom up to the
	 * segment's end, which shades the area below the line.
	 */
	public void drawPriceLine(Canvas canvas){
		linePaint.setColor(priceLineColor);
		linePaint.setStrokeWidth(2f);
		linePaint.setAntiAlias(true);
		
		gridPaint.setColor(areaColor);
		gridPaint.setStrokeWidth(priceStep);
		gridPaint.setAntiAlias(true);
		gridPaint.setAlpha(60);
		
		if(priceVolumes==null||priceVolumes.size()<2) return;
		for (int i = 0; i < priceVolumes.size()-1; i++) {
			PriceVolume priceVolume=(PriceVolume) priceVolumes.get(i);
			PriceVolume nextPriceVolume=(PriceVolume) priceVolumes.get(i+1);
			float y1=toScreenY(NumberFormatUtil.firstNonZero(preClose,nextPriceVolume.getPrice()));
			canvas.drawLine(leftMargin+priceStep*i, 
					toScreenY(NumberFormatUtil.firstNonZero(preClose,priceVolume.getPrice())),
					leftMargin+priceStep*(i+1), 
					y1,
					linePaint);
			canvas.drawLine(leftMargin+2f+priceStep*i, 
					topMargin+plotHeight, 
					leftMargin+2f+priceStep*i, 
					y1,
					gridPaint);
		}
	}
	
	 /**
	  * Fetches the trend and the latest turnovers synchronously, so it must run off the UI thread.
	  * Any exception is printed and skips the rest of both fetches, but the range computation
	  * below still runs on whichever trend is held, including one from an earlier call.
	  */
	 public void loadData(String code,short type,String market){
			if(StringUtil.isEmpty(code)) return;
			try {
				HashMap params=new HashMap();
				params.put("code", code);
				params.put("market", market);
				DataRequest dataRequest=new DataRequest(context,"/quote/trend", params);
				JsonResponse response=new ModelFetcher(dataRequest, StockTrend.class).fetch();
				if (response!=null) {
					this.trend=(StockTrend) response.getData();
				}
				
				// 查询最新成交记录
				HashMap turnoverParams=new HashMap();
				turnoverParams.put("code", code);
				turnoverParams.put("market", market);
				turnoverParams.put("type", 2);
				DataRequest turnoverRequest=new DataRequest(context,"/vtrade/listLatestTurnover",turnoverParams);
				JsonResponse turnoverResponse=new ModelFetcher(turnoverRequest, TurnoverItem.class).fetch();
				if (turnoverResponse!=null) {
					ArrayList list=turnoverResponse.getList();
					if (list!=null&&list.size()>0) {
						// Each turnover becomes a map with the keys that drawMarker and
						// buildTipText read.
						ArrayList newTurnovers=new ArrayList();
						for (Object obj:list) {
							TurnoverItem turnoverItem=(TurnoverItem) obj;
							HashMap tem=new HashMap();
							tem.put("time", turnoverItem.getTime());
							tem.put("serviceType", turnoverItem.getServiceType());
							tem.put("userName", turnoverItem.getUserName());
							tem.put("description", turnoverItem.getDescription());
							tem.put("price", turnoverItem.getPrice());
							newTurnovers.add(tem);
						}
						// Turnovers are replaced only by a non-empty list; an empty result keeps
						// the earlier ones.
						turnovers=newTurnovers;
					}
					
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			if(trend!=null&&trend.getPriceVolumes()!=null){
				priceVolumes = trend.getPriceVolumes();
				this.pointCount=priceVolumes.size();
				maxPrice=trend.getMaxPrice();
				minPrice=trend.getMinPrice();
				preClose=trend.getPreClose();
				// When the whole day sits at the previous close, max and min become 0, so the
				// widening below yields 0 to twice the close; a close of 10 gives an axis from 0
				// to 20.
				if(maxPrice==minPrice&&maxPrice==preClose){
					maxPrice=0f;
					minPrice=0f;
				}
					float preX = maxPrice;
					float preC = preClose;
					float preI = minPrice;
					// Widens the range symmetrically so that preClose sits at centerY, with the
					// larger distance to either extreme setting both sides. For example, close 10,
					// max 10.5 and min 9.8 give distances 0.5 and 0.2, so the range becomes 9.5 to
					// 10.5 and yScale becomes plotHeight/1.0.
					float diff1 = Math.abs(preX - preC);
					float diff2 = Math.abs(preC - preI);
					maxPrice = (diff1 > diff2) ? preC + diff1 : preC + diff2;
					minPrice = 2f * preC - maxPrice;
					yScale = plotHeight / (this.maxPrice - this.minPrice);
					// The 240 slots cover 09:30 to 11:30 and 13:00 to 15:00; with chartWidth 990,
					// each slot is 4.125 px.
					priceStep =chartWidth/(240f);
			}	
			
			
			
		}
	 
	 /**
	  * An existing poller is told to stop by setting running to 0; it exits at its next check, not
	  * at once.
	  */
	 public void startRefreshThread(){
			if(this.refreshThread == null) {
				this.refreshThread = new MiniLineRefreshThread(this);
				this.refreshThread.start();
			}else {
				this.refreshThread.running = 0;
				this.refreshThread = new MiniLineRefreshThread(this);
				this.refreshThread.start();
			}	
		}
	 
	/**
	 * Only the stored size changes; chartWidth, centerX and centerY keep the values computed in
	 * the constructor.
	 */
	public void setLineHeight(float height) {
		this.height = height;
	}
	public void setLineWidth(float width) {
		this.width = width;
	}
	 
	/**
	 * Restarts polling and clears the chart only when shouldRefresh reports a new code, a new
	 * type, or more than 60 s since the last accepted request.
	 */
	public void setStockCode(String code,short type,String market){
		if (shouldRefresh(code,type,market)) {
			startRefreshThread();
			reset();
		}
	}
	
	/**
	 * Prices above preClose map above centerY; for example, yScale 100, price 10.2 and close 10
	 * give centerY - 20.
	 */
	public float toScreenY(float y) {
		return centerY - (y - preClose) * yScale;
	}
	
	public void drawAxes(Canvas canvas){
		linePaint.setColor(axisColor);
		linePaint.setStrokeWidth(1.4f);
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(1f);
		
		// 绘制底部横线
		canvas.drawLine(leftMargin,height-bottomMargin, width, height-bottomMargin,
				linePaint);
		
		// 绘制右边的柱子
		canvas.drawLine(width-rightMargin,topMargin,width-rightMargin,height-bottomMargin,
				linePaint);
		
		// 绘制中间的线
		canvas.drawLine(centerX, topMargin, centerX, height-bottomMargin, gridPaint);
		
		// 绘制横向的中心线
		canvas.drawLine(leftMargin,centerY,width-rightMargin,centerY,gridPaint);
		
	}
	
	/**
	 * postInvalidate, unlike invalidate, may be called from the polling thread.
	 */
	public void refresh(){
		postInvalidate();
	}
	
	public void drawLabels(Canvas canvas){
		linePaint.setTextSize(17f);
		String maxPrice=String.valueOf(NumberFormatUtil.formatTwoDecimals((double)this.maxPrice));
		String avePrice=String.valueOf(NumberFormatUtil.formatTwoDecimals((double)this.preClose));
		String minPrice=String.valueOf(NumberFormatUtil.formatTwoDecimals((double)this.minPrice));
		// Each extreme is coloured by which side of the previous close it falls on; after
		// loadData's widening, max is never below that close and min never above it.
		if (this.maxPrice>preClose) {
			linePaint.setColor(upColor);
		}else if (this.maxPrice<preClose) {
			linePaint.setColor(downColor);
		}else if (this.maxPrice==preClose) {
			linePaint.setColor(flatColor);
		}
		
		canvas.drawText(maxPrice, width-rightMargin+5f, topMargin+12, linePaint);
		linePaint.setColor(0xff888888);
		canvas.drawText(avePrice, width-rightMargin+5f,
				topMargin+plotHeight/2+6, linePaint);
		if (this.minPrice>preClose) {
			linePaint.setColor(upColor);
		}else if(this.minPrice<preClose){
			linePaint.setColor(downColor);
		}else if (this.minPrice==preClose) {
			linePaint.setColor(flatColor);
		}
		canvas.drawText(minPrice, width-rightMargin+5f,
				topMargin+plotHeight-3f, linePaint);
		linePaint.setColor(getResources().getColor(R.color.c_4D4D4D));
		canvas.drawText("09:30", leftMargin,height+5f, linePaint);
		canvas.drawText("11:30/13:00", leftMargin+chartWidth/2f-35f, height+5f,
				linePaint);
		canvas.drawText("15:00", width-rightMargin-32, height+5f, linePaint);
		
	}
	
	/* 解析成交时间为分钟坐标索引
	 * 0930~1130：0-120    1300~1500：120-240
	 */
	private int parseMinuteIndex(String time){
		int index=-1;
		if (!StringUtil.isEmpty(time)&&time.matches("\\d{2}:\\d{2}")) {
			String times[]=time.split(":");
			int hour=Integer.parseInt(times[0]);
			int minute=Integer.parseInt(times[1]);
			if ((hour>9||(hour==9&&minute>=30))
					&&(hour<15||(hour==15&&minute==0))) {
				// For example, 10:15 gives 60+15-30 = 45, 11:45 is clamped to 120, 13:00 gives
				// 240-120 = 120, and 14:59 gives 239. Times before 09:30, after 15:00, or not in
				// two-digit HH:mm form give -1.
				if (hour>11) {
					index=(hour-9)*60+minute-120;
				}else if (hour<=11) {
					if (hour==11) {
						if (minute<=30) {
							index=(hour-9)*60+minute-30;
						}else {
							index=(hour-9)*60;
						}
					}else {
						index=(hour-9)*60+minute-30;
					}
				}
			}
		}
		
		return index;
	}
	
	private void drawMarkers(Canvas canvas){
		for (Object obj:turnovers) {
			HashMap item=(HashMap) obj;
			drawMarker(canvas, item);
		}
	}
	/* 绘制买卖标志
	 * 1:买入 2:卖出
	 */
	private void drawMarker(Canvas canvas,HashMap item){
		// Values are cast back to the types stored by loadData, and price is parsed from its
		// string form.
		String time=(String) item.get("time");
		int serviceType=(Integer) item.get("serviceType");
		float price=Float.parseFloat(item.get("price").toString());
		
		int minuteIndex=parseMinuteIndex(time);
		// Markers outside trading minutes or outside the displayed price range are skipped and get
		// no hit area.
		if (minuteIndex == -1||!(price>=minPrice&&price<=maxPrice)) {
			return;
		}
		float x,y;
		x=leftMargin+minuteIndex*priceStep;
		y=toScreenY(NumberFormatUtil.firstNonZero(preClose,price));
		// A marker within tolerance*priceStep of an existing icon horizontally joins that icon's
		// group and draws nothing; otherwise it gets a new key and an icon. With priceStep 4.125
		// and tolerance 1, trades at minutes 45 and 46 share one icon.
		String key=findHitKey(x, y);
		if (StringUtil.isEmpty(key)) {
			ArrayList list=(ArrayList) hitMap.get(x+":"+y);
			if (list==null) {
				list=new ArrayList();
			}
			list.add(item);
			hitMap.put(x+":"+y, list);
			// Both icons are centred using the buy icon's size; a serviceType other than 1 or 2
			// gets a hit area but no icon.
			if (serviceType==1) { // 买入
				canvas.drawBitmap(buyIcon, x-buyIcon.getWidth()*0.5f, y-buyIcon.getHeight()*0.5f, linePaint);
			}else if (serviceType==2) { // 卖出
				canvas.drawBitmap(sellIcon, x-buyIcon.getWidth()*0.5f, y-buyIcon.getHeight()*0.5f, linePaint);
			}
		}else {
			ArrayList list=(ArrayList) hitMap.get(key);
			if (list==null) {
				list=new ArrayList();
			}
			list.add(item);
			hitMap.put(key, list);
		}
		
	}
	
	/**
	 * Matches on x alone and returns the first close key in HashMap iteration order, or an empty
	 * string when no key is close enough.
	 */
	private String findHitKey(float x,float y){
		if (hitMap!=null&&hitMap.size()>0) {
			Iterator iterator=hitMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry=(Map.Entry) iterator.next();
				String key=(String) entry.getKey();
				String[] parts=key.split(":");
				float tx=Float.parseFloat(parts[0]);
				if (Math.abs(tx-x)<=priceStep*tolerance) {
					return key;
				}
			}
		}
		return "";
	}
	
	/**
	 * Positions the tip for an icon whose top-left corner is (x, y). Near the left edge (x up to
	 * 60) the tip is pinned left; near the chart's right end it is pinned right by rightMargin;
	 * otherwise it starts 35 px left of x.
	 */
	private RelativeLayout.LayoutParams tipLayoutParams(float x,float y){
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if (x<=60.0f) { // 位于左侧
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin=5;
			// Near the top (y up to 40) the tip goes below the icon; otherwise it goes above it.
			if (y<=40.0f) {
				params.topMargin=(int) (y+buyIcon.getHeight()*0.5+15.0f);
			}else {
				params.topMargin=(int) (y-buyIcon.getHeight()*0.5-22.0f);
			}
		}else if (x>=chartWidth-60.0f) { // 位于右侧
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin=(int) rightMargin;
			if (y<=40.0f) {
				params.topMargin=(int) (y+buyIcon.getHeight()*0.5+15.0f);
			}else {
				params.topMargin=(int) (y-buyIcon.getHeight()*0.5-22.0f);
			}
		}else { // 中间
			if (y<=40.0f) {
				params.topMargin=(int) (y+buyIcon.getHeight()*0.5+15.0f);
			}else {
				params.topMargin=(int) (y-buyIcon.getHeight()*0.5-22.0f);
			}
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin=(int) (x-35.0f);
		}
		
		return params;
	}
	
	/**
	 * Returns an empty string for no items, or for a single item whose serviceType is neither 1
	 * nor 2; callers then show no tip.
	 */
	private String buildTipText(ArrayList list){
		if (list==null||list.size()<=0) {
			return "";
		}
		String name=(String) ((HashMap)list.get(0)).get("userName");
		if (name.length()>6) {
			name=name.substring(0, 6);
		}
		// Several items give a text naming the first user, cut to six characters, with the total
		// count; a single item gives a buy or sell text.
		if (list.size()>1) {
			return "实盘用户 "+name+" 等\n共"+list.size()+"人次该价位买入/卖出";
		}else {
			// 只有一个交易
			int serviceType=(Integer) ((Map)list.get(0)).get("serviceType");
			if (serviceType==1) {
				return "实盘用户 "+name+"\n该价位买入";
			}else if (serviceType==2) {
				return "实盘用户 "+name+"\n该价位卖出";
			}
		}
		return "";
	}
	
	/**
	 * Hit-tests the touch against each group's icon rectangle, centred on its key and sized by the
	 * buy icon. The first hit shows its tip if the text is non-empty, and a miss hides the tip.
	 * With no hit areas, the tip is left as it is.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x=event.getX();
		float y=event.getY();
		if (hitMap!=null&&hitMap.size()>0) {
			Iterator iterator=hitMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry=(Map.Entry) iterator.next();
				String key=(String) entry.getKey();
				String[] parts=key.split(":");
				float tx=Float.parseFloat(parts[0]);
				float ty=Float.parseFloat(parts[1]);
				ArrayList list=(ArrayList) entry.getValue();
				// 计算图标坐标范围
				float left=tx-buyIcon.getWidth()*0.5f;
				float right=tx+buyIcon.getWidth()*0.5f;
				float top=ty-buyIcon.getHeight()*0.5f;
				float bottom=ty+buyIcon.getHeight()*0.5f;
				// 判断用户触点是否位于图标范围
				if (x>=left&&x<=right&&y >= top && y<=bottom) {
					// 生成提示文本
					String tip=buildTipText(list);
					if (!StringUtil.isEmpty(tip)) {
						// 设置布局参数
						RelativeLayout.LayoutParams params=tipLayoutParams(left, top);
						tipView.setLayoutParams(params);
						tipView.setText(tip);
						tipView.setVisibility(View.VISIBLE);
					}
					return super.onTouchEvent(event);
				}
			}
		}else {
			return super.onTouchEvent(event);
		}
		tipView.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}

	/**
	 * Markers are drawn last so they sit on top. hitMap must be cleared before drawMarkers runs,
	 * so that groups from the previous frame do not absorb new markers.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		linePaint.setAntiAlias(true);
		drawAxes(canvas);
		String code="";
		String market="";
		if(trend!=null){
			code=trend.getStockCode();
			market=trend.getMarket();
			// Codes longer than six characters lose their first two characters before the
			// comparison, so "ab123456" becomes "123456".
			if(code.length()>6){
				code=code.substring(2);
			}
		}	
		// Only the currently selected stock is drawn, so a trend still held for a previous stock
		// stays hidden.
		if(!StringUtil.isEmpty(stockCode)&&
				stockCode.equalsIgnoreCase(code)&&this.market.equalsIgnoreCase(market)){
			drawPriceLine(canvas);
			drawLabels(canvas);
		}
		// Hit areas are rebuilt on every draw. With no turnovers, the map is left empty.
		hitMap.clear();
		if (turnovers!=null&&turnovers.size()>0) {
			drawMarkers(canvas);
		}
	}
	
	/**
	 * Records the requested identity and returns whether data should reload; an empty code clears
	 * the identity and returns false.
	 */
	private boolean shouldRefresh(String code,short type,String market){
		long current=new Date().getTime();
		boolean flag = false;
		if (StringUtil.isEmpty(code)) {
			stockCode="";
			stockType=-1;
			this.market="";	
		}else {
			if(code.equals(stockCode)){
				if(type==stockType){
					// With the same code and type, data reloads only after 60 s; a call that
					// differs only in market does not count as new and its market is not stored.
					if(current - lastRequestTime > 60*1000){ //更新等待时间
						flag = true;
						lastRequestTime = current;
					}
				}else{
					flag = true;		 //股票类型不同，刷新数据
					lastRequestTime = current;
					stockType=type;
					this.market=market;	
				}
			}else{
				flag = true;             //股票编码不同，刷新数据
				lastRequestTime = current;
				stockCode=code;
				stockType=type;
				this.market=market;
			}
		}
		
		return flag;
	}
	
	/**
	 * A change into 1 starts a poller; any other value stops the current one by setting its
	 * running flag to 0. Passing 1 twice does not start a second thread.
	 */
	public void setThreadFlag(int threadFlag){
		if (this.threadFlag!=1&&threadFlag==1) {
			this.threadFlag=1;
			startRefreshThread();
		} else {
			this.threadFlag = threadFlag;
		}
		if (this.threadFlag!=1&&this.refreshThread != null) {
			refreshThread.running =0;
		}
	}
}
