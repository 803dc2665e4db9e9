/*
 * Shows one post with its quoted original, stock tags, counters and a paged comment list. The post
 * is either fetched from the server or taken from the launching intent. onCreate and onNewIntent
 * read weiboId, type and an optional Weibo from the extras. Type 0 calls loadWeibo; any other type
 * binds the passed Weibo at once through bindWeibo, which fills the header views from the shared
 * weibo field and asks for comments page by page. Every request method clears and refills the
 * single requestParams map before starting, and results come back through helper objects built
 * with this activity.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.MessageListAdapter;
import com.raldalin.xcaimi.common.activitymgr.base.CancelDialogListener;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.BackgroundTask;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.view.OnLoadMoreListener;
import com.raldalin.xcaimi.view.SlidingNoRefreshListView;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnLoadMoreListener so the list view, registered in initListeners, calls onLoadMore
 * when more comments are wanted.
 */
public class WeiboActivity extends WeiboSuperActivity implements OnLoadMoreListener {
    /**
     * Set by setupTitleBar. loadComments uses its id as the request key, so setupTitleBar must
     * have run before any comments are loaded.
     */
    public Button titleRightButton;
    /**
     * 微博ID
     */
    long weiboId;
    /**
     * 微博数据
     */
    Weibo weibo;

    /**
     * 参数集合
     */
    private HashMap<String, Object> requestParams = new HashMap<String, Object>();
    /**
     * 认证信息
     */
    private String accessToken = "";

    /**
     * 0=微博正文页面，其他=评论正文页面
     */
    int pageType = 0;
    /**
     * 是否收藏
     */
    boolean favorited = false;
    /**
     * 是否赞
     */
    boolean agreed = false;
    /**
     * 是否重置footer
     */
    boolean footerReset = false;
    /**
     * 当前用户ID
     */
    String userId = null;

    /**
     * 当前页
     */
    int pageNo = 1;
    /**
     * Its id keys the post, favourite and like requests. It is looked up with the same id as
     * userInfoLayout.
     */
    private LinearLayout actionLayout;
    private LinearLayout userStocksLayout;

    private ImageView avatarView;
    private ImageView vipView;
    private TextView nicknameView;
    private TextView prestigePreView;
    private ImageView prestigeView;
    private ImageView userMoreView;
    private LinearLayout userInfoLayout;

    private TextView contentText;
    private LinearLayout stockTagsLayout;
    private LinearLayout pictureLayout;
    private ImageView pictureView;

    private LinearLayout quoteContainer;
    private TextView quoteText;
    private LinearLayout quoteTagsLayout;
    private LinearLayout quotePictureLayout;
    private ImageView quotePictureView;

    private LinearLayout extraLayout;
    private ImageView repostButton;
    private ImageView commentButton;
    private TextView repostCountText;
    private TextView commentCountText;
    private LinearLayout orgRepostLayout;
    private LinearLayout orgCommentLayout;
    private TextView timeText;
    private TextView sourceText;

    LinearLayout likeLayout;
    private LinearLayout statusLayout;
    private LinearLayout menuLayout;
    private LinearLayout statusLongClickLayout;
    private LinearLayout statsLayout;

    ImageView likeIcon;
    TextView agreeCountText;
    private TextView agreeLabel;
    private TextView forwardCountText;
    private TextView forwardLabel;
    TextView collectCountText;
    TextView collectLabel;
    private TextView statsCommentText;
    private TextView statsForwardText;
    private TextView statsCommentNum;

    private Bundle extras;
    /**
     * Created in onCreate before initWeiboViews, because bindWeibo's loadImage calls go through
     * it.
     */
    private ImageLoader imageLoader;
    /**
     * Holds the last request started by loadWeibo, the favourite methods, recommend or
     * loadStocksByUser; each of them replaces it.
     */
    JsonTask jsonTask;
    /**
     * 获取评论任务
     */
    BackgroundTask commentTask;
    /**
     * Set to 0 by loadWeibo and to 1 by onFavoriteClick.
     */
    int requestType;
    /**
     * Built once in initOrgImageDialog and shown by showOrgImage when a full image is already
     * available.
     */
    Dialog orgImageDialog;
    ImageView orgImageView;
    SlidingNoRefreshListView listView;
    /**
     * Replaced by a new empty list each time initListeners runs and handed to the new adapter, so
     * a reinitialised page starts with no comments.
     */
    private ArrayList commentItems;
    ArrayList weiboItems;

    /**
     * The Weibo passed in the extras; it becomes the shown post when pageType is not 0.
     */
    private Weibo extraWeibo;

    MessageListAdapter adapter;
    /**
     * Created on the first loadComments call and reused for every later page.
     */
    private CommentListLoader commentLoader;

