/*
 * Hosts the search screen: a text field plus three buttons, each wired to a listener object that
 * receives this activity and the field, so query handling lives in those listeners rather than
 * here. onCreate sets the activity up through the base class with domain code 111 and then binds
 * the listeners. onNewIntent replaces the stored intent, so onResume reads the "domain" extra of
 * the latest launch into searchDomain before calling the base onResume.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;

public class SearchActivity extends SuperActivity{
	/**
	 * Reads 0 when the extras lack a "domain" entry, and keeps its previous value when the intent
	 * has no extras at all.
	 */
	int searchDomain;
	
	private void bindListeners(){

		EditText et_search=(EditText)findViewById(R.id.et_search);
		ImageView iv_search_clear=(ImageView)findViewById(R.id.iv_search_clear);
		Button btn_search_stock=(Button)findViewById(R.id.btn_search_stock);
		Button btn_search_user=(Button)findViewById(R.id.btn_search_user);
		Button btn_search_content=(Button)findViewById(R.id.btn_search_content);
		
		et_search.setOnFocusChangeListener(new HintClearFocusListener(this,et_search));
		
		iv_search_clear.setOnClickListener(new ClearTextClickListener(this,et_search));
		
		btn_search_stock.setOnClickListener(new SearchStockClickListener(this,et_search));

		btn_search_user.setOnClickListener(new SearchUserClickListener(this,et_search));

		btn_search_content.setOnClickListener(new SearchWeiboClickListener(this,et_search));

	}
	
	@Override
	public void onActivityReady() {
		titleLeftButton.setOnClickListener(new SearchNavClickListener(this));
	}

	@Override
	public void setupTitleBar() {
        titleLeftButton.setBackgroundResource(R.drawable.button_back);
        titleLeftButton.setText("返回");
        titleMiddleText.setText("搜索");
        titleRightButton.setVisibility(View.GONE);
	}

	@Override
	public Handler createHandler() {
		// A plain Handler with no message handling of its own; it only runs Runnables posted to
		// it.
		return new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
        // Must run before bindListeners, which looks up views from search_layout. Those
        // views can only be found once the content view is set.
        super.onCreateActivity(savedInstanceState,(short) 111);	
		bindListeners();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Android calls onResume after onNewIntent on a reused activity, and getIntent there must
		// return this new intent so its domain extra is read.
		setIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		final Bundle bundle = getIntent().getExtras();
		if(bundle != null)
			searchDomain = bundle.getShort("domain");
		super.onResume();
	}
	
	@Override
	public View createContentView() {
		View view=inflateLayout(R.layout.search_layout);
		setContentView(view);
		return view;
	}
	
}
