package com.raldalin.xcaimi.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Same binding as UserMoreAdapter, except iv_user_more is shown with a click listener whenever its
 * id is a key, whatever the value.
 */
public class UserListAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private int count;
    private int layoutId;
    private boolean moreEnabled;
    Context context;

    private AdapterView parentView;

    /**
     * Constructor
     *
     * @param context     The context where the View associated with this adapter is running
     * @param parentView  the view that shows the rows
     * @param data        A List of Maps. Each entry in the List corresponds to one row in the list. The
     *                    Maps contain the data for each row
     * @param layoutId    Resource identifier of a view layout that defines the views for this list
     *                    item
     * @param moreEnabled if use more button
     */
    public UserListAdapter(Context context, AdapterView parentView, List data, int layoutId, boolean moreEnabled) {
        this.context = context;
        this.setData(data, moreEnabled);
        this.layoutId = layoutId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parentView = parentView;
    }


    /**
     * Populate the data row to view
     *
     * @param position : row position
     * @param view     : the row view
     */
    private void bindItem(int position, View view) {
        // Positions past the list end and null row maps bind nothing, leaving the recycled row
        // hidden.
        if (items.size() > position) {
            Map dataItem = (Map) items.get(position);
            if (dataItem == null) {
                return;
            }

            final Iterator<Object> it = dataItem.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                if (key instanceof Integer) {
                    Integer viewId = (Integer) key;
                    View v = view.findViewById(viewId);
                    if (v != null) {
                        // set value
                        Object dataValue = dataItem.get(key);
                        // Button extends TextView, so this check must come first or buttons would
                        // get row text.
                        if (v instanceof Button) {
                            continue;
                        } else if (v instanceof TextView) {
                            if (dataValue != null && !"".equals(dataValue)) {
                                showView(v);
                                ((TextView) v).setText(dataValue.toString());
                            }
                        } else if (v instanceof ImageView) {
                            // The mapped value is not read. Other ImageViews stay hidden after
                            // recycling.
                            if (v.getId() == R.id.iv_user_more) {
                                showView(v);
                                // add click event
                                v.setOnClickListener(new UserListClickListener(this, position));
                            }
                        } else {
                            throw new IllegalStateException(v.getClass().getName() + " is not a "
                                    + " view that can be bounds by this SimpleAdapter");
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows v and every hidden ancestor up to the first visible one, since hideViewTree hides the
     * row root too.
     */
    private void showView(View v) {
        v.setVisibility(View.VISIBLE);
        ViewParent parent = v.getParent();
        while (parent != null && (parent instanceof View)) {
            View parentView = (View) parent;
            if (parentView.getVisibility() == View.VISIBLE) {
                break;
            } else {
                parentView.setVisibility(View.VISIBLE);
                parent = parentView.getParent();
            }

        }
    }

    public Map getRowMap(int position) {
        Map dataItem = (Map) items.get(position);
        return dataItem;
    }

    /**
     * hide the view in a tree
     *
     * @param child : the item view
     */
    public void hideViewTree(View child) {
        // child must not be null; fillSpace-tagged children and their subtrees keep their
        // visibility.
        if (child instanceof ViewGroup) {
            ViewGroup childGroup = (ViewGroup) child;
            // for group view
            int count = childGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View viewTemp = childGroup.getChildAt(i);
                if (!this.context.getString(R.string.fillSpace).equals(viewTemp.getTag())) {
                    hideViewTree(viewTemp);
                }
            }
        }
        // hide current view
        child.setVisibility(View.GONE);
    }

    public void setData(List data, boolean moreEnabled) {
        this.moreEnabled = moreEnabled;

        // A null list sets count to 0 and clears the previous items.
        if (data == null) {
            this.items = null;
            this.count = 0;
        } else {
            this.items = data;
            this.count = data.size();
        }
    }

    @Override
    public int getCount() {
        // Cached count; call notifyDataSetChanged after changing the list in place.
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return getRowMap(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // moreDataBtn views come from another layout and are never reused.
        if (convertView == null || "moreDataBtn".equals(convertView.getTag())) {
            v = inflater.inflate(layoutId, parent, false);
        } else {
            // Hiding first clears the previous row's values, since bindItem only shows views it
            // has data for.
            v = convertView;
            //hide all children
            this.hideViewTree(v);
        }
        this.bindItem(position, v);
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        this.count = this.items == null ? 0 : this.items.size();
        super.notifyDataSetChanged();

    }

}
