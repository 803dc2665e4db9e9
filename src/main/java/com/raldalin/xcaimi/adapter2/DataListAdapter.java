/*
 * Binds a list of row Maps to inflated row layouts for an AdapterView, using each map key as a
 * view id. When getView reuses a row view it first hides the view's whole tree; bindItem then
 * fills and reveals only the views the current row has data for, so values from an earlier row
 * never show. Text views, image views and nested groups are each handled differently. Image views
 * are tagged with their url and position so AdapterImageCallback can find them later, and taps on
 * them go to DataItemClickListener.
 */
package com.raldalin.xcaimi.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataListAdapter extends BaseAdapter {

    /**
     * Row data: each element is a Map whose Integer keys are view ids in the row layout. It is
     * null when setData was given null.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Cached size of items that getCount returns. Only setData and notifyDataSetChanged change it,
     * so edits made to the list in place are not counted until notifyDataSetChanged runs.
     */
    private int count;
    private int layoutId;
    private boolean moreEnabled;
    private ImageLoader imageLoader;
    /**
     * Tag for a view that hideViewTree leaves alone, together with everything inside it.
     */
    private final String standingTag;
    /**
     * Tag for an image view whose row value is a Boolean visibility flag rather than a url.
     */
    private final String localTag;
    /**
     * DataItemClickListener casts this to AbstractActivity to send its message.
     */
    Context context;

    /**
     * AdapterImageCallback searches this view for the image view tagged with a loaded url and
     * position.
     */
    AdapterView parentView;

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
    public DataListAdapter(Context context, AdapterView parentView, List data, int layoutId, boolean moreEnabled) {
        this.context = context;
        this.setData(data, moreEnabled);
        this.layoutId = layoutId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parentView = parentView;
        this.imageLoader = new ImageLoader(context);
        // get specific tag from strings.xml
        this.standingTag = this.context.getString(R.string.standingImage);
        this.localTag = this.context.getString(R.string.localImage);
    }

    /**
     * Casts a nested row value to HashMap and removes entries whose value is null, an empty string
     * or an empty List. It returns null when the value is null or is not a HashMap. The entries
     * are removed from the row's own map, so the row data changes in place.
     */
    private HashMap filterEmptyValues(Object entryValue) {
        HashMap nestedData = null;
        try {
            nestedData = (HashMap) entryValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nestedData != null) {
            //filter the empty object value
            Iterator iterator = nestedData.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object entryValueNested = entry.getValue();
                // Example: {1: "x", 2: "", 3: empty list} is reduced to {1: "x"}.
                if (entryValueNested == null || ("".equals(entryValueNested))
                        || ((entryValueNested instanceof List) && ((List) entryValueNested).size() == 0)) {
                    iterator.remove();
                }
            }
        }
        return nestedData;
    }

    /**
     * Populate the data row to view
     *
     * @param position : row position
     * @param view     : the row view
     */
    private void bindItem(int position, View view) {
        // A position past the end of items binds nothing, so the view stays as getView left it.
        if (items.size() > position) {
            Map dataItem = (Map) items.get(position);
            if (dataItem == null) {
                return;
            }

            final Iterator<Object> it = dataItem.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                // Only Integer keys name views; any other key is ignored.
                if (key instanceof Integer) {
                    Integer viewId = (Integer) key;
                    View v = view.findViewById(viewId);
                    if (v != null) {
                        // set value
                        Object dataValue = dataItem.get(key);
                        if (v instanceof TextView) {
                            // A null or empty value leaves the text view as getView left it, which
                            // is hidden for a reused row.
                            if (dataValue != null && !"".equals(dataValue)) {
                                showView(v);
                                ((TextView) v).setText(dataValue.toString());
                            }
                        } else if (v instanceof ImageView) {
                            if (null == dataValue || "".equals(dataValue)) {
                                continue;
                            }
                            Object viewTag = v.getTag();
                            String viewTagStr = viewTag == null ? "" : viewTag.toString();
                            // A view carrying localTag must have a Boolean value: true shows the
                            // view and false leaves it hidden.
                            if (localTag.equals(viewTagStr)) {
                                if ((Boolean) dataValue) {
                                    showView(v);
                                }
                            } else {
                                // For any other image view the value is a url. The tag set from
                                // the url and position is what AdapterImageCallback later looks
                                // for.
                                String url = dataValue.toString();
                                showView(v);
                                //mark the position
                                v.setTag(url + Constants.fieldSeparator + position);
                                // add click event
                                v.setOnClickListener(new DataItemClickListener(this, position));
                                // try to get bitmap from cache or load it
                                Bitmap picture = imageLoader.loadBitmap(url, position, new AdapterImageCallback(this), true, false);
                                // While no bitmap is returned, the avatar_medium resource is
                                // drawn; AdapterImageCallback can replace it when a bitmap arrives
                                // for the same url and position.
                                if (picture == null) {
                                    // set the default head
                                    picture = BitmapFactory.decodeResource(this.context.getResources(),
                                            R.drawable.avatar_medium);
                                    ((ImageView) v).setImageBitmap(picture);
                                } else {
                                    // set to bitmap
                                    ((ImageView) v).setImageBitmap(picture);
                                }
                            }
                        } else if (v instanceof ViewGroup) {
                            // bind the nested data to the text views inside the group
                            ViewGroup viewGroup = (ViewGroup) v;
                            // A ViewGroup's value maps nested view ids to values. If nothing is
                            // left after empty entries are removed, the group stays hidden.
                            HashMap nestedData = this.filterEmptyValues(dataValue);
                            if (nestedData == null || nestedData.size() == 0) {
                                continue;
                            }
                            // loop data group
                            Iterator iteratorNested = nestedData.keySet().iterator();
                            while (iteratorNested.hasNext()) {
                                Object keyNested = iteratorNested.next();
                                // Nested keys must be Integer ids; any other key type throws
                                // ClassCastException here.
                                int keyId = (Integer) keyNested;
                                View vNested = viewGroup.findViewById(keyId);
                                // The int id is boxed back to an Integer, so the lookup matches
                                // the map's key.
                                Object entryValueNested = nestedData.get(keyId);
                                String entryValueStr = (null == entryValueNested) ? "" : entryValueNested.toString();
                                // Nested ids that are missing from the group, or that are not
                                // TextViews, are skipped.
                                if (vNested instanceof TextView && !entryValueStr.equals("")) {
                                    showView(vNested);

                                    switch (vNested.getId()) {
                                        case R.id.tv_comment_content:
                                            ((TextView) vNested).setText(entryValueStr);
                                            break;
                                        case R.id.tv_quote_content:
                                            ((TextView) vNested).setText(entryValueStr);
                                            break;
                                        default:
                                            ((TextView) vNested).setText(entryValueStr);
                                            break;
                                    }
                                }
                            }
                        } else {
                            // Any other view type under an id key stops binding with an
                            // IllegalStateException.
                            throw new IllegalStateException(v.getClass().getName() + " is not a "
                                    + " view that can be bounds by this SimpleAdapter");
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes v visible, then walks up its ancestors and makes each hidden one visible until it
     * reaches a visible ancestor or runs out of View parents. This is needed because hideViewTree
     * also hides the containers. Example: row GONE, group GONE, text view: showing the text view
     * also turns on the group and then the row.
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

    /**
     * The position must lie within items, and items must not be null.
     */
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
        // A view tagged standingTag is skipped along with its subtree. Every other view is set
        // GONE after its children have been hidden.
        if (child != null && !this.standingTag.equals(child.getTag())) {
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                // for group view
                int count = childGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View viewTemp = childGroup.getChildAt(i);
                    // Children tagged fillSpace are neither hidden nor entered, so they keep their
                    // current visibility.
                    if (!this.context.getString(R.string.fillSpace).equals(viewTemp.getTag())) {
                        hideViewTree(viewTemp);
                    }
                }
            }
            // hide current view
            child.setVisibility(View.GONE);
        }
    }

    /**
     * A null list sets count to 0 and clears the previous items. Neither branch notifies the list
     * view.
     */
    public void setData(List data, boolean moreEnabled) {
        this.moreEnabled = moreEnabled;

        if (data == null) {
            this.items = null;
            count = 0;
        } else {
            // The list is kept by reference, so later edits to it show up once
            // notifyDataSetChanged recounts.
            this.items = data;
            count = data.size();
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return getRowMap(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A convertView tagged moreDataBtn is never reused; a new layout is inflated instead. A
        // reused view is hidden first, so bindItem reveals only the current row's fields.
        if (convertView == null || "moreDataBtn".equals(convertView.getTag())) {
            v = inflater.inflate(layoutId, parent, false);
        } else {
            v = convertView;
            //hide all children
            this.hideViewTree(v);
        }
        this.bindItem(position, v);
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recounts items so that rows added or removed in place are included before the list view
        // redraws.
        this.count = items == null ? 0 : items.size();
        super.notifyDataSetChanged();

    }

}
