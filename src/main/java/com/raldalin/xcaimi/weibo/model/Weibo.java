/*
 * Holds one post and the post it quotes, and builds them from a JSON object. fromJson fills a new
 * instance rather than this one, and parse simply delegates to it. Each field is read with the
 * JSON library's opt* getters, so a missing key becomes 0, false or "" instead of throwing. Each
 * raw tag string is kept as given and is also split into a list of HashMaps by parseStocks,
 * parseAtUsers or parseTopics. The quote-prefixed fields mirror the post's own fields for the
 * quoted post, and the remaining methods are plain accessors.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo implements JsonParser, Serializable {

	/**
	 * Stays -1 only on an instance that was never parsed, because fromJson uses optLong and so
	 * stores 0 when "wbid" is absent.
	 */
	private long wbid = -1;
	private String source;
	private String content;
	private boolean hasImage = false;
	private UserInfo user;
	private String time;
	private String videoUrl;
	private String bmiddlePic;
	private String originalPic;
	private String quoteWbId;
	private int quoteUserType = 0;
	private String quoteUserid;
	private String quoteUserName;
	private boolean quoteVip = false;
	private String quoteContent;
	private String stockTags;
	private String topicTags;
	private String atTags;
	private String quoteStockTags;
	private String quoteTopicTags;
	private String quoteAtTags;
	private int forwardCount = 0;
	private int collectionCount = 0;
	private int commentCount = 0;
	private int agreeCount = 0;
	private boolean favorite = false;
	private boolean isAgree = false;
	private long blogId = -1;
	private long quoteBlogId = -1;
	private int quoteForwardCount;
	private int quoteCommentCount;
	private String quoteBmiddlePic;
	private String quoteOriginalPic;
	private String quoteVideoUrl;
	private String quoteSource;
	/**
	 * These initial empty lists are replaced during parsing. parseStocks returns null for an empty
	 * tag string, so quoteStockList and stockList can be null after fromJson, while the at and
	 * topic lists are always non-null.
	 */
	private ArrayList quoteStockList = new ArrayList();
     
	private ArrayList quoteAtList = new ArrayList();
	private ArrayList quoteTopicList = new ArrayList();
     
	private ArrayList stockList = new ArrayList();//微博股票
	private ArrayList atList = new ArrayList();//微博提及用户
	private ArrayList topicList = new ArrayList();//微博话题

	public int getCommentCount(){
		return commentCount;
	}
	
	public int getAgreeCount(){
		 return agreeCount;
	}
	 public boolean isFavorite() {
		 return favorite;
	}
	
	public int getQuoteCommentCount() {
		return quoteCommentCount;
	}
	
	/**
	 * Returns null for null input, and new JSONObject throws JSONException for text that is not a
	 * JSON object. The receiver is left untouched; only the returned instance carries the data.
	 */
	public Weibo fromJson(String json) throws JSONException {
		Weibo weibo = null;
		if (json != null) {
			JSONObject jo = new JSONObject(json);
			weibo = new Weibo();
			weibo.setWbid(jo.optLong("wbid"));
			weibo.setSource(jo.optString("source"));//来自哪个发帖渠道
			weibo.setTime(jo.optString("time"));
			weibo.setContent(jo.optString("content"));
			weibo.setHasImage(jo.optBoolean("hasimage"));
			String stockTagStr = jo.optString("stockTags");//微博股票的string
			weibo.setStockTags(stockTagStr);
			String atTags = jo.optString("atTags");
			weibo.setAtTags(atTags);
			String topicTags = jo.optString("topicTags");
			weibo.setTopicTags(topicTags);
			//拆分tag标签的内容
			weibo.setStockList(parseStocks(stockTagStr));
			weibo.setAtList(parseAtUsers(atTags));
			weibo.setTopicList(parseTopics(topicTags));
			
			weibo.setOriginalPic(jo.optString("original_pic"));
			weibo.setBmiddlePic(jo.optString("bmiddle_pic"));
			weibo.setVideoUrl(jo.optString("video_url"));
			weibo.setBlogId(jo.optLong("blog_id"));
			// isNull is true both for a missing "user" key and for an explicit JSON null, so in
			// either case user stays unset. Otherwise the nested object is turned back into text
			// and parsed by UserInfo.fromJson.
			if (!jo.isNull("user")) {
				String ju = jo.optString("user");
				weibo.setUser(new UserInfo().fromJson(ju));
			}
			
			weibo.setQuoteWbId(jo.optString("quoteWbId"));
			weibo.setQuoteUserid(jo.optString("quoteUserid"));
			weibo.setQuoteUserName(jo.optString("quoteUserName"));
			weibo.setQuoteVip(jo.optBoolean("quoteIsVip"));
			weibo.setQuoteUserType(jo.optInt("quoteUserType"));
			weibo.setQuoteContent(jo.optString("quotecontent"));
			weibo.setQuoteStockTags(jo.optString("quoteStockTags"));
			weibo.setQuoteAtTags(jo.optString("quoteAtTags"));
			weibo.setQuoteTopicTags(jo.optString("quoteTopicTags"));
			// The quote tag values are read a second time here. The values are the same ones
			// passed to the setters above, so the quote lists match the stored quote tag strings.
			weibo.setQuoteStockList(parseStocks(jo.optString("quoteStockTags")));
			weibo.setQuoteAtList(parseAtUsers(jo.optString("quoteAtTags")));
			weibo.setQuoteTopicList(parseTopics(jo.optString("quoteTopicTags")));
			weibo.setQuoteBlogId(jo.optLong("quote_blog_id"));
			weibo.setQuoteBmiddlePic(jo.optString("quote_bmiddle_pic"));
			weibo.setQuoteOriginalPic(jo.optString("quote_original_pic"));
			weibo.setQuoteVideoUrl(jo.optString("quote_video_url"));
			weibo.setQuoteSource(jo.optString("quote_source"));
			
			weibo.setForwardCount(jo.optInt("forward_count"));
			weibo.setCollectionCount(jo.optInt("collection_count"));
			weibo.setCommentCount(jo.optInt("comment_count"));//评论条数
			weibo.setAgreeCount(jo.optInt("agree_count"));
			weibo.setFavorite(jo.optBoolean("isFavorite"));
			weibo.setIsAgree(jo.optBoolean("isAgree"));
			weibo.setQuoteCommentCount(jo.optInt("quote_comment_count"));
			weibo.setQuoteForwardCount(jo.optInt("quote_forward_count"));

		}
		return weibo;
	}
	/**
	 * 解析股票tags，结构化
	 */
	private ArrayList parseStocks(String stocksStr) {
		// An empty stock string gives null rather than an empty list, and callers of getStockList
		// or getQuoteStockList must allow for that.
		if (StringUtil.isEmpty(stocksStr)) {
			return null;
		}
		String[] stockarr = stocksStr.split("&");
		ArrayList list = new ArrayList();
		if (stockarr ==null) {
			return list;
		}
		// Entries are separated by "&" and fields by ":". For example, "a:b:c:d:e" becomes
		// stockId=a, marketType=b, stockCode=c, stockName=d and stockType=e. The first and third
		// fields are stored under each other's names, and fields after the fifth are ignored.
		for(int i=0;i<stockarr.length;i++){
			HashMap<String, String> item = null;
			// The test looks at the first entry on every pass. An input that starts with "&"
			// therefore produces an empty list, even if later entries are well formed.
			if (stockarr[0] != null && !"".equals(stockarr[0])) {
				item = new HashMap<String, String>();
				String[] ff = stockarr[i].split(":");
				// An entry with fewer than five fields is skipped without any error.
				if(ff.length>=5){
				String stockCode = ff[0];
				String mt= ff[1];
				String stockId=ff[2];
				String stockName=ff[3];
				String stockType=ff[4];
				item.put("stockCode", stockId);
				
				item.put("stockName", stockName);
				
				item.put("stockId", stockCode);
				item.put("marketType", mt);
				item.put("stockType", stockType);
				list.add(item);
				
				stockarr[i] = stockName + "=" + stockId;
				}
			}
		}
		
		return list;
	}

	/**
	 * 结构化提及的用户
	 */
	private ArrayList parseAtUsers(String userstr) {
		// fromJson always passes an optString result, which is "" when the key is missing.
		// Splitting "" yields a single empty entry, so the guard below returns an empty list.
		String[] userarr = userstr.split("&");
		ArrayList list = new ArrayList();
		if (userarr ==null) {
			return list;
		}
		for(int i=0;i<userarr.length;i++){
			HashMap<String, String> item = null;
			try{
				if ((userarr != null) && (userarr[0] != null && !"".equals(userarr[0]))) {
					item = new HashMap<String, String>();
					String[] ff = userarr[i].split(":");
					// Each entry must split into exactly two fields, so "12:ann&34:bob" gives two
					// maps with userId and nickName. A name that itself contains ":" makes more
					// than two fields, and that entry is dropped.
					if(ff!=null&&ff.length==2){
						String userId = ff[0];
						String nickName = ff[1];
						item.put("userId", userId);
						item.put("nickName", nickName);
						list.add(item);
					}
				}
			} catch(Exception e){
				
			}
		}
		
		return list;
	}

	/**
	 * 解析话题
	 */
	private ArrayList parseTopics(String topicstr) {
		// Uses the same "id:name" entries joined by "&" as parseAtUsers, but stores them under
		// topicId and topicName. Empty input again yields an empty list.
		String[] userarr = topicstr.split("&");
		ArrayList list = new ArrayList();
		if (userarr ==null) {
			return list;
		}
		for(int i=0;i<userarr.length;i++){
			HashMap<String, String> item = null;
			try{
				if ((userarr != null) && (userarr[0] != null && !"".equals(userarr[0]))) {
					item = new HashMap<String, String>();
					String[] ff = userarr[i].split(":");
					if(ff!=null&&ff.length==2){
						String userId = ff[0];
						String nickName = ff[1];
						item.put("topicId", userId);
						item.put("topicName", nickName);
						list.add(item);
					}
				}
			} catch(Exception e){
				
			}
		}
		
		return list;
	}

	
	
	public void setQuoteCommentCount(int quoteCommentCount) {
		this.quoteCommentCount = quoteCommentCount;
	}
	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	public void setQuoteStockList(ArrayList quoteStockList) {
		this.quoteStockList = quoteStockList;
	}

	public void setIsAgree(boolean isAgree) {
		this.isAgree = isAgree;
	}
	public int getQuoteForwardCount() {
		return quoteForwardCount;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStockList(ArrayList stockList) {
		this.stockList = stockList;
	}
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	public void setQuoteForwardCount(int quoteForwardCount) {
		this.quoteForwardCount = quoteForwardCount;
	}
	public void setQuoteBlogId(long quoteBlogId) {
		this.quoteBlogId = quoteBlogId;
	}
	
	public int getQuoteUserType() {
		return quoteUserType;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setQuoteTopicList(ArrayList quoteTopicList) {
		this.quoteTopicList = quoteTopicList;
	}
	public void setQuoteVip(boolean quoteVip) {
		this.quoteVip = quoteVip;
	}
	public void setQuoteUserType(int quoteUserType) {
		this.quoteUserType = quoteUserType;
	}
	public void setWbid(long wbid) {
		this.wbid = wbid;
	}
	public long getBlogId() {
		return blogId;
	}
	/**
	 * This is the JsonParser entry point. The returned object is a fresh Weibo built by fromJson,
	 * not this instance.
	 */
	@Override
	public Object parse(String json) throws JSONException {
		return fromJson(json);
	}
	public void setTopicList(ArrayList topicList) {
		this.topicList = topicList;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}
	public long getQuoteBlogId() {
		return quoteBlogId;
	}
	public void setQuoteAtList(ArrayList quoteAtList) {
		this.quoteAtList = quoteAtList;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}
	public boolean getIsAgree() {
		return isAgree;
	}
	public void setAtList(ArrayList atList) {
		this.atList = atList;
	}
	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public ArrayList getQuoteStockList() {
		return quoteStockList;
	}
	public void setBmiddlePic(String bmiddlePic) {
		this.bmiddlePic = bmiddlePic;
	}
	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}
	public ArrayList getStockList() {
		return stockList;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public long getWbid() {
		return wbid;
	}
	
	public void setQuoteWbId(String quoteWbId) {
		this.quoteWbId = quoteWbId;
	}
	public String getSource() {
		return source;
	}
	public void setQuoteUserName(String quoteUserName) {
		this.quoteUserName = quoteUserName;
	}
	public String getTime() {
		return time;
	}
	public void setQuoteUserid(String quoteUserid) {
		this.quoteUserid = quoteUserid;
	}
	public String getContent() {
		return content;
	}
	public void setQuoteContent(String quoteContent) {
		this.quoteContent = quoteContent;
	}
	public String getOriginalPic() {
		return originalPic;
	}
	public void setQuoteBmiddlePic(String quoteBmiddlePic) {
		this.quoteBmiddlePic = quoteBmiddlePic;
	}
	public String getBmiddlePic() {
		return bmiddlePic;
	}
	public void setQuoteOriginalPic(String quoteOriginalPic) {
		this.quoteOriginalPic = quoteOriginalPic;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setQuoteVideoUrl(String quoteVideoUrl) {
		this.quoteVideoUrl = quoteVideoUrl;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setQuoteSource(String quoteSource) {
		this.quoteSource = quoteSource;
	}
	public String getQuoteWbId() {
		return quoteWbId;
	}
	public void setStockTags(String stockTags) {
		this.stockTags = stockTags;
	}
	public String getQuoteUserName() {
		return quoteUserName;
	}
	public void setTopicTags(String topicTags) {
		this.topicTags = topicTags;
	}
	public String getQuoteUserid() {
		return quoteUserid;
	}
	public void setAtTags(String atTags) {
		this.atTags = atTags;
	}
	
	public boolean isQuoteVipFlag() {
		return quoteVip;
	}
	public void setQuoteStockTags(String quoteStockTags) {
		this.quoteStockTags = quoteStockTags;
	}
	public String getQuoteContent() {
		return quoteContent;
	}
	public void setQuoteTopicTags(String quoteTopicTags) {
		this.quoteTopicTags = quoteTopicTags;
	}
	public String getQuoteBmiddlePic() {
		return quoteBmiddlePic;
	}
	public void setQuoteAtTags(String quoteAtTags) {
		this.quoteAtTags = quoteAtTags;
	}
	
	public String getQuoteOriginalPic() {
		return quoteOriginalPic;
	}
	public String getQuoteVideoUrl() {
		return quoteVideoUrl;
	}
	public int getForwardCount() {
		return forwardCount;
	}
	public int getCollectionCount() {
		return collectionCount;
	}
 
	
	
}
