/*
 * Binds a list of maps to rows inflated from one layout, where the i-th entry of keys names the
 * map value shown in the view whose id is the i-th entry of viewIds. getView hands off to
 * inflateRow. On a fresh row, inflateRow looks each id up once and stores the resulting View array
 * as the row's tag, and bindRow reads that tag back. keys must therefore have at least as many
 * entries as viewIds, in matching order. Text colours and the background are reapplied on every
 * bind, so recycled rows never keep another row's look.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.List;
import java.util.Map;

public class NewsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each element is cast to Map in bindRow; a null element leaves its row unbound.
     */
    private List items;
    private String[] keys;
    private int[] viewIds;
    private LayoutInflater inflater;
    private int layoutResId;
    public int selectedIndex = -1;

    /**
     * Background given to every row after binding; starts as the light gray resource and can be
     * replaced through setRowBackground.
     */
    private  int  rowBackground;

    private final int titleColor;
    private final int whiteColor;
    private final int grayColor;
    private int highlightColor;

    public NewsListAdapter (Context context, List items, int layoutResId, String[] keys, int[] viewIds) {
        super();
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.keys = keys;
        this.viewIds = viewIds;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.titleColor = this.context.getResources().getColor(R.color.c_2E3B4C);
        this.whiteColor = this.context.getResources().getColor(R.color.white);
        this.grayColor = this.context.getResources().getColor(R.color.c_999999);
        this.highlightColor = this.context.getResources().getColor(R.color.c_006EFF);

        rowBackground = this.context.getResources().getColor(R.color.c_F5F5F5);
    }

    /**
     * Fills an already inflated row from the map at position; positions past the end and null
     * entries return early, leaving a recycled row's old text in place.
     */
    private void bindRow(int position, View rowView) {

        if (this.items.size() <= position) {
            return;
        }

        Map map = (Map) this.items.get(position);
        if (map == null) {
            return;
        }

        // Stored by inflateRow; indexes line up with viewIds, and entries are null where the
        // layout has no view with that id.
        View[] children = (View[]) rowView.getTag();

        String[] keys = this.keys;
        int[] viewIds = this.viewIds;
        int nId = viewIds.length;

        for (int i = 0; i < nId; i++) {
            View v = children[i];

            // Missing views and non-text views are skipped before their key is read.
            if (v == null || !(v instanceof TextView)) {
                continue;
            }

            // Ids not listed here keep whatever colour their layout gives them.
            switch (v.getId()) {
                case R.id.tv_news_title:
                    ((TextView) v).setTextColor(titleColor);
                    break;
                case R.id.tv_news_from:
                    ((TextView) v).setTextColor(grayColor);
                    break;
                case R.id.tv_news_time:
                    ((TextView) v).setTextColor(grayColor);
                    break;
            }

            // A missing key or null value shows as empty text, so the view is cleared rather than
            // keeping the previous row's value.
            Object obj = map.get(keys[i]);
            String valStr = "";
            if (obj == null) {
                valStr = "";
            } else {
                valStr = obj.toString();
            }
            ((TextView) v).setText(valStr);
        }
    }

    /**
     * Reuses convertView when the list supplies one; otherwise inflates without attaching to
     * parent and caches the child lookups in the tag, so findViewById runs only once per row view.
     */
    private View inflateRow(int position, View convertView, ViewGroup parent, int layoutResId) {
        View tv;
        if (convertView == null) {
            View row = inflater.inflate(layoutResId, parent, false);

            int nId = viewIds.length;
            View[] children = new View[nId];

            for (int i = 0; i < nId; i++){
                children[i] = row.findViewById(viewIds[i]);
            }

            row.setTag(children);
            tv = row;
        } else {
            tv = convertView;
        }

        bindRow(position, tv);

        // Set on every call, so a colour changed through setRowBackground also reaches reused
        // rows.
        tv.setBackgroundColor(getRowBackground());

        return tv;
    }

    public int getRowBackground() {
        return rowBackground;
    }

    public void setRowBackground(int rowBackground) {
        this.rowBackground = rowBackground;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateRow(position, convertView, parent, this.layoutResId);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
