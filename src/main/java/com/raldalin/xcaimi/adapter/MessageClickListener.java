/*
 * Handles a click on a quote row's button by posting an empty Message with code 2 to the handler
 * of the adapter's context. That context must be an AbstractActivity. No row data is attached to
 * the message.
 */
package com.raldalin.xcaimi.adapter;

import android.os.Message;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class MessageClickListener implements View.OnClickListener {
	final MarkupListAdapter adapter;

	MessageClickListener(MarkupListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		Message msg=new Message();
		msg.what=2;
		AbstractActivity activity = (AbstractActivity) adapter.context;
		activity.handler.sendMessage(msg);
	}
}
