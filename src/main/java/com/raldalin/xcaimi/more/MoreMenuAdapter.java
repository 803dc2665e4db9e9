/*
 * List adapter for the more menu, where each item is a Map and keys[i] names the value shown in
 * the view with id viewIds[i]. getView calls createView, which inflates a row only when there is
 * no convertView and caches the views found for viewIds in its tag. It then fills the text through
 * bindRow and attaches a MoreItemClickListener to the arrow icon. selectedIndex picks the row that
 * gets the selected background and label colours; setSelectedIndex only stores it, so the
 * highlight changes when rows are next drawn.
 */
package com.raldalin.xcaimi.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.List;
import java.util.Map;

/**
 * 更多菜单功能数据适配器
 */
public class MoreMenuAdapter extends BaseAdapter {
    private List items;

    //列表项布局资源
    private int layoutRes;

    /**
     * Paired by index with keys; bindRow walks viewIds.length entries, so keys needs at least that
     * many.
     */
    private int[] viewIds;

    private String[] keys;

    private LayoutInflater inflater;

    Context context;

    //当前选中索引
    public int selectedIndex = -1;

    private final int normalTextColor;

    private final int selectedTextColor;

    private final int selectedBgColor;

    private final int normalBgColor;

    public MoreMenuAdapter(Context context, List items, int layoutRes, String[] keys, int[] viewIds) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
        this.keys = keys;
        this.viewIds = viewIds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        normalTextColor = this.context.getResources().getColor(R.color.c_2E3B4C);
        selectedTextColor = this.context.getResources().getColor(R.color.white);
        selectedBgColor = this.context.getResources().getColor(R.color.c_006EFF);
        normalBgColor = this.context.getResources().getColor(R.color.c_F5F5F5);
    }

    /**
     * Only a fresh inflate builds the holder array, so a convertView must carry that tag. For
     * example, viewIds {a, b} gives a two-element array, with null for an id the layout lacks, and
     * bindRow skips those nulls. iv_more and more_label are looked up on every call and must exist
     * in the layout.
     */
    private View createView(int position, View convertView, ViewGroup parent, int layout) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(layout, parent, false);
            View[] holders = new View[viewIds.length];
            int i = 0;
            int j = holders.length;
            for (; i < j; i++)
                holders[i] = view.findViewById(viewIds[i]);
            view.setTag(holders);
        } else
            view = convertView;

        bindRow(position, view);
        ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        TextView moreLabel = (TextView) view.findViewById(R.id.more_label);
        // Each bind sets a new listener, replacing the one left from the row's previous use.
        ivMore.setOnClickListener(new MoreItemClickListener(this, moreLabel));

        if (selectedIndex == position) {
            view.setBackgroundColor(selectedBgColor);
        } else {
            view.setBackgroundColor(normalBgColor);
        }
        return view;
    }

    /**
     * 绑定列表项
     */
    private void bindRow(int position, View view) {
        // Positions at or beyond items.size() and null items are left unbound, so the view keeps
        // what it showed before.
        if (items.size() > position) {
            Map record = (Map) items.get(position);
            if (record == null) {
                return;
            }
            View[] holders = (View[]) view.getTag();
            String[] keyList = keys;
            int i = 0;
            int j = viewIds.length;
            for (; i < j; i++) {
                View holder = holders[i];
                Object data = record.get(keyList[i]);
                // A missing value shows as empty text rather than "null".
                String data2 = data == null ? "" : data.toString();
                if (holder != null && holder instanceof TextView) {
                    TextView tv = (TextView) holder;
                    tv.setText(data2);
                    switch (holder.getId()) {
                        // Only the label's text colour follows the selection; other text views
                        // keep their layout colours.
                        case R.id.more_label:
                            //设置动态颜色
                            if (selectedIndex == position) {
                                tv.setTextColor(selectedTextColor);
                            } else {
                                tv.setTextColor(normalTextColor);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return;
    }

    /**
     * 设置选中项索引
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, layoutRes);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
