/*
 * Shows one text section at a time for a stock, loaded from /quote/f10, and lets the user switch
 * sections or search for another stock. requestData and searchStock run off the UI thread. They
 * store their results in the shared fields pendingText, searchResults and searchFailed, then send
 * a message code to the handler made in createHandler. onCreate must set indexLabel and the stock
 * fields from the intent before findContentViews runs. That order matters because findContentViews
 * calls reloadStock, which reads all of them.
 */
package com.raldalin.xcaimi.news;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter.ChooseStockAdapter;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.data.StockInfo;

import java.util.HashMap;
import java.util.List;

public class F10Activity extends SuperActivity {

    /**
     * onCreate overwrites this only when the intent's domain is 111 or 114, so any other value
     * leaves 111.
     */
    short domain = 111;

    ViewGroup listContainer;
    private TextView titleText;

    TextView indexLabel;
    EditText stockCodeInput;
    String searchCode;
    /**
     * Parallel to menuCodes: the title at index i labels section code menuCodes[i]. For example,
     * index 2 pairs 主营构成 with 103.
     */
    String[] menuTitles = new String[]{"公司概况", "财务指标", "主营构成", "主要股东", "股东户数", "股本结构", "分红扩股", "信息雷达"};

    /**
     * onOptionsItemSelected repeats this same code-to-title pairing by hand, so both places must
     * change together.
     */
    short[] menuCodes = new short[]{101, 102, 103, 104, 105, 106, 107, 108};

    private ChooseStockAdapter stockAdapter;


    AlertDialog chooseDialog;


