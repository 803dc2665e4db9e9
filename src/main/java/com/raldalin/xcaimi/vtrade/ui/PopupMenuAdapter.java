/*
 * Renders the activity's popup labels as menu rows and highlights the row for the current contest
 * mode. Mode 1 highlights row 0, mode 4 row 1 and mode 3 row 2; these are the same numbers
 * PopupItemClickListener puts in accountType.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

/**
 * Count, items and rows all index getPopupLabels(), so its length must not change between
 * calls.
 */
class PopupMenuAdapter extends BaseAdapter {

  final VtradeSuperActivity activity;

  private LayoutInflater inflater;
  private Context context;
  /**
   * Any mode other than 1, 4 or 3, for example 0, leaves every row unhighlighted.
   */
  private int mode = 0;

  public PopupMenuAdapter(VtradeSuperActivity theSuperActivity,
      Context context, int mode) {
    this.activity = theSuperActivity;
    inflater = LayoutInflater.from(context);
    this.mode = mode;
    this.context = context;
  }

  @Override
  public int getCount() {
    return activity.getPopupLabels().length;
  }

  @Override
  public Object getItem(int position) {
    return activity.getPopupLabels()[position];
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0. Clicks are routed by position and label text, never by this id.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    String message = activity.getPopupLabels()[position];
    // A fresh row is inflated on every call instead of reusing convertView. This way a recycled
    // row can never carry highlight colors over from another position.
    convertView = inflater.inflate(R.layout.vtrade_title_popwin_item, null);
    TextView labelView = (TextView) convertView.findViewById(
        R.id.tv_title_popwin_item);
    labelView.setText(message);

    // Only one of the three checks can hold, because mode has a single value. Background c_595959
    // and text c_FFBF00 mark the current contest.
    if (mode == 1 && position == 0) {
      convertView.setBackgroundColor(activity.getResources()
          .getColor(R.color.c_595959));
      labelView.setTextColor(activity.getResources()
          .getColor(R.color.c_FFBF00));
    }
    if (mode == 4 && position == 1) {
      convertView.setBackgroundColor(activity.getResources()
          .getColor(R.color.c_595959));
      labelView.setTextColor(activity.getResources()
          .getColor(R.color.c_FFBF00));
    }
    if (mode == 3 && position == 2) {
      convertView.setBackgroundColor(activity.getResources()
          .getColor(R.color.c_595959));
      labelView.setTextColor(activity.getResources()
          .getColor(R.color.c_FFBF00));
    }
    return convertView;
  }

}
