/*
 * Binds an ArrayList of HashMaps to trade rows with the same keys/viewIds pairing and tag-cached
 * child array as the other list adapters, but does the inflation inside getView. Text views get
 * the mapped value as text and a fixed colour chosen by their id. An image view instead reads its
 * mapped value as an Integer trade type and shows the trade_buy or trade_sell icon. getCount and
 * getItem accept a null list, returning 0 and null.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each element is cast to HashMap in bindRow; a null list counts as empty.
     */
    private ArrayList items;
    private int layoutResId;
    private String[] keys;
    private int[] viewIds;
    private LayoutInflater inflater;
    public int selectedIndex = -1;
    private final int darkColor;
    private final int whiteColor;
    private final int grayColor;
    private final int highlightColor;
    /**
     * Background given to every row; starts as the light gray resource and can be replaced through
     * setRowBackground.
     */
    private int rowBackground;

    public TradeListAdapter(Context context, ArrayList items, int layoutResId,
                            String[] keys, int[] viewIds) {
        super();
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.keys = keys;
        this.viewIds = viewIds;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.darkColor = context.getResources().getColor(R.color.c_2E3B4C);
        this.whiteColor = context.getResources().getColor(R.color.white);
        this.grayColor = context.getResources().getColor(R.color.c_999999);
        this.highlightColor = context.getResources().getColor(R.color.c_006EFF);

        rowBackground = context.getResources().getColor(R.color.c_F5F5F5);
    }

    /**
     * getItem returns null for positions at or past the end, so those rows, like null entries, are
     * left unchanged.
     */
    private void bindRow(int position, View rowView) {
        HashMap map = (HashMap) getItem(position);
        if (map == null) {
            return;
        }

        int[] viewIds = this.viewIds;
        String[] keys = this.keys;
        View[] children = (View[]) rowView.getTag();

        int nId = viewIds.length;
        for (int i = 0; i < nId; i++) {
            View v = children[i];

            Object obj = map.get(keys[i]);

            // instanceof is false for null, so ids missing from the layout fall through both
            // branches.
            if (v instanceof TextView) {

                ((TextView) v).setText(obj == null ? "" : String.valueOf(obj));

                // Colours are set on every bind so a recycled row never keeps another row's
                // colour; other ids keep their layout colour.
                switch (v.getId()) {
                    case R.id.userName:
                        ((TextView)v).setTextColor(darkColor);
                        break;
                    case R.id.description:
                        ((TextView)v).setTextColor(darkColor);
                        break;
                    case R.id.date:
                        ((TextView)v).setTextColor(grayColor);
                        break;
                    case R.id.time:
                        ((TextView)v).setTextColor(grayColor);
                        break;
                    case R.id.price:
                        ((TextView)v).setTextColor(darkColor);
                        break;
                    default:
                        break;
                }
            } else if (v instanceof ImageView) {
                ImageView view = (ImageView) v;
                // The value for an image view must be a non-null Integer, since unboxing null
                // throws. Types 1 and 103 show trade_buy, and 2 and 104 show trade_sell, so 104
                // gives the sell icon. Any other value keeps the icon the recycled row showed
                // last.
                int type = (Integer) obj;

                switch (type) {
                    case 1:
                    case 103:
                        view.setImageResource(R.drawable.trade_buy);
                        break;
                    case 2:
                    case 104:
                        view.setImageResource(R.drawable.trade_sell);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setRowBackground(int rowBackground) {
        this.rowBackground = rowBackground;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end give null instead of throwing.
        return i < getCount() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // On a fresh row the children are looked up once and kept in the tag for bindRow and later
        // reuse.
        if (convertView == null) {
            View row = inflater.inflate(layoutResId, parent, false);

            int nId = viewIds.length;
            final View[] children=new View[nId];
            for (int i = 0; i < nId; i++) {
                children[i] = row.findViewById(viewIds[i]);
            }
            row.setTag(children);
            view = row;
        } else {
            view = convertView;
        }

        bindRow(position, view);

        // Set on every call, so setRowBackground also reaches reused rows.
        view.setBackgroundColor(rowBackground);

        return view;

    }
}
