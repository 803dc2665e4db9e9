/*
 * Holds a five-level order book quote: QuoteBase's shared price fields, plus a price and a
 * quantity for each of five bid and five ask levels, the current hand size, a volume ratio and a
 * turnover-rate string. parse turns one JSON object into a new OrderBookQuote. getDepthRatio then
 * sums the ten quantities that parse stored and compares bid depth against ask depth. Values are
 * stored exactly as the JSON supplies them, with no ordering or range step in between.
 */
package com.raldalin.xcaimi.stock.data.quote;

import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.util.StringUtil;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装五档行情数据
 * 
 */
public class OrderBookQuote extends QuoteBase implements JsonParser{
	
	/**
	 * 买一价
	 */
	private float buyPrice1;
	
	/**
	 * 买一量
	 */
	private long buyCount1;
	
	/**
	 * 买二价
	 */
	private float buyPrice2;
	
	/**
	 * 买二量
	 */
	private long buyCount2;
	
	/**
	 * 买三价
	 */
	private float buyPrice3;
	
	/**
	 * 买三量
	 */
	private long buyCount3;
	
	/**
	 * 买四价
	 */
	private float buyPrice4;
	
	/**
	 * 买四量
	 */
	private long buyCount4;
	
	/**
	 * 买五价
	 */
	private float buyPrice5;
	
	/**
	 * 买五量
	 */
	private long buyCount5;
	
	/**
	 * 卖一价
	 */
	private float sellPrice1;
	
	/**
	 * 卖一量
	 */
	private long sellCount1;
	
	/**
	 * 卖二价
	 */
	private float sellPrice2;
	
	/**
	 * 卖二量
	 */
	private long sellCount2;
	
	/**
	 * 卖三价
	 */
	private float sellPrice3;
	
	/**
	 * 卖三量
	 */
	private long sellCount3;
	
	/**
	 * 卖四价
	 */
	private float sellPrice4;
	
	/**
	 * 卖四量
	 */
	private long sellCount4;
	
	/**
	 * 卖五价
	 */
	private float sellPrice5;
	
	/**
	 * 卖五量
	 */
	private long sellCount5;
	
	/**
	 * 现手
	 */
	private long hand;
	
	/**
	 * 量比
	 */
	private float liangbi;
	
	/**
	 * 换手
	 */
	private String huanshou;

	public void setBuyCount1(long buyCount1) {
		this.buyCount1 = buyCount1;
	}

	public void setHuanshou(String huanshou) {
		this.huanshou = huanshou;
	}

	public void setBuyCount2(long buyCount2) {
		this.buyCount2 = buyCount2;
	}
	