    TranslateAnimation slideOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, 800.0f);
    AlphaAnimation fadeOut = new AlphaAnimation(255.0f, 0.0f);

    /**
     * The section code sent as "type" by requestData when no bundle is given; reloadStock resets
     * it to 101.
     */
    short currentType = 101;

    String stockCode = "";
    /**
     * Sent as "stockType" with every section request; onCreate replaces it with the intent's
     * value.
     */
    short stockType = 2;


    String stockName = null;

    StockInfo selectedStock;

    /**
     * Written by searchStock on a worker thread and read by handleSearchResults; null after a
     * failed search.
     */
    List searchResults = null;

    // Set when the last search failed, so it is not reported as having no match.
    boolean searchFailed;

    private TextView nextText;
    // Text to show in nextText.
    private String pendingText;


    /**
     * Touches a view, so it must run on the UI thread. It publishes the pendingText that a worker
     * filled, then moves the cursor into the visible text.
     */
    final void applyText() {
        nextText.setText(pendingText);
        nextText.moveCursorToVisibleOffset();
    }


    private void setupSearchDialog() {
        super.initTitleBar();

        showTitleLeftButton().setText("返  回");
        showTitleLeftButton().setOnClickListener(new F10ActionClickListener(this));
        indexLabel.setOnClickListener((new F10CycleClickListener(this)));

        showTitleRightButton().setText("搜索股票");

        View inputView = LayoutInflater.from(this).inflate(R.layout.get_input_stock_layout, null);

        stockCodeInput = (EditText) inputView.findViewById(R.id.get_inputcode_edt);

        KeywordDialogClickListener leftDialogListener = new KeywordDialogClickListener(this);
        SearchCancelListener rightDialogListener = new SearchCancelListener(this);

        // The search dialog is built once here, and the right title button shows that same
        // instance on every tap.
        AlertDialog searchDialog = this.createDialog(this.getString(R.string.search_dialog_title),
                inputView, leftDialogListener, rightDialogListener);

        showTitleRightButton().setOnClickListener(new DialogShowClickListener(this, searchDialog));

    }

    /* Shows the single stock found by a search, or lets the user pick one
     * when several were found.
     */
    final void handleSearchResults() {
        if (searchFailed) {
            showMessage("搜索[ " + searchCode + " ]失败，请稍后重试。");
        } else if (searchResults == null || searchResults.size() == 0) {
            showMessage("通过[ " + searchCode + " ]没有搜索到记录。");
        } else if (searchResults.size() == 1) {
            // A single hit becomes the current stock right away. Its code, name and type replace
            // the old ones and the first section reloads.
            selectedStock = (StockInfo) searchResults.get(0);
            stockCode = selectedStock.getCode();
            stockName = selectedStock.getName();
            stockType = selectedStock.getStockType();
            reloadStock();
        } else if (searchResults.size() >= 2) {
            // Two or more hits are listed in a dialog, and F10ItemClickListener handles the pick.
            // chooseDialog is kept in a field so it can be reached after it is shown.
            View listDialogView = LayoutInflater.from(this).inflate(R.layout.choose_stock_layout, null);
            ListView chooseList = (ListView) listDialogView.findViewById(R.id.chooselist);
            stockAdapter = new ChooseStockAdapter(this, searchResults);
            chooseList.setAdapter(stockAdapter);
            chooseList.setOnItemClickListener(new F10ItemClickListener(this));

            chooseDialog = new AlertDialog.Builder(this).create();
            chooseDialog.setTitle("请选择");
            chooseDialog.setView(listDialogView);
            chooseDialog.show();
        }
    }

    /**
     * Finds the views that reloadStock writes to, so it has to run first.
     */
    public void findContentViews() {
        listContainer = (ViewGroup) findViewById(R.id.f10_list_next);
        nextText = (TextView) findViewById(R.id.next_text);
        nextText.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleText = (TextView) findViewById(R.id.f10_title);
        reloadStock();

    }

    /**
     * Starts every stock at the first section (101). The title shows name(code), or stays blank
     * when stockCode is null or empty. The text is cleared before F10ReloadRunnable starts on a
     * new thread.
     */
    public void reloadStock() {
        currentType = menuCodes[0];
        indexLabel.setSingleLine(true);
        indexLabel.setText(menuTitles[0]);
        if (stockCode == null || "".equalsIgnoreCase(stockCode)) {
            titleText.setText("");
        } else {
            titleText.setText(stockName + "(" + stockCode + ")");
        }
        pendingText = "";
        nextText.setText(pendingText);

        new Thread(new F10ReloadRunnable(this)).start();

    }

    /**
     * Clears the text at once so the previous section does not stay visible during the fetch.
     * tabType is handed to ChannelBundleRunnable.
     */
    public void loadData(short tabType) {
        pendingText = "";
        nextText.setText(pendingText);
        new Thread(new ChannelBundleRunnable(this, tabType)).start();
    }

    void requestData(int what) {
        requestData(what, null);
    }

    /**
     * Runs on a worker thread: puts the text of the section in the bundle's "channel" (currentType
     * without a bundle) of the current stock into pendingText, then sends what.
     */
    void requestData(int what, Bundle bundle) {
        HashMap params = new HashMap();
        params.put("code", stockCode);
        params.put("stockType", stockType);
        params.put("type", bundle == null ? currentType : bundle.getInt("channel"));
        try {
            JsonResponse response = new ModelFetcher(new DataRequest(this, "/quote/f10", params), String.class).fetch();
            // A nonzero errorNo shows the server's error text in place of content. Any exception
            // sets a fixed retry message instead, so pendingText is set on every path before
            // sendMessage.
            pendingText = response.getErrorNo() != 0 ? response.getErrorInfo() : (String) response.getData();
        } catch (Exception e) {
            e.printStackTrace();
            pendingText = "数据加载失败，请稍后重试。";
        }
        sendMessage(what);
    }

    /**
     * Runs on a worker thread: searches stocks by searchCode into searchResults, then sends 11.
     */
    void searchStock() {
        HashMap params = new HashMap();
        params.put("key", searchCode);
        // Only the first page, up to 20 matches, is requested, so handleSearchResults never lists
        // more than that.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        // Cleared before each attempt so that an earlier failure does not mark a later successful
        // search as failed.
        searchFailed = false;
        try {
            searchResults = new ModelFetcher(new DataRequest(this, "/quote/searchStock", params), StockInfo.class).fetch().getList();
        } catch (Exception e) {
            searchResults = null;
            searchFailed = true;
        }
        sendMessage(11);
    }

    @Override
    public Handler createHandler() {
        // Receives the message codes sent from worker threads: 11 after a search, and the what
        // value given to requestData.
        return new F10MessageHandler(this);
    }

    @Override
    public void setupTitleBar() {

    }


    @Override
    public View createContentView() {
        View view = this.inflateLayout(R.layout.f10_main_layout);
        setContentView(view);
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, domain);
        // indexLabel is the middle title text, and it doubles as the label of the current section.
        indexLabel = showTitleMiddleText();

        setupSearchDialog();

        // The intent must carry extras. A missing stockCode leads reloadStock to show an empty
        // title.
        Bundle bundle = this.getIntent().getExtras();
        stockCode = bundle.getString("stockCode");
        stockType = bundle.getShort("stockType");
        stockName = bundle.getString("stockName");

        if (bundle.getShort("domain") == 111) {
            domain = 111;
        } else if (bundle.getShort("domain") == 114) {
            domain = 114;
        }

        // Runs last because reloadStock, called from inside it, reads the stock fields set above.
        findContentViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.f10_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each item sets the section code and its label together.
        switch (id) {
            case R.id.menu_index_f10:
                this.currentType = 101;
                indexLabel.setText(menuTitles[0]);
                break;
            case R.id.menu_index_f11:
                this.currentType = 102;
                indexLabel.setText(menuTitles[1]);
                break;
            case R.id.menu_index_f12:
                this.currentType = 103;
                indexLabel.setText(menuTitles[2]);
                break;
            case R.id.menu_index_f13:
                this.currentType = 104;
                indexLabel.setText(menuTitles[3]);
                break;
            case R.id.menu_index_f14:
                this.currentType = 105;
                indexLabel.setText(menuTitles[4]);
                break;
            case R.id.menu_index_f15:
                this.currentType = 106;
                indexLabel.setText(menuTitles[5]);

                break;
            case R.id.menu_index_f16:
                this.currentType = 107;
                indexLabel.setText(menuTitles[6]);

                break;
            case R.id.menu_index_f17:
                this.currentType = 108;
                indexLabel.setText(menuTitles[7]);
                break;
            default:
                break;
        }
        // Runs even for an unrecognised item id, which re-fetches the current section.
        loadData(currentType);
        return true;
    }

    @Override
    public void onActivityReady() {
    }
}
