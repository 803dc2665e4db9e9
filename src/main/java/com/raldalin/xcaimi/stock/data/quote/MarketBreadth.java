/*
 * Holds a market-wide quote: QuoteBase's shared price and volume fields, plus counts of rising and
 * falling stocks, bid and ask order totals and a few trend values. An instance works as a factory.
 * parse reads one JSON object into a fresh MarketBreadth and returns it as Object, leaving the
 * receiver untouched, so callers must cast the result. getBuySellRatio later derives a ratio from
 * the two order totals that parse stored.
 */
package com.raldalin.xcaimi.stock.data.quote;

import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.util.StringUtil;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filename:	MarketBreadth.java
 */
public class MarketBreadth extends QuoteBase implements JsonParser{
	
	/**
	 * 上涨家数
	 */
	private short riseCount;
	
	/**
	 * 下跌家数
	 */
	private short fallCount;
	
	/**
	 * 股票总数
	 */
	private long totalStock;
	
	/**
	 * 委买数
	 */
	private long buyCount;
	
	/**
	 * 委卖数
	 */
	private long sellCount;
	
	/**
	 * 市场类型
	 */
	private short type;
	
	/**
	 * 领先
	 */
	private short lead;
	
	/**
	 * 上涨趋势
	 */
	private short riseTrend;
	
	/**
	 * 下跌趋势
	 */
	private short fallTrend;
	
	/**
	 * 股票总数
	 */
	private short totalStock2;
	
	/**
	 * 涨跌线
	 */
	private long adl;
	
	/**
	 * 现手
	 */
	private long hand;
	
	/**
	 * 量比
	 */
	private double liangbi;
	
	
	/**
	 * 换手
	 */
	private String huanshou;

	public void setLiangbi(double liangbi) {
		this.liangbi = liangbi;
	}

	public void setRiseCount(short riseCount) {
		this.riseCount = riseCount;
	}

	public void setTotalStock(long totalStock) {
		this.totalStock = totalStock;
	}

	public void setHuanshou(String huanshou) {
		this.huanshou = huanshou;
	}

	public void setFallCount(short fallCount) {
		this.fallCount = fallCount;
	}

	public void setBuyCount(long buyCount) {
		this.buyCount = buyCount;
	}

	public void setType(short type) {
		this.type = type;
	}