	/**
	 * Returns null for input that StringUtil.isEmpty reports empty, and otherwise a fresh
	 * instance; the receiver is not modified. Every key is read with a get method and no fallback,
	 * so the JSON must carry all of them: open through currTime, the twenty level keys, hand,
	 * liangbi and huanshou. A missing or unreadable key throws JSONException.
	 */
	@Override
	public Object parse(String jsonString)
			throws JSONException {
		
		OrderBookQuote orderBookQuote = null;
		if(StringUtil.isEmpty(jsonString)){
			return orderBookQuote;
		}
		
		JSONObject jsonObject = new JSONObject(jsonString);
		
		// The key-to-field mapping matches MarketBreadth: maxPrice becomes highPrice, minPrice
		// becomes lowPrice, newPrice becomes latestPrice, markup becomes change, total becomes
		// volume, totalAmount becomes turnover, nationDebtratio becomes debtRatio and currTime
		// becomes time.
		float open = (float)jsonObject.getDouble("open");//开盘
		float prevClose = (float)jsonObject.getDouble("prevClose");//前收盘价
		float highPrice = (float)jsonObject.getDouble("maxPrice");//最高价
		float lowPrice = (float)jsonObject.getDouble("minPrice");//最低价
		float latestPrice = (float)jsonObject.getDouble("newPrice");//最新价
		float change = (float)jsonObject.getDouble("markup");//涨跌
		String changeRate = jsonObject.getString("markupRate");//涨跌百分比
		long volume = jsonObject.getLong("total");//成交量
		float turnover = (float)jsonObject.getDouble("totalAmount");//成交额
		int debtRatio = jsonObject.getInt("nationDebtratio");//国债持有量
		int time = jsonObject.getInt("currTime");//更新时间
		
		// Bid level n is read from the buyPrice and buyCount keys with suffix n, for n from 1 to
		// 5. Prices are narrowed from double to float, and quantities stay long.
		float buyPrice1 = (float)jsonObject.getDouble("buyPrice1");
		long buyCount1 = jsonObject.getLong("buyCount1");
		float buyPrice2 = (float)jsonObject.getDouble("buyPrice2");
		long buyCount2 = jsonObject.getLong("buyCount2");
		float buyPrice3 = (float)jsonObject.getDouble("buyPrice3");
		long buyCount3 = jsonObject.getLong("buyCount3");
		float buyPrice4 = (float)jsonObject.getDouble("buyPrice4");
		long buyCount4 = jsonObject.getLong("buyCount4");
		float buyPrice5 = (float)jsonObject.getDouble("buyPrice5");
		long buyCount5 = jsonObject.getLong("buyCount5");
		
		// The ask side mirrors the bid side, using the sellPrice and sellCount keys.
		float sellPrice1 = (float)jsonObject.getDouble("sellPrice1");
		long sellCount1 = jsonObject.getLong("sellCount1");
		float sellPrice2 = (float)jsonObject.getDouble("sellPrice2");
		long sellCount2 = jsonObject.getLong("sellCount2");
		float sellPrice3 = (float)jsonObject.getDouble("sellPrice3");
		long sellCount3 = jsonObject.getLong("sellCount3");
		float sellPrice4 = (float)jsonObject.getDouble("sellPrice4");
		long sellCount4 = jsonObject.getLong("sellCount4");
		float sellPrice5 = (float)jsonObject.getDouble("sellPrice5");
		long sellCount5 = jsonObject.getLong("sellCount5");
		
		long hand =  jsonObject.getLong("hand");//现手
		// The volume ratio is narrowed to float here to match setLiangbi's parameter type.
		float liangbi =  (float)jsonObject.getDouble("liangbi");//量比
		String huanshou =  jsonObject.getString("huanshou");//换手
		
		// The locals are copied into the new object only after every read has succeeded, so a
		// thrown exception never leaves a partly filled instance reachable by the caller.
		orderBookQuote = new OrderBookQuote();
		orderBookQuote.setTime(time);
		orderBookQuote.setHand(hand);
		orderBookQuote.setHuanshou(huanshou);
		orderBookQuote.setLiangbi(liangbi);
		
		orderBookQuote.setChange(change);
		orderBookQuote.setChangeRate(changeRate);
		orderBookQuote.setHighPrice(highPrice);
		orderBookQuote.setLowPrice(lowPrice);
		orderBookQuote.setDebtRatio(debtRatio);
		orderBookQuote.setLatestPrice(latestPrice);
		orderBookQuote.setOpen(open);
		orderBookQuote.setPrevClose(prevClose);
		orderBookQuote.setVolume(volume);
		orderBookQuote.setTurnover(turnover);
		
		orderBookQuote.setBuyCount1(buyCount1);
		orderBookQuote.setBuyCount2(buyCount2);
		orderBookQuote.setBuyCount3(buyCount3);
		orderBookQuote.setBuyCount4(buyCount4);
		orderBookQuote.setBuyCount5(buyCount5);
		orderBookQuote.setBuyPrice1(buyPrice1);
		orderBookQuote.setBuyPrice2(buyPrice2);
		orderBookQuote.setBuyPrice3(buyPrice3);
		orderBookQuote.setBuyPrice4(buyPrice4);
		orderBookQuote.setBuyPrice5(buyPrice5);

		orderBookQuote.setSellCount1(sellCount1);
		orderBookQuote.setSellCount2(sellCount2);
		orderBookQuote.setSellCount3(sellCount3);
		orderBookQuote.setSellCount4(sellCount4);
		orderBookQuote.setSellCount5(sellCount5);
		orderBookQuote.setSellPrice1(sellPrice1);
		orderBookQuote.setSellPrice2(sellPrice2);
		orderBookQuote.setSellPrice3(sellPrice3);
		orderBookQuote.setSellPrice4(sellPrice4);
		orderBookQuote.setSellPrice5(sellPrice5);
		
		return orderBookQuote;
	}

