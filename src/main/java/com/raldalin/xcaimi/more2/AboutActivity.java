/*
 * Shows the about screen with a back button that closes it. onCreate puts the version string
 * resource plus the installed package's versionName into tv_version. onActivityReady attaches the
 * back button's click handler.
 */
package com.raldalin.xcaimi.more2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.util.ResourceHelper;

public class AboutActivity extends SuperActivity implements View.OnClickListener {

    @Override
    public void setupTitleBar() {
        showTitleLeftButton().setText("返回");
        showTitleMiddleText().setText("关于");
        showTitleRightButton().setVisibility(View.GONE);
    }

    @Override
    public View createContentView() {
        View view = this.inflateLayout(R.layout.about_layout);
        setContentView(view);
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The short 999 passed here is the same domain value that MoreActivity uses.
        super.onCreateActivity(savedInstanceState, (short) 999);
        String version = null;
        try {
            // When the package id is not found, the exception is only printed and version stays
            // null.
            version = getPackageManager().getPackageInfo("com.raldalin.xcaimi", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView theVersion = (TextView) findViewById(R.id.tv_version);
        // A null version leaves tv_version with whatever text the layout gives it.
        if (version != null) {
            theVersion.setText(ResourceHelper.getString(this, R.string.version) + version);
        }
    }

    @Override
    public void onActivityReady() {
        // The left title button closes the screen through AboutClickListener, which calls finish
        // on this activity.
        showTitleLeftButton().setOnClickListener(new AboutClickListener(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public Handler createHandler() {
        return new Handler();
    }
}