	/**
	 * Returns null when StringUtil.isEmpty reports the input empty; otherwise it returns a new
	 * instance, and the object it is called on is not filled. A JSONException from the JSONObject
	 * constructor or from any typed read propagates, so no partly built object is ever returned.
	 */
	@Override
	public Object parse(String jsonString)
			throws JSONException {
		
		MarketBreadth MarketBreadth = null;
		if(StringUtil.isEmpty(jsonString)){
			return MarketBreadth;
		}else{
			JSONObject jsonObject = new JSONObject(jsonString);
			
			// The JSON keys differ from the setter names: maxPrice feeds highPrice, minPrice feeds
			// lowPrice, newPrice feeds latestPrice, markup feeds change, total feeds volume,
			// totalAmount feeds turnover and currTime feeds time.
			float open = jsonObject.getString("open")==null?0:(float)jsonObject.getDouble("open");//开盘
			float prevClose = jsonObject.getString("prevClose")==null?0:(float)jsonObject.getDouble("prevClose");//前收盘价
			float highPrice = jsonObject.getString("maxPrice")==null?0:(float)jsonObject.getDouble("maxPrice");//最高价
			float lowPrice = jsonObject.getString("minPrice")==null?0:(float)jsonObject.getDouble("minPrice");//最低价
			float latestPrice = jsonObject.getString("newPrice")==null?0:(float)jsonObject.getDouble("newPrice");//最新价
			float change = jsonObject.getString("markup")==null?0:(float)jsonObject.getDouble("markup");//涨跌
			String changeRate = jsonObject.getString("markupRate")==null?"0":jsonObject.getString("markupRate");//涨跌百分比
			long volume = jsonObject.getString("total")==null?0:jsonObject.getLong("total");//成交量
			float turnover = jsonObject.getString("totalAmount")==null?0:(float)jsonObject.getDouble("totalAmount");//成交额
			int debtRatio = jsonObject.getString("nationDebtratio")==null?0:jsonObject.getInt("nationDebtratio");//国债持有量
			int time = jsonObject.getString("currTime")==null?0:jsonObject.getInt("currTime");//更新时间
			
			// Counts are read as int and narrowed to short, which keeps only the low 16 bits, so a
			// value of 40000 becomes -25536. The same narrowing applies to type, lead, both trend
			// values and totalStock2.
			short riseCount = jsonObject.getString("riseCount")==null?0:(short)jsonObject.getInt("riseCount");//上涨家数
			short fallCount = jsonObject.getString("fallCount")==null?0:(short)jsonObject.getInt("fallCount");//下跌家数
			long totalStock = jsonObject.getString("totalStock")==null?0:jsonObject.getLong("totalStock");//股票总数
			long buyCount = jsonObject.getString("buyCount")==null?0:jsonObject.getLong("buyCount");//委买数
			long sellCount = jsonObject.getString("sellCount")==null?0:jsonObject.getLong("sellCount");//委卖数
			short type = jsonObject.getString("type")==null?0:(short)jsonObject.getInt("type");//市场类型
			short lead = jsonObject.getString("lead")==null?0:(short)jsonObject.getInt("lead");//领先
			short riseTrend = jsonObject.getString("riseTrend")==null?0:(short)jsonObject.getInt("riseTrend");//上涨趋势
			short fallTrend = jsonObject.getString("fallTrend")==null?0:(short)jsonObject.getInt("fallTrend");//下跌趋势
			short totalStock2 = jsonObject.getString("totalStock2")==null?0:(short)jsonObject.getInt("totalStock2");//股票总数
			long adl = jsonObject.getString("adl")==null?0:jsonObject.getLong("adl");//涨跌线
			long hand = jsonObject.getString("hand")==null?0:jsonObject.getLong("hand");//现手
			// For liangbi and huanshou the stored value comes from optDouble and optString.
			// optDouble gives NaN for a value that is not a number, and optString gives the
			// value's text form; neither throws.
			double liangbi = jsonObject.getString("liangbi")==null?0:jsonObject.optDouble("liangbi");//量比
			String huanshou = jsonObject.getString("huanshou")==null?"":jsonObject.optString("huanshou");//换手
			
			MarketBreadth = new MarketBreadth();
			
			MarketBreadth.setTime(time);
			MarketBreadth.setHand(hand);
			MarketBreadth.setChange(change);
			MarketBreadth.setChangeRate(changeRate);
			MarketBreadth.setHighPrice(highPrice);
			MarketBreadth.setLowPrice(lowPrice);
			MarketBreadth.setDebtRatio(debtRatio);
			MarketBreadth.setLatestPrice(latestPrice);
			MarketBreadth.setOpen(open);
			// prevClose is private in QuoteBase, so setPrevClose is the only way this subclass can
			// store it, while the other base fields are protected.
			MarketBreadth.setPrevClose(prevClose);
			MarketBreadth.setVolume(volume);
			MarketBreadth.setTurnover(turnover);
			
			MarketBreadth.setRiseCount(riseCount);
			MarketBreadth.setFallCount(fallCount);
			MarketBreadth.setTotalStock(totalStock);
			MarketBreadth.setBuyCount(buyCount);
			MarketBreadth.setSellCount(sellCount);
			MarketBreadth.setType(type);
			MarketBreadth.setLead(lead);
			MarketBreadth.setRiseTrend(riseTrend);
			MarketBreadth.setFallTrend(fallTrend);
			MarketBreadth.setTotalStock2(totalStock2);
			MarketBreadth.setAdl(adl);
			MarketBreadth.setLiangbi(liangbi);
			MarketBreadth.setHuanshou(huanshou);
		}
		return MarketBreadth;
	}

	public void setSellCount(long sellCount) {
		this.sellCount = sellCount;
	}

	public void setLead(short lead) {
		this.lead = lead;
	}

	public void setAdl(long adl) {
		this.adl = adl;
	}

	public void setRiseTrend(short riseTrend) {
		this.riseTrend = riseTrend;
	}

	public void setHand(long hand) {
		this.hand = hand;
	}

	public void setFallTrend(short fallTrend) {
		this.fallTrend = fallTrend;
	}

	public void setTotalStock2(short totalStock2) {
		this.totalStock2 = totalStock2;
	}

	public double getLiangbi() {
		return liangbi;
	}
	
	public String getHuanshou() {
		return huanshou;
	}
	
	/**
	 * 委比：(委买数-委卖数)÷(委买数+委卖数)
	 */
	public float getBuySellRatio(){
		// Computes (buyCount - sellCount) / (buyCount + sellCount) as a plain fraction, not a
		// percentage. For example, buyCount 300 and sellCount 100 give 200 / 400 = 0.5. The
		// difference is taken in long arithmetic and then widened to float.
		float ratio = buyCount - sellCount;
		// The sum is narrowed to int, so a total above Integer.MAX_VALUE wraps. A zero total takes
		// the else branch and yields 0 instead of dividing by zero.
		int totalRatio = (int) (buyCount + sellCount);
		String formatted;
		if(totalRatio != 0){
			ratio = ratio / totalRatio;
		}else{
			ratio = 0;
		}
		// The text from NumberFormatUtil.formatTwoDecimals must be parseable by Float.parseFloat,
		// or a NumberFormatException escapes this getter.
		formatted = NumberFormatUtil.formatTwoDecimals(ratio);
		return Float.parseFloat(formatted);
	}
}
