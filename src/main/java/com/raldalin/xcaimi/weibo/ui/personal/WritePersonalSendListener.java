/*
 * Reads the text from the editor's input field and passes it to sendMessage when the send view is
 * clicked.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class WritePersonalSendListener implements View.OnClickListener
{
	final WritePersonalInfoActivity activity;
	
	WritePersonalSendListener(WritePersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0) 
	{
		String content = null;
		// If reading the text throws, the stack trace is printed and sendMessage is still called,
		// with null.
		try
		{
			content = (activity.contentInput.getText()).toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		activity.sendMessage(content);
	}
}