	public void setBuyCount3(long buyCount3) {
		this.buyCount3 = buyCount3;
	}

	public void setBuyCount4(long buyCount4) {
		this.buyCount4 = buyCount4;
	}

	public void setBuyCount5(long buyCount5) {
		this.buyCount5 = buyCount5;
	}

	public void setSellCount1(long sellCount1) {
		this.sellCount1 = sellCount1;
	}

	public void setLiangbi(float liangbi) {
		this.liangbi = liangbi;
	}

	public void setSellCount2(long sellCount2) {
		this.sellCount2 = sellCount2;
	}

	public void setBuyPrice1(float buyPrice1) {
		this.buyPrice1 = buyPrice1;
	}

	public void setSellCount3(long sellCount3) {
		this.sellCount3 = sellCount3;
	}

	public void setBuyPrice2(float buyPrice2) {
		this.buyPrice2 = buyPrice2;
	}

	public void setSellCount4(long sellCount4) {
		this.sellCount4 = sellCount4;
	}

	public float getLiangbi() {
		return liangbi;
	}
	
	public void setBuyPrice3(float buyPrice3) {
		this.buyPrice3 = buyPrice3;
	}

	public void setSellCount5(long sellCount5) {
		this.sellCount5 = sellCount5;
	}

	public String getHuanshou() {
		return huanshou;
	}

	public void setBuyPrice4(float buyPrice4) {
		this.buyPrice4 = buyPrice4;
	}

	public void setHand(long hand) {
		this.hand = hand;
	}
	
	/**
	 * 返回委比，等于(委买手数-委卖手数)÷(委买手数+委卖手数)×100%
	 * 
	 * @return 委比
	 */
	public float getDepthRatio() {
		// Adds the five bid quantities and subtracts the five ask quantities in long arithmetic,
		// then widens the result to float. The fraction returned is not multiplied by 100.
		float ratio = buyCount1 + buyCount2 + buyCount3 + buyCount4
				+ buyCount5 - sellCount1 - sellCount2 - sellCount3
				- sellCount4 - sellCount5;
		// The ten-level total is cast to int, so a sum past Integer.MAX_VALUE wraps. When every
		// level is empty the total is 0, and the ratio is forced to 0 instead of dividing. For
		// example, bids of 100 and 50 and asks of 30 and 20, with the other levels at 0, give (150
		// - 50) / 200 = 0.5.
		int total = (int) (buyCount1 + buyCount2 + buyCount3 + buyCount4
				+ buyCount5 + sellCount1 + sellCount2 + sellCount3
				+ sellCount4 + sellCount5);
		String formatted;
		if(total != 0){
			ratio = ratio / total;
		}else{
			ratio = 0;
		}
		// Rounding is delegated to NumberFormatUtil.formatTwoDecimals. Float.parseFloat then
		// throws NumberFormatException if that text is not a valid float.
		formatted = NumberFormatUtil.formatTwoDecimals(ratio);
		
		return Float.parseFloat(formatted);
	}

	public void setBuyPrice5(float buyPrice5) {
		this.buyPrice5 = buyPrice5;
	}

	public void setSellPrice1(float sellPrice1) {
		this.sellPrice1 = sellPrice1;
	}

	public void setSellPrice2(float sellPrice2) {
		this.sellPrice2 = sellPrice2;
	}

	public void setSellPrice3(float sellPrice3) {
		this.sellPrice3 = sellPrice3;
	}

	public void setSellPrice4(float sellPrice4) {
		this.sellPrice4 = sellPrice4;
	}
	
	public void setSellPrice5(float sellPrice5) {
		this.sellPrice5 = sellPrice5;
	}
}