    private void initWeiboViews() {
        // Restarts paging so the first comment request asks for page 1.
        pageNo = 1;
        //标题栏
        setupTitleBar();
        // Runs after setupTitleBar: the title texts are set there, and the click listeners are set
        // here.
        onActivityReady();
        accessToken = getUserName();

        listView = (SlidingNoRefreshListView) findViewById(R.id.lv_weibo_23);
        //设置微博正文布局
        View view = getLayoutInflater().inflate(R.layout.t_weibo_head, listView,
                false);
        // The header is added as not selectable, so tapping the post body does not fire the list's
        // item click listener.
        listView.addHeaderView(view, null, false);

        actionLayout = (LinearLayout) findViewById(R.id.LinearLayout20);
        userStocksLayout = (LinearLayout) findViewById(R.id.LinearLayout02);

        //微博正文
        avatarView = (ImageView) findViewById(R.id.iv_head);
        vipView = (ImageView) findViewById(R.id.iv_vip);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        prestigePreView = (TextView) findViewById(R.id.tv_prestige_pre);
        prestigeView = (ImageView) findViewById(R.id.iv_prestige);
        userMoreView = (ImageView) findViewById(R.id.iv_user_more);
        userInfoLayout = (LinearLayout) findViewById(R.id.LinearLayout20);

        contentText = (TextView) findViewById(R.id.tv_weibo_01);
        stockTagsLayout = (LinearLayout) findViewById(R.id.LinearLayout21);

        pictureLayout = (LinearLayout) findViewById(R.id.LinearLayout22);
        pictureView = (ImageView) findViewById(R.id.iv_weibo_02);

        //回复或被转发的微博
        quoteContainer = (LinearLayout) findViewById(R.id.LinearLayout23);
        quoteText = (TextView) findViewById(R.id.tv_weibo_03);
        quoteTagsLayout = (LinearLayout) findViewById(R.id.LinearLayout24);
        quotePictureLayout = (LinearLayout) findViewById(R.id.LinearLayout25);
        quotePictureView = (ImageView) findViewById(R.id.iv_weibo_04);

        extraLayout = (LinearLayout) findViewById(R.id.LinearLayout26);
        repostButton = (ImageView) findViewById(R.id.iv_weibo_05);
        commentButton = (ImageView) findViewById(R.id.iv_weibo_07);
        repostCountText = (TextView) findViewById(R.id.tv_weibo_06);
        commentCountText = (TextView) findViewById(R.id.tv_weibo_08);
        orgRepostLayout = (LinearLayout) findViewById(R.id.ll_org_rt);
        orgCommentLayout = (LinearLayout) findViewById(R.id.ll_org_comment);
        timeText = (TextView) findViewById(R.id.tv_weibo_50);
        sourceText = (TextView) findViewById(R.id.tv_weibo_09);

        likeIcon = (ImageView) findViewById(R.id.iv_weibo_10);
        agreeCountText = (TextView) findViewById(R.id.tv_weibo_11);
        agreeLabel = (TextView) findViewById(R.id.tv_weibo_12);
        forwardCountText = (TextView) findViewById(R.id.tv_weibo_13);
        forwardLabel = (TextView) findViewById(R.id.tv_weibo_14);
        collectCountText = (TextView) findViewById(R.id.tv_weibo_15);
        collectLabel = (TextView) findViewById(R.id.tv_weibo_16);
        statsCommentText = (TextView) findViewById(R.id.tv_weibo_17);
        statsForwardText = (TextView) findViewById(R.id.tv_weibo_19);
        statsCommentNum = (TextView) findViewById(R.id.tv_weibo_21);
        statsLayout = (LinearLayout) findViewById(R.id.LinearLayout30);
        likeLayout = (LinearLayout) findViewById(R.id.LinearLayout32);
        statusLayout = (LinearLayout) findViewById(R.id.LinearLayout33);
        menuLayout = (LinearLayout) findViewById(R.id.LinearLayout35);
        statusLongClickLayout = (LinearLayout) findViewById(R.id.LinearLayout36);
        // Kept hidden until bindWeibo shows it on the post page (pageType 0).
        statsLayout.setVisibility(View.GONE);
        // Must follow every lookup above, since initListeners attaches handlers to these views.
        initListeners();
    }

    private void initOrgImageDialog() {
        // Tapping the image content dismisses the dialog through DismissClickListener.
        createProgressDialog();
        View viewObj = inflateLayout(R.layout.weibo_org_image_layout);
        orgImageView = (ImageView) viewObj
                .findViewById(R.id.iv_orginal_image);
        orgImageDialog = new Dialog(this, R.style.org_img_dialog);
        orgImageDialog.setContentView(viewObj);
        viewObj.setOnClickListener(new DismissClickListener(this));
    }

    private void initListeners() {
        // The status, menu and long-press rows get handlers only on the post page; on the comment
        // page they stay without listeners.
        if (pageType == 0) {//微博页
            likeLayout = (LinearLayout) findViewById(R.id.LinearLayout32);
            statusLayout = (LinearLayout) findViewById(R.id.LinearLayout33);
            menuLayout = (LinearLayout) findViewById(R.id.LinearLayout35);
            statusLongClickLayout = (LinearLayout) findViewById(R.id.LinearLayout36);
            statusLayout.setOnClickListener(new StatusClickListener(this));
            menuLayout.setOnClickListener(new MenuClickListener(this));
            statusLongClickLayout.setOnClickListener(new StatusLongClickListener(this));
        }
        userStocksLayout.setOnClickListener(new LinkClickListener(this));
        repostButton.setOnClickListener(new RepostClickListener(this));
        commentButton.setOnClickListener(new CommentClickListener(this));
        repostCountText.setOnClickListener(new ShareClickListener(this));
        commentCountText.setOnClickListener(new ReplyClickListener(this));
        orgRepostLayout.setOnClickListener(new ForwardClickListener(this));
        orgCommentLayout.setOnClickListener(new QuoteClickListener(this));
        pictureView.setOnClickListener(new AuthorClickListener(this));
        quotePictureView.setOnClickListener(new SourceClickListener(this));
        // A fresh list and adapter on each call means onNewIntent also drops the comments of the
        // previous post.
        commentItems = new ArrayList();
        adapter = new MessageListAdapter(this, listView, commentItems,
                R.layout.weibo_comment_list_item, false);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        // footerReset chooses between resetting the load-more footer and hiding it.
        if (footerReset) {
            listView.resetFooter();
        } else {
            listView.hideFooter();
        }
        listView.setFocusable(false);
        listView.setOnItemClickListener(new WeiboItemClickListener(this));
    }

