package com.raldalin.xcaimi.view;

/**
 * createConfirmDialog runs when a refresh starts. createMessageDialog runs on an accepted footer
 * tap.
 */
public interface OnRefreshListener {
	void createMessageDialog();
	void createConfirmDialog();
}
