/*
 * Shows the More tab as a list of five labelled rows. Taps on a row go to MoreItemClickListener,
 * which reads the row's position. onCreate must run buildMenuItems before it creates the adapter,
 * because the adapter takes the menuItems list. Each row is a map whose single "label" key is
 * bound to the more_label view. The adapter field is package-visible so the click listener can set
 * its selected index and refresh it.
 */
package com.raldalin.xcaimi.more2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.more.MoreMenuAdapter;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreActivity extends SuperActivity {
    private ListView listView;
    /**
     * Package-visible on purpose: MoreItemClickListener reads it to update the selected row.
     */
    MoreMenuAdapter adapter;
    private ArrayList menuItems;

    private void bindItemClickListener() {
        listView.setOnItemClickListener(new MoreItemClickListener(this));
    }


    @Override
    public void setupTitleBar() {
        // The More tab shows only a title, so both side buttons are removed from the layout.
        titleLeftButton.setVisibility(View.GONE);

        titleMiddleText.setText(R.string.btm_more);

        titleRightButton.setVisibility(View.GONE);
    }

    @Override
    public View createContentView() {
        View view = this.inflateLayout(R.layout.more_layout);
        setContentView(view);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The order rows are added here is the position contract for MoreItemClickListener: 0 weibo, 1
     * search, 2 advise, 3 about, 4 quit. Reordering these lines changes what each tap opens.
     */
    private void buildMenuItems() {
        menuItems = new ArrayList();
        HashMap<String, String> item1 = new HashMap<String, String>();
        HashMap<String, String> item2 = new HashMap<String, String>();
        HashMap<String, String> item3 = new HashMap<String, String>();
        HashMap<String, String> item4 = new HashMap<String, String>();
        HashMap<String, String> item5 = new HashMap<String, String>();

        item1.put("label", getResources().getString(R.string.more_weibo));
        item2.put("label", getResources().getString(R.string.more_search));
        item3.put("label", getResources().getString(R.string.more_advise));
        item4.put("label", getResources().getString(R.string.more_about));
        item5.put("label", getResources().getString(R.string.more_quit));
        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item4);
        menuItems.add(item5);
    }


    @Override
    public void onActivityReady() {

    }

    @Override
    public Handler createHandler() {
        return new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, (short) 999);
        buildMenuItems();

        // lv_more is in more_layout, which createContentView inflates and sets as the content
        // view.
        listView = (ListView) findViewById(R.id.lv_more);
        // The "label" key in each row map is bound to the more_label view in more_list_item.
        adapter = new MoreMenuAdapter(this, menuItems,
                R.layout.more_list_item,
                new String[]{"label"},
                new int[]{R.id.more_label});
        listView.setAdapter(adapter);
        bindItemClickListener();

    }

}
