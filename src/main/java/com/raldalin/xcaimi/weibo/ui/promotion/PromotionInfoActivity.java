/*
 * Shows one promotion article passed in through the launching intent's "promotion" extra. onCreate
 * reads the extra, and showPromotion fills the title, publish time and abstract views, hiding any
 * whose value is null or empty. bindDetailClick then wires the detail view to open the original
 * link. The title bar offers a back button that finishes the screen, and the handler can show a
 * retry dialog whose button only dismisses it.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.Article;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

public class PromotionInfoActivity extends WeiboSuperActivity
{
	/**
	 * Package-visible so PromotionDetailClickListener can read the original link, and null when
	 * the intent carried no extras or no "promotion" entry.
	 */
	Article promotion;
	
	private TextView titleText;
	private TextView summaryText;
	private TextView contentText;
	private TextView detailButton;
	
	private void bindDetailClick()
	{
		detailButton.setOnClickListener(new PromotionDetailClickListener(this));
	}
	
	private void showPromotion()
	{
		// Without a promotion, the views keep their layout state and the view fields stay
		// unassigned.
		if(promotion == null)
		{
			return;
		}
		
    	titleText = (TextView)findViewById(R.id.tv_01);
    	if(promotion.getTitle() != null && promotion.getTitle().length() > 0)
    	{
    		titleText.setText(promotion.getTitle());
    		titleText.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		titleText.setVisibility(View.GONE);
    	}
    	
    	// The tv_02 view, held as summaryText, shows the publish time rather than a summary.
    	summaryText = (TextView)findViewById(R.id.tv_02);
    	if(promotion.getPublishTime() != null && promotion.getPublishTime().length() > 0)
    	{
    		summaryText.setText(promotion.getPublishTime());
    		summaryText.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		summaryText.setVisibility(View.GONE);
    	}
    	
    	contentText = (TextView)findViewById(R.id.tv_03);
    	if(promotion.getAbstractContent() != null && promotion.getAbstractContent().length() > 0)
    	{
    		// Eight leading spaces indent the first line of the abstract.
    		contentText.setText("        " + promotion.getAbstractContent());
    		contentText.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		contentText.setVisibility(View.GONE);
    	}
    	
    	detailButton = (TextView)findViewById(R.id.tv_04);
    	if(promotion.getOriginalUrl() != null && promotion.getOriginalUrl().length() > 0)
    	{
    		detailButton.setText("详情进入>>");
    		detailButton.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		detailButton.setVisibility(View.GONE);
    	}
    }
	
	public void promptRetry()
	{
		super.showRetryDialog(new PromotionInfoDismissListener(this));
	}
	
	@Override
	public void onActivityReady()
	{
		showTitleLeftButton().setOnClickListener(new PromotionInfoCloseListener(this));
    }
	
	@Override
	public void setupTitleBar()
    {
    	showTitleLeftButton().setText("返回");
    	showTitleMiddleText().setText("精彩内容");
    	showTitleRightButton().setVisibility(View.GONE);
    }

	@Override
	public Handler createHandler()
	{
		return new PromotionInfoHandler(this);
	}
	
    @Override
    public void finish()
	{
		super.finish();
	}
    
    private Bundle extras;	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreateActivity(savedInstanceState, (short) 114);
		
		extras = getIntent().getExtras();
		if(extras != null)
		{
			promotion = (Article) extras.get("promotion");
		}
		
		showPromotion();

		// Must run after showPromotion, since that is where detailButton is looked up.
		bindDetailClick();
	}

	@Override
	public void onStart()
    {
    	super.onStart();
    }
	
	@Override
	public View createContentView() 
	{
		View container = inflateLayout(R.layout.t_bean_info);
    	setContentView(container);
		return container;
	}
	
}
