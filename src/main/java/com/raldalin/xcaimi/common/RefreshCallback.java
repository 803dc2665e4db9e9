package com.raldalin.xcaimi.common;

/**
 * RefreshListView使用的回调接口
 */
public interface RefreshCallback {

    /**
     * 下拉刷新数据
     *
     * @return 返回刷新后的数据信息
     */
    public Object loadData();

    /**
     * 获取更多的数据(上拉)
     */
    public void onLoadMore();

    /**
     * 数据获取完成时调用方法
     */
    public void onDataLoaded(Object data);
}
