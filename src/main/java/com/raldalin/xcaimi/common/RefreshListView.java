/*
 * A ListView with a pull-down header for refreshing and a tappable footer for loading more.
 * onScrollStateChanged records the scroll state. onScroll sets pullState to 1 when the header is
 * partly shown and to 2 once it is fully shown. onTouchEvent stretches the header's top padding
 * while the state is 2, and on release in state 1 or 2 it starts HeaderCollapseThread. That thread
 * and LoadDataThread post to the shared RefreshHandler, which updates the header, runs loadData
 * through the RefreshCallback and passes the result to onDataLoaded. The helper classes read and
 * write this class's package-private fields directly.
 */
package com.raldalin.xcaimi.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可下拉刷新和上拉加载的ListView
 * 使用时，先实例化，再用Activity实现RefreshCallback接口，最后用RefreshListView.setOnRefreshListener(Activity)方法注入接口实现
 */
public class RefreshListView extends ListView implements
        AbsListView.OnScrollListener {
    /**
     * In practice, onScroll sets 1 when the header is partly visible and 2 when it is fully
     * visible; 3 lasts from message 1 until message 3.
     */
    int pullState = 0;// 当前的状态，0为不明状态，1为上拉状态，2为下拉状态，3为获取数据状态

    LinearLayout headerView = null;// 顶部
    private LinearLayout footerView = null;// 底部
    TextView headerText = null;// 顶部显示文字的控件
    TextView lastUpdateText = null;// 显示最后更新信息
    ImageView arrowDown = null;// 顶部的箭头
    ImageView arrowUp = null;// 朝上的箭头
    ProgressBar headerProgress = null;// 顶部刷新进度条
    TextView footerText = null;// 底部显示文字的控件
    ProgressBar footerProgress = null;// 底部进度条

    private int scrollState;// 滚动的状态 0：静止,1：按着,2：飞
    /**
     * Measured once in initViews; onScroll compares the header's bottom edge against it to tell a
     * partial pull from a full one.
     */
    private int headerHeight;// 列表顶部高度
    /**
     * Reset to the finger position at the moment state 2 begins, so the padding stretch starts
     * from zero at full reveal.
     */
    private float downY;// 记录手指按下时的位置
    private float currentY;// 记录手指移动时的位置

    /**
     * Written by LoadDataThread on its worker thread and read by RefreshHandler when it handles
     * message 3.
     */
    Object data = null;// 与 RefreshCallback合作, 把数据从loadData引回来
    RefreshCallback listener = null;// 与RefreshCallback合作, 调用其接口方法, 刷新数据和更多数据
    SimpleDateFormat dateFormat;// 用于定义日期的格式

    /**
     * A Handler built with no Looper argument uses the looper of the constructing thread, so
     * messages from the helper threads are handled there.
     */
    Handler handler = new RefreshHandler(this);

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * 手动测量顶部刷新区域的高度
     *
     * @param view 需要测量的View
     */
    private void measureView(View view) {
        // A view inflated with a null parent has no layout params, so full width and content
        // height are assumed here.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width spec is derived from a zero, unspecified parent spec with no padding, because
        // the list has not been laid out yet.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        // Only a fixed positive height is measured exactly; WRAP_CONTENT and MATCH_PARENT are
        // negative constants, so they fall back to UNSPECIFIED, and the view reports its content
        // height.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    /**
     * 从后台获取到新数据时可调用，把底部按钮重置
     */
    public void resetFooter() {
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.list_footer_more);
    }

    /**
     * 初始化控件和需要的数据
     */
    void initViews(final Context context) {
        // 初始化顶部刷新区域
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.refresh_list_header, null);
        this.addHeaderView(headerView);
        this.headerText = (TextView) this
                .findViewById(R.id.refresh_list_header_text);
        this.lastUpdateText = (TextView) this
                .findViewById(R.id.refresh_list_header_last_update);
        this.arrowDown = (ImageView) this
                .findViewById(R.id.refresh_list_header_pull_down);
        this.arrowUp = (ImageView) this
                .findViewById(R.id.refresh_list_header_release_up);
        this.headerProgress = (ProgressBar) this
                .findViewById(R.id.refresh_list_header_progressbar);

        // 初始化底部翻页区域
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.refresh_list_footer, null);
        this.addFooterView(footerView);
        this.footerProgress = (ProgressBar) findViewById(R.id.refresh_list_footer_progressbar);
        this.footerText = (TextView) footerView
                .findViewById(R.id.refresh_list_footer_text);
        // The footer's click handler compares its text with list_footer_more, so loading more
        // works only when the footer shows that text.
        footerView.setOnClickListener(new FooterClickListener(this, context));

        // 设置选中的项目为第二个，可隐藏listview第一个项目
        this.setSelection(1);
        // The list acts as its own scroll listener, so scroll events drive the pullState changes
        // in onScroll.
        this.setOnScrollListener(this);

        // 测量顶部刷新区域的高度
        measureView(headerView);
        // Example: for a 60-pixel header, a header bottom of 0 to 59 means a partial pull (state
        // 1), and 60 or more means a full pull (state 2).
        headerHeight = headerView.getMeasuredHeight();

        // 初始化顶部刷新区域控件的可见性
        arrowDown.setVisibility(View.GONE);
        arrowUp.setVisibility(View.GONE);
        headerProgress.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        lastUpdateText.setVisibility(View.GONE);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        lastUpdateText.setText(context.getString(
                R.string.list_header_refresh_last_update,
                dateFormat.format(new Date())));
    }

    /**
     * 当获取到的数据为0时，隐藏掉lv底部的栏目（隐藏底部拉动更多按钮），在setAdaptet后
     */
    public void hideFooter() {
        // The footer is reset to its idle text before it is taken out of the list.
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.list_footer_more);
        removeFooterView(footerView);
    }

    /**
     * 当listview滚动时触发
     *
     * @param view             当前listview的引用
     * @param firstVisibleItem 表示第一个项目的index
     * @param visibleItemCount 表示可见项目的数量
     * @param totalItemCount   列表项目总数
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 当滑动在上拉与下拉之间时
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem == 0
                && headerView.getBottom() >= 0
                && headerView.getBottom() < headerHeight) {
            // Only the idle state moves to 1, so states 2 and 3 are left alone.
            if (pullState == 0) {
                pullState = 1;
            }
        }
        // 当滑动超过最大值，返回下拉HEADER区域时
        else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem == 0
                && headerView.getBottom() >= headerHeight) {
            // This runs once per pull. For example, if the finger was at y=300 when state 2 began,
            // a move to y=385 gives a top padding of (385-300)/1.7 = 50.
            if (pullState == 1 || pullState == 0) {
                pullState = 2;
                downY = currentY;
                headerText.setText("松手刷新");
                headerText.setVisibility(View.VISIBLE);
                arrowDown.setVisibility(View.GONE);
                arrowUp.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);
            }
        }
        // 当不在头部时
        else if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                && firstVisibleItem != 0) {
            // Scrolling away from the top cancels only a partial pull; a full pull (state 2) is
            // kept.
            if (pullState == 1) {
                pullState = 0;
            }
        }
        // 当在头，滚动时，放弃刷新
        else if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0) {
            // 修理头部不明状态
            if (pullState == 0) {
                // A fling that ends at the top while idle scrolls the header row out of view
                // again.
                this.setSelection(1);
            }
        }
    }

    /**
     * 滚动状态变化时
     *
     * @param view
     * @param scrollState 当前变更后的状态 0：静止,1：按着,2：飞
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for onScroll, which acts only during touch scrolling or flings.
        this.scrollState = scrollState;
    }

    /**
     * 处理触屏事件，记录手指位置并在松手时收起头部
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            // 松手
            case MotionEvent.ACTION_UP:
                // 当松手时在下拉列表
                if (pullState == 2 || pullState == 1) {
                    // A release in state 1 also starts the collapse; the thread then sends message
                    // 2 instead of 1, so no refresh happens.
                    new HeaderCollapseThread(this).start();
                    break;
                }
                break;
            // 握持移动 pullState 0,1,2,3 3时下拉刷新结束进入该区域并跳过 0 时为初始化状态
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                // 当列表头被下拉并且未进入读取完成状态
                if (pullState == 2) {
                    // currentY-downY代表从按下滑动到移动当前滑到值
                    // 这个值除以1.7是阻尼效果，系数越小越难被拉
                    headerView
                            .setPadding(headerView.getPaddingLeft(),
                                    (int) ((currentY - downY) / 1.7),
                                    headerView.getPaddingRight(),
                                    headerView.getPaddingBottom());
                }
                break;
            default:
                break;

        }
        // The event is always passed on, so normal ListView scrolling keeps working during a pull.
        return super.onTouchEvent(ev);
    }

    /**
     * 设置适配器后把选中项重置为第二项，隐藏头部
     */
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Index 0 is the header row, so selecting 1 hides it whenever a new adapter is set.
        this.setSelection(1);
    }

    /**
     * 设置刷新监听器
     *
     * @param listener 监听刷新和更多事件的监听器
     */
    public void setOnRefreshListener(RefreshCallback listener) {
        // The listener may be null; each use of it checks for null first.
        this.listener = listener;
    }
}
