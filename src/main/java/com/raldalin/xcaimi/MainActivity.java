package com.raldalin.xcaimi;

/**
 * The launcher: the start flow of AbsMainActivity, on a blank screen.
 */
public class MainActivity extends AbsMainActivity {
    @Override
    protected void initView() {
    }
}