    /**
     * 绑定微博数据
     */
    final void bindWeibo() {
        // Everything is read from the weibo field, so it must be set first. When the author is
        // null, the header views keep their previous contents and only the like state and comments
        // are handled.
        UserInfo user = weibo.getUser();
        if (user != null) {
            //1.作者头像
            loadImage(user.getPortraitUrl(), null, avatarView, true, true);
            //2.VIP标识
            if (user.isVip()) {
                vipView.setVisibility(View.VISIBLE);
            } else {
                vipView.setVisibility(View.GONE);
            }
            //3.昵称
            String nickname = user.getNickname();
            if (nickname != null) {
                nicknameView.setText(nickname);
            } else {
                nicknameView.setText("");
            }
            //4.等级
            int totalPrestige = user.getTotalPrestige();
            // Levels above 6 are clamped so showAward's index stays inside its six drawables; for
            // example, 9 becomes 6 and shows award_6.
            if (totalPrestige > 0) {
                prestigePreView.setVisibility(View.VISIBLE);

                if (totalPrestige > 6) {
                    totalPrestige = 6;
                }
                showAward(prestigeView, totalPrestige);
            } else {
                prestigePreView.setVisibility(View.GONE);
                prestigeView.setVisibility(View.GONE);
            }
            //5.微博正文
            bindText(contentText, stockTagsLayout, null,
                    weibo.getVideoUrl(), weibo.getContent(),
                    weibo.getStockList(), weibo.getWbid()+"",
                    0, weibo.getBlogId()+"");
            //6.配图
            loadImage(weibo.getBmiddlePic(), pictureLayout, pictureView, true, false);
            //7.查找原作者
            UserInfo orgUser = null;
            // The original author is built only when both the quoted name and the quoted id are
            // non-empty. Otherwise it stays null, and the quoted text gets no name prefix.
            if (weibo.getQuoteUserName() != null && weibo.getQuoteUserName().length() > 0 &&
                    weibo.getQuoteUserid() != null && weibo.getQuoteUserid().length() > 0) {
                orgUser = new UserInfo();
                orgUser.setNickname(weibo.getQuoteUserName());
                orgUser.setUserId(weibo.getQuoteUserid());
                orgUser.setVip(weibo.isQuoteVipFlag());
                orgUser.setUserType(weibo.getQuoteUserType());
            }
            //8.原文
            bindText(quoteText, quoteTagsLayout, orgUser,
                    weibo.getQuoteVideoUrl(),
                    weibo.getQuoteContent(),
                    weibo.getQuoteStockList(),
                    weibo.getQuoteWbId(),
                    1,
                    weibo.getQuoteBlogId()+"");
            //9.转发原文配图
            loadImage(weibo.getQuoteBmiddlePic(),
                    quotePictureLayout,
                    quotePictureView,
                    true, false);
            //10.收藏、赞、转发、评论
            if (pageType == 0) {
                // Counters are only filled on the post page. The comment count appears in two stat
                // views and the forward count in two.
                statsLayout.setVisibility(View.VISIBLE);
                agreeCountText.setText(String.valueOf(weibo.getAgreeCount()));
                forwardCountText.setText(String.valueOf(weibo.getForwardCount()));
                collectCountText.setText(String.valueOf(weibo.getCollectionCount()));
                statsCommentText.setText(String.valueOf(weibo.getCommentCount()));
                statsForwardText.setText(String.valueOf(weibo.getForwardCount()));
                statsCommentNum.setText(String.valueOf(weibo.getCommentCount()));
            } else {
                statsLayout.setVisibility(View.GONE);
            }
            //11.显示时间
            if (weibo.getTime() != null && weibo.getTime().length() > 0) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(weibo.getTime());
            } else {
                timeText.setVisibility(View.GONE);
            }

            //12.来源
            if (pageType == 0) {
                sourceText.setVisibility(View.VISIBLE);
                // Html.fromHtml strips markup from the source, and the final toString drops any
                // spans, so plain text is shown after the prefix.
                StringBuffer source = new StringBuffer("来自 ");
                source.append(weibo.getSource() == null ? "" : weibo.getSource());
                sourceText.setText(Html.fromHtml(source.toString()).toString());
            } else {
                //评论正文页面隐藏来源
                sourceText.setVisibility(View.GONE);
            }
            //13.转发数量
            repostCountText.setVisibility(View.VISIBLE);
            // These two counters show the quoted post's forward and comment counts, not the shown
            // post's own.
            repostCountText.setText(String.valueOf(weibo.getQuoteForwardCount()));
            //14.评论数量
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(String.valueOf(weibo.getQuoteCommentCount()));
        }
        //赞的状态
        updateLikeState();
        // 加载评论信息
        if (weibo.getCommentCount() > 0) {
            // No comment request is sent when the count is zero, so the list stays empty.
            loadComments();
        }
    }

    /**
     * 读取加载评论信息
     */
    private void loadComments() {
        // Rebuilds the shared parameter map for the current pageNo, with a page size of 20 and
        // sinceId and maxId both 0. The token is read fresh with getUserName rather than from the
        // accessToken field. Results go to commentLoader, and the request is keyed by
        // titleRightButton's id.
        if (requestParams == null) {
            requestParams = new HashMap<String, Object>();
        } else {
            requestParams.clear();
        }
        requestParams.put("wbid", weiboId);
        requestParams.put("accessToken", getUserName());
        requestParams.put("pageSize", (short) 20);
        requestParams.put("pageNo", pageNo);
        requestParams.put("sinceId", 0);
        requestParams.put("maxId", 0);
        if (commentLoader == null) {
            commentLoader = new CommentListLoader(this);
        }
        commentTask = startCallbackRequest(titleRightButton.getId(), this,
                new DataRequest(this, "/weibo/commentsOfWeibo", requestParams),
                Comment.class, commentLoader, (short) 1, 0);
    }

    /**
     * 主页
     */
    final void openHome() {
        // startActivityFlagged is used here, while openStockInfo uses plain startActivity.
        Intent intent = new Intent(this, MyHomeActivity.class);
        startActivityFlagged(intent);
    }

    /**
     * 生成微博内容的富文本<br>
     * 1.VIP昵称 v： 内容<br>
     * 2.普通人昵称： 内容<br>
     * 3.链接<br>
     * 4.所有@的昵称<br>
     * 5.文章为【查看全文】 (如果blogId 有值，显示)<br>
     */
    private Spannable buildSpannableText(UserInfo user, String content,
                                         ArrayList stockList, String weiboId, int postType, String blogId) {
        // nameEnd stays 0 unless the nickname and the user id are both non-empty, and in that case
        // no name link or VIP icon is added. Example: VIP nickname "Ann" with content "hi" gives
        // "Ann v： hi" and nameEnd 3.
        int nameEnd = 0;
        if (user != null && user.getNickname() != null && user.getNickname().length() > 0) {
            if (user.getUserId() != null && user.getUserId().length() > 0) {
                if (user.isVip()) {//1.VIP昵称 v： 内容
                    content = user.getNickname() + " v： " + content;
                } else {//2.普通人昵称： 内容
                    content = user.getNickname() + "： " + content;
                }
                nameEnd = user.getNickname().length();
            }
        }
        // Taken before the article suffix is appended, so it marks where the suffix link starts.
        int contentEnd = content.length();

        int blogIdInt = 0;
        int blogEnd = 0;
        // blogId is parsed as a number, and only a positive value adds the suffix. Example: with
        // content length 10, the six-character suffix spans 10 to 16.
        Long id = new Long(blogId);
        if (id != null && id.longValue() > 0) {//5.文章为【查看全文】 (如果blogId 有值，显示)
            content = content + "【查看全文】";
            blogIdInt = contentEnd;
            blogEnd = content.length();
        }
        SpannableString spannable = new SpannableString(content);
        if (nameEnd > 0) {
            // The name link covers [0, nameEnd). For the VIP case below, the span from nameEnd + 1
            // to nameEnd + 2 covers the "v" after the space (index 4 in "Ann v： hi"), so the
            // drawable replaces that letter.
            spannable.setSpan(new WeiboLinkSpan(this, user), 0, nameEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (user.isVip()) {
                Drawable drawable = this.getResources().getDrawable(R.drawable.vip2);
                drawable.setBounds(0, 0, 18, 17);
                ImageSpan imgSpan = new ImageSpan(drawable,
                        ImageSpan.ALIGN_BASELINE);

                spannable.setSpan(imgSpan, nameEnd + 1, nameEnd + 2,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (blogEnd > 0) {
            spannable.setSpan(new TextLinkSpan(this, blogId), blogIdInt, blogEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each match's start and end come back through getType and getCount. The URL span's
        // drawing is overridden to use a fixed colour with no underline.
        ArrayList list = findPatternMatches(content,
                "(http|https|ftp)://[/\\w\\.\\-\\+\\?%=&;:,#]+");
        if (list != null && list.size() > 0) {
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                WeiboPageInfo pageInfo = (WeiboPageInfo) list.get(i);
                spannable.setSpan(new URLSpan(pageInfo.getMessage()) {
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#3579ce")); // 设置文本颜色

                        ds.setUnderlineText(false); // 不显示下划线
                    }
                }, pageInfo.getType(), pageInfo.getCount(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // A mention runs from "@" up to the first character that is not a CJK ideograph, Latin
        // letter or digit, or to the end of the text because the search is not strict. Example:
        // "@Bob hi" gives the span [0, 4) with the name "Bob".
        ArrayList allList = findAll(content, "@", "[^\u4e00-\u9fffa-zA-Z0-9]", false);
        if (allList != null && allList.size() > 0) {
            final int size = allList.size();
            for (int i = 0; i < size; i++) {
                WeiboPageInfo pageInfo = (WeiboPageInfo) allList.get(i);
                String pn = pageInfo.getMessage();
                if (weiboId != null && weiboId.length() > 0 && pn.indexOf(pn) != -1) {
                    // A mention becomes a link only when weiboId is non-empty. The span includes
                    // the "@" itself.
                    spannable.setSpan(new UserLinkSpan(this, weiboId, pn, postType), pageInfo.getType(),
                            pageInfo.getCount(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    /**
     * 从start开始查找以start_tag开头、到匹配end_tag的字符为止的片段
     */
    private WeiboPageInfo findMatch(int start, String content, String start_tag,
                                    String end_tag, boolean strict) {
        // Returns null when start_tag is absent from start onward. The fragment's start is kept
        // with setType, its exclusive end with setCount, and the text between the tag and the end
        // character as the message.
        WeiboPageInfo pageInfo = null;
        int i = content.indexOf(start_tag, start);
        if (i != -1) {
            int length = content.length();
            for (int count = i + 1; count < length; count++) {
                String sub_str = String.valueOf(content.charAt(count));
                if (sub_str.matches(end_tag)) {
                    // A start tag followed at once by an end character is skipped, and the
                    // search goes on from that character.
                    if (count > i + 1) {
                        pageInfo = new WeiboPageInfo(this);
                        pageInfo.setType(i);
                        pageInfo.setCount(count);
                        pageInfo.setMessage(content.substring(i + 1, count));
                        return pageInfo;
                    }
                    return findMatch(count, content, start_tag, end_tag, strict);
                }
            }

            // Without an end character, a non-strict search takes the rest of the text, provided
            // at least one character follows the tag. Example: "hi @Bob" gives type 3, count 7 and
            // message "Bob"; "hi @" gives null.
            if (!strict && (i + 1) < length) {
                pageInfo = new WeiboPageInfo(this);
                pageInfo.setType(i);
                pageInfo.setCount(length);
                pageInfo.setMessage(content.substring(i + 1));
                return pageInfo;
            }
            return pageInfo;
        }
        return pageInfo;
    }

    private ArrayList findAll(String content, String start_tag, String end_tag,
                              boolean strict) {
        // Returns null, never an empty list, when the content is empty or nothing matches.
        if (content == null || content.length() == 0) {
            return null;
        }
        int start = 0;
        ArrayList list = null;
        WeiboPageInfo pageInfo = findMatch(start, content, start_tag,
                end_tag, strict);
        while (pageInfo != null) {
            if (list == null) {
                list = new ArrayList();
            }
            list.add(pageInfo);
            // Stops once a fragment reaches the end of the text, since no later tag can exist.
            if (pageInfo.getCount() >= content.length()) {
                return list;
            }
            // When the start and end tags are the same character, the search resumes one past the
            // closing tag so it is not read again as a new opener. Otherwise it resumes at the end
            // character, which may itself be the next start tag.
            if (start_tag.equals(end_tag)) {
                pageInfo = findMatch(pageInfo.getCount() + 1, content,
                        start_tag, end_tag, strict);
            } else {
                pageInfo = findMatch(pageInfo.getCount(), content, start_tag,
                        end_tag, strict);
            }
        }
        return list;
    }

    /**
     * 绑定用户奖章等级
     */
    private void showAward(ImageView img, int totalPrestige) {
        // totalPrestige must be between 1 and 6, because it indexes the six-entry array after
        // subtracting 1. bindWeibo clamps it before calling.
        img.setVisibility(View.VISIBLE);
        final int[] awards = new int[]{R.drawable.award_1, R.drawable.award_2,
                R.drawable.award_3, R.drawable.award_4, R.drawable.award_5,
                R.drawable.award_6};
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                awards[totalPrestige - 1]);
        img.setImageBitmap(bitmap);
    }

    /**
     * 绑定正文及股票标签
     */
    private void bindText(TextView textView, LinearLayout tagsLayout,
                          UserInfo user, String videoUrl, String content,
                          ArrayList stockLists, String weiboId, int postType, String blogId) {
        // A video URL is appended after a space so the URL pattern in buildSpannableText turns it
        // into a link. For the quoted text (postType 1), the whole quote container follows whether
        // there is any text.
        if (content != null && content.length() > 0) {
            if (videoUrl != null && videoUrl.length() > 0) {
                content = content + " " + videoUrl;
            }
            textView.setVisibility(View.VISIBLE);
            Spannable spannable = buildSpannableText(user, content,
                    stockLists, weiboId, postType, blogId);
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            if (postType == 1) {
                quoteContainer.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
            if (postType == 1) {
                quoteContainer.setVisibility(View.GONE);
            }
        }
        // Tags are laid out in rows of 3 for the main post and 4 for the quoted one. Old tags are
        // removed first; when there are no stocks, the layout is only hidden.
        if (stockLists != null && stockLists.size() > 0) {
            String stockCodes = null;
            final int size = stockLists.size();
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            LinearLayout lyt = null;
            for (int i = 0; i < size; i++) {
                HashMap stockMap = (HashMap) stockLists.get(i);
                if (stockMap == null || stockMap.size() == 0 || !stockMap.containsKey("stockName") ||
                        !stockMap.containsKey("stockCode")) {
                    continue;
                }
                final String stockName = (String) stockMap.get("stockName");
                final String stockCode = (String) stockMap.get("stockCode");
                final String stockType = (String) stockMap.get("stockType");
                final String marketType = (String) stockMap.get("marketType");

                // stockCodes collects codes as "A,B,". Checking against ",A,B," with ",A," finds
                // only whole codes, so a repeated code is skipped.
                if (stockCodes == null || ("," + stockCodes).indexOf("," + stockCode + ",") == -1) {
                    stockCodes = (stockCodes == null ? "" : stockCodes) + stockCode + ",";
                    // The code is recorded before this check, so a later entry with the same code
                    // is also skipped even if it carries a name.
                    if (stockName == null || "".equals(stockName) || stockCode == null
                            || "".equals(stockCode)) {
                        continue;
                    }
                    if (lyt == null) {
                        lyt = new LinearLayout(tagsLayout.getContext());
                        ViewGroup.LayoutParams lytParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lyt.setLayoutParams(lytParams);
                        lyt.setOrientation(LinearLayout.HORIZONTAL);
                    }

                    TextView text = new TextView(lyt.getContext());
                    // Each tag has a fixed width of 80dp, with 10dp margins on the top and right.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DisplayUtil.dp2px(this, 80.0F),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtil.dp2px(this, 10.0F)
                            , DisplayUtil.dp2px(this, 10.0F), 0);
                    text.setLayoutParams(params);
                    text.setText(stockName);
                    text.setTextColor(Color.WHITE);
                    if (postType == 1) {
                        text.setTextSize(12.0f);
                    } else {
                        text.setTextSize(16.0f);
                    }
                    text.setOnTouchListener(new TextColorTouchListener(this));
                    text.setBackgroundResource(R.drawable.blue);
                    text.setGravity(Gravity.CENTER);
                    text.setOnClickListener(new TextShareClickListener(this,
                            stockCode, stockName, stockType, marketType));
                    lyt.addView(text);

                    if (lyt != null) {
                        // A row is attached as soon as it holds the limit, and a new row is
                        // started. Example: 7 main-post tags give rows of 3, 3 and 1; the last row
                        // is added after the loop.
                        int limit = postType == 1 ? 4 : 3;
                        if (lyt.getChildCount() == limit) {
                            tagsLayout.addView(lyt);
                            lyt = null;
                        }
                    }
                }
            }

            if (lyt != null) {
                tagsLayout.addView(lyt);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 微博配图
     */
    private void loadImage(String urlValue, LinearLayout lyt, ImageView img,
                           boolean inBitmap, boolean outBitmap) {
        // An empty URL hides both the image and its optional container (null for the avatar). A
        // bitmap returned at once is set directly; otherwise the image is left to the
        // ImageViewLoadListener passed to the loader.
        if (urlValue != null && urlValue.length() > 0) {
            if (lyt != null) {
                lyt.setVisibility(View.VISIBLE);
            }
            img.setVisibility(View.VISIBLE);

            Bitmap bitmap = imageLoader.loadBitmap(urlValue,
                    1, new ImageViewLoadListener(this,
                    img), inBitmap, outBitmap);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            }
        } else {
            if (lyt != null) {
                lyt.setVisibility(View.GONE);
            }
            img.setVisibility(View.GONE);
        }
    }

    /**
     * 根据昵称打开用户空间
     */
    void openSpace(String weiboIdValue, String nickname, int postType) {
        Intent intent;
        // nickname must not be null. The current user's own nickname opens MySpaceActivity with no
        // extras; any other opens TaSpaceActivity with the nickname, post id and post type.
        if (requireUser() != null && nickname.equals(requireUser().getNickname())) {
            intent = new Intent(this, MySpaceActivity.class);
        } else {
            intent = new Intent(this, TaSpaceActivity.class);
            intent.putExtra("userNick", nickname);
            intent.putExtra("weiboId", weiboIdValue);
            intent.putExtra("type", postType);
        }
        startActivityFlagged(intent);
    }

    /**
     * 打开某只股票
     */
    void openStockInfo(String code, String stockName, String stockType, String marketType) {
        Bundle bundle = new Bundle();
        bundle.putString("stockCode", code);
        bundle.putString("stockName", stockName);
        // A null stockType is left out of the bundle. A non-numeric value makes the Short
        // constructor throw NumberFormatException.
        if (stockType != null) {
            bundle.putShort("stockType", new Short(stockType));
        }
        bundle.putString("marketType", marketType);
        Intent intent = new Intent(this, StockInfoActivity.class);
        intent.putExtras(bundle);
        // Carries the same domain value this activity passes to onCreateActivity.
        intent.putExtra("domain", (short) 114);
        startActivity(intent);
    }

    /**
     * 还原评论
     */
    final void openRestoreComment() {
        // The quoted id is parsed with Long.valueOf, so it must be a number. The built Comment
        // takes this post's id and author and is handed to replyToComment.
        Comment comment = new Comment();
        comment.setId(weibo.getWbid());
        comment.setRefWeiboId(Long.valueOf(weibo.getQuoteWbId()));
        comment.setUser(weibo.getUser());
        replyToComment(comment);
    }

    /**
     * 收藏状态
     */
    void setFavoriteState(View v, boolean favorited) {
        ((TextView) v).setText(favorited ? "已收藏" : "收藏");
    }

    /**
     * 收藏或取消收藏微博
     */
    final void onFavoriteClick() {
        // Not yet favourited sends the create request directly; favourited asks for confirmation
        // first.
        requestType = 1;
        if (!favorited) {
            createFavorite();
        } else {
            showConfirmDialog("你已经收藏该微博,是否取消收藏!", "确定",
                    new ActionDialogListener(this), "取消",
                    new RetryDialogListener(this));
        }
    }

    /**
     * 读取加载微博
     */
    final void loadWeibo() {
        // Each request method sets networkErrorPending and shows the loading indicator before
        // starting. The answer is parsed as a Weibo and passed to showStatusTask.
        networkErrorPending = true;
        requestType = 0;
        showLoading();
        jsonTask = null;
        // The map is shared with the other requests, so leftover keys from the previous request
        // are removed before refilling.
        requestParams.clear();
        requestParams.put("accessToken", getUserName());
        requestParams.put("wbid", weiboId);
        jsonTask = startCallbackRequest(actionLayout.getId(), this,
                new DataRequest(this, "/weibo/showStatus", requestParams),
                Weibo.class, showStatusTask, (short) 1, 0);
    }

    /**
     * 根据是否转发更新赞图标
     */
    private void updateLikeState() {
        // 判断是否是转发微博
        if (weibo.getQuoteWbId() != null && !"".equals(weibo.getQuoteWbId().trim())) {
            // A post with a non-blank quoted id is a repost. It gets the disabled icon, and its
            // like row loses any click listener; trim makes a whitespace-only id count as no
            // quote.
            likeIcon.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.like_unable));
            likeLayout.setOnClickListener(null);
        } else {
            likeIcon.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.like));
            likeLayout.setOnClickListener(new LikeClickListener(this));
        }
    }

    /**
     * 添加微博收藏
     */
    private void createFavorite() {
        // Uses the accessToken field captured in initWeiboViews, while loadWeibo and loadComments
        // call getUserName for each request.
        networkErrorPending = true;
        showLoading();
        jsonTask = null;
        requestParams.clear();
        requestParams.put("accessToken", accessToken);
        requestParams.put("wbid", weibo.getWbid());
        jsonTask = startCallbackRequest(actionLayout.getId(), this,
                new DataRequest(this, "/weibo/createFavorite", requestParams),
                null, favoriteRunnable, (short) 1, 0);
    }

    /**
     * 取消微博收藏
     */
    final void destroyFavorite() {
        // Shares favoriteRunnable with createFavorite, so one handler receives the result of both
        // adding and removing a favourite. Both pass a null result class.
        networkErrorPending = true;
        showLoading();
        jsonTask = null;
        requestParams.clear();
        requestParams.put("accessToken", accessToken);
        requestParams.put("wbid", weibo.getWbid());
        jsonTask = startCallbackRequest(
                actionLayout.getId(),
                this,
                new DataRequest(this, "/weibo/destroyFavorite",
                        requestParams), null, favoriteRunnable,
                (short) 1, 0);
    }

    /**
     * 点赞
     */
    final void recommend() {
        // The reply is parsed as a Long and handed to recommendTask.
        networkErrorPending = true;
        showLoading();
        jsonTask = null;
        requestParams.clear();
        requestParams.put("accessToken", accessToken);
        requestParams.put("wbid", weibo.getWbid());
        jsonTask = startCallbackRequest(
                actionLayout.getId(),
                this,
                new DataRequest(this, "/weibo/recommend", requestParams),
                Long.class, recommendTask, (short) 1, 0);
    }

    /**
     * 正则表达式匹配
     */
    private ArrayList findPatternMatches(String str, String pm) {
        // Returns null when the input is empty or has no match. Each match is stored with its
        // start in setType and its end in setCount, the same layout findMatch uses, so
        // buildSpannableText reads both lists the same way.
        if (str == null || str.length() == 0) {
            return null;
        }
        ArrayList arrayList = null;
        Pattern p = Pattern.compile(pm);
        Matcher m = p.matcher(str);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (arrayList == null) {
                arrayList = new ArrayList();
            }

            WeiboPageInfo pageInfo = new WeiboPageInfo(this);
            pageInfo.setType(start);
            pageInfo.setCount(end);
            pageInfo.setMessage(str.substring(start, end));
            arrayList.add(pageInfo);
        }
        return arrayList;
    }

    /**
     * 复制被转发的原微博
     */
    Weibo copyQuoted(Weibo weibo) {
        // Returns null for a post that is not a repost. The quoted id must be numeric for
        // Long.valueOf. Only the id, the content and the author's id and nickname are copied.
        Weibo orgWeibo = null;
        // 判断是否是转发微博
        if (weibo.getQuoteWbId() != null && weibo.getQuoteWbId().length() > 0) {
            orgWeibo = new Weibo();
            orgWeibo.setWbid(Long.valueOf(weibo.getQuoteWbId()).longValue());
            orgWeibo.setContent(weibo.getQuoteContent());

            UserInfo userOrg = new UserInfo();
            userOrg.setUserId(weibo.getQuoteUserid());
            userOrg.setNickname(weibo.getQuoteUserName());
            orgWeibo.setUser(userOrg);
        }

        return orgWeibo;
    }

    /**
     * 读取加载用户股票列表
     */
    final void loadStocksByUser(String userId) {
        // The token here comes from getAppUserName. The request is keyed by userStocksLayout's id,
        // and the parsed StockInfo results go to stockListTask.
        jsonTask = null;
        requestParams.clear();
        requestParams.put("accessToken", getAppUserName());
        requestParams.put("userId", userId);

        cancelRequest(jsonTask);
        jsonTask = startCallbackRequest(
                userStocksLayout.getId(),
                this,
                new DataRequest(this, "/weibo/showStockByUser", requestParams),
                StockInfo.class, stockListTask, (short) 1, 0);
    }

    /**
     * 根据UserID打开空间
     */
    final void openUserSpaceById(String userId) {
        Intent intent;
        // userId must not be null. The current user's own id opens MySpaceActivity; any other id
        // is passed to TaSpaceActivity.
        if (requireUser() != null && userId.equals(requireUser().getUserId())) {
            intent = new Intent(this, MySpaceActivity.class);
        } else {
            intent = new Intent(this, TaSpaceActivity.class);
            intent.putExtra("userId", userId);
        }
        startActivityFlagged(intent);
    }

    /**
     * These handlers are created when the activity object is built, before onCreate, and each one
     * holds this activity.
     */
    private Runnable stockListTask = new WeiboDetailLoader(this);
    private Runnable showStatusTask = new StatusLoader(this);
    private Runnable recommendTask = new LikeTask(this);
    private Runnable favoriteRunnable = new FavoriteTask(this);

    @Override
    public void onLoadMore() {
        // pageNo is incremented before loading, so the first load-more asks for page 2.
        pageNo = pageNo + 1;
        loadComments();
    }

    public void openBlog(String blogId) {
        Intent intent = new Intent(this, BlogInfoWebActivity.class);
        intent.putExtra("blogId", blogId);
        startActivityFlagged(intent);
    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.t_weibo);
        setContentView(view);
        return view;
    }

    @Override
    public void onActivityReady() {
        // Replaces the click listener on the right title button while keeping the text
        // setupTitleBar gave it.
        showTitleLeftButton().setOnClickListener(new BackClickListener(this));
        showTitleRightButton().setOnClickListener(new ReloadClickListener(this));
    }

    public void createConfirmDialog() {
        super.showRetryOrCancelDialog(new FinishDialogListener(this), new CancelDialogListener(this));
    }

    /**
     * 显示原图
     */
    public void showOrgImage(String orgImageUrl) {
        // A new loader is created on each call. A bitmap available at once is shown in the dialog;
        // otherwise the loading indicator is shown and the result is left to
        // ImagePreviewLoadListener.
        ImageLoader imgLoader = new ImageLoader(this);
        Bitmap bm = imgLoader.loadBitmapAsync(orgImageUrl, 1,
                new ImagePreviewLoadListener(this), true, false);
        if (bm != null) {
            orgImageView.setImageBitmap(bm);
            orgImageDialog.show();
        } else {
            showLoading();
        }
    }

    /**
     * 设置标题栏
     */
    @Override
    public void setupTitleBar() {
        // Stores the right button for loadComments. Its text and the title depend on pageType,
        // which must already be read from the extras.
        titleRightButton = showTitleRightButton();
        String navTitle = null;
        if (pageType != 0) {
            navTitle = "评论正文";
            titleRightButton.setText("回复");
        } else {
            navTitle = "微博正文";
            titleRightButton.setText("我的首页");
        }
        showTitleLeftButton().setText("返回");
        showTitleMiddleText().setText(navTitle);
    }

    @Override
    public Handler createHandler() {
        return new WeiboHandler(this);
    }

    @Override
    public void onInitViews() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. pageType must be read before initWeiboViews, whose title and
        // listener setup branch on it, and imageLoader must exist before bindWeibo. Without
        // extras, pageType and weiboId stay 0, so loadWeibo runs with id 0.
        super.onCreateActivity(savedInstanceState, (short) 114);
        userId = getUserId();
        initOrgImageDialog();
        extras = getIntent().getExtras();
        if (extras != null) {
            weiboId = extras.getLong("weiboId");
            pageType = extras.getInt("type");
            extraWeibo = (Weibo) extras.get("weibo");
        }
        imageLoader = new ImageLoader(this);

        initWeiboViews();
        if (pageType == 0) {
            loadWeibo();
        } else {
            // A non-zero type requires the "weibo" extra, since its fields are read immediately.
            weibo = extraWeibo;
            favorited = weibo.isFavorite();
            agreed = weibo.getIsAgree();
            bindWeibo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // With no extras, nothing changes. Otherwise only the listeners and adapter are rebuilt;
        // the views, the header and the title bar text from the first setup are kept.
        super.onNewIntent(intent);
        userId = getUserId();
        extras = intent.getExtras();
        if (extras != null) {
            weiboId = extras.getLong("weiboId");
            pageType = extras.getInt("type");
            extraWeibo = (Weibo) extras.get("weibo");
            pageNo = 1;
            initListeners();
            if (pageType == 0) {
                loadWeibo();
            } else {
                weibo = extraWeibo;
                favorited = weibo.isFavorite();
                agreed = weibo.getIsAgree();
                bindWeibo();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
