/*
 * Binds a list of maps to stock quote rows, using the keys/viewIds pairing and the tag-cached
 * child array that the news adapter also uses. Each map's "markup" value picks one trend style for
 * the whole row: above zero gives the red text colour and red bar, below zero green, and zero or
 * missing gray. The row at selectedIndex is drawn with white text on the highlight background.
 * Rows take a new selection only when getView runs for them again, for example after
 * notifyDataSetChanged.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.List;
import java.util.Map;

public class StockListAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private String[] keys;
    private int[] viewIds;
    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * Position of the selected row; -1 matches no row. Set directly or through setSelectedIndex.
     */
    public int selectedIndex = -1;

    /**
     * Loaded once and shared by the column view of every row.
     */
    private final Drawable greenBar;
    private final Drawable redBar;
    private final Drawable greyBar;

    private final int grayText;

    private final int greenColor;
    private final int redColor;
    private final int darkColor;
    private final int whiteColor;
    private final int grayColor;
    private final int highlightColor;

    /**
     * Background of unselected rows; final, so it cannot be changed after construction.
     */
    private final int rowBackground;

    public StockListAdapter (Context context, List items, int layoutResId, String[] keys, int[] viewIds) {
        super();
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.keys = keys;
        this.viewIds = viewIds;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.greenBar  = this.context.getResources().getDrawable(R.drawable.green);
        this.redBar    = this.context.getResources().getDrawable(R.drawable.red);
        this.greyBar   = this.context.getResources().getDrawable(R.drawable.grey);

        this.grayText = this.context.getResources().getColor(R.color.darkgray);

        this.greenColor = this.context.getResources().getColor(R.color.markup_green);
        this.redColor = this.context.getResources().getColor(R.color.markup_red);

        this.darkColor = this.context.getResources().getColor(R.color.c_2E3B4C);
        this.whiteColor = this.context.getResources().getColor(R.color.white);
        this.grayColor = this.context.getResources().getColor(R.color.c_999999);
        this.highlightColor = this.context.getResources().getColor(R.color.c_006EFF);

        rowBackground = this.context.getResources().getColor(R.color.c_F5F5F5);
    }

    /**
     * Returns early for positions past the end or null maps, leaving a recycled row as it was.
     */
    private void bindRow(int position, View rowView) {

        if (this.items.size() <= position) {
            return;
        }

        Map map = (Map) this.items.get(position);
        if (map == null) {
            return;
        }

        View[] children = (View[]) rowView.getTag();

        String[] keys = this.keys;
        int[] viewIds = this.viewIds;
        int nId = viewIds.length;

        // When present, the value must be a Float because it is cast directly; when absent it
        // counts as 0. For example, 1.5f gives red, -0.2f gives green and 0f gives gray.
        float markup = map.get("markup") == null ? 0f : (Float)map.get("markup");
        Drawable bar;
        int textColor;
        if ( markup > 0 ) {
            textColor = this.redColor;
            bar       = this.redBar;
        } else if ( markup < 0 ) {
            textColor = this.greenColor;
            bar = this.greenBar;
        } else {
            textColor = this.grayText;
            bar = this.greyBar;
        }

        // Here the value is read and turned into text before the type check, and the text is set
        // before any colouring.
        for (int i = 0; i < nId; i++) {
            View v = children[i];

            Object obj = map.get(keys[i]);

            String valStr;
            if (obj == null) {
                valStr = "";
            } else {
                valStr = obj.toString();
            }

            // Because this check comes before the switch, the column id below takes effect only if
            // that view is a TextView.
            if (v == null || !(v instanceof TextView)) {
                continue;
            }

            ((TextView) v).setText(valStr);
            // The three text ids turn white on the selected row so they stay readable over the
            // highlight. Otherwise the price takes the trend colour, the name dark and the code
            // gray.
            switch (v.getId()) {
                case R.id.currPrice:
                    if (this.selectedIndex == position) {
                        ((TextView)v).setTextColor(this.whiteColor);
                    } else {
                        ((TextView)v).setTextColor(textColor);
                    }
                    break;
                case R.id.stockName:
                    if (this.selectedIndex == position) {
                        ((TextView)v).setTextColor(this.whiteColor);
                    } else {
                        ((TextView)v).setTextColor(this.darkColor);
                    }
                    break;
                case R.id.stockCode:
                    if (this.selectedIndex == position) {
                        ((TextView)v).setTextColor(this.whiteColor);
                    } else {
                        ((TextView)v).setTextColor(this.grayColor);
                    }
                    break;
                // The column view shows the trend bar behind its text, which was also set from
                // keys[i] above.
                case R.id.column:
                    v.setBackgroundDrawable(bar);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates and caches the child views only when there is no convertView, then binds and
     * applies the background.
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

        // Chosen after binding on every call, so only the selected row is highlighted and a
        // recycled row drops an old highlight.
        if (this.selectedIndex == position) {
            tv.setBackgroundColor(this.highlightColor);
        } else {
            tv.setBackgroundColor(this.rowBackground);
        }

        return tv;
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
        // Ids are plain positions and change when the list shifts.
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
