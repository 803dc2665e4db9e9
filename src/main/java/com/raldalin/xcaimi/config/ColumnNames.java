/*
 * Shared constants: a default security code and column header labels for several trade record
 * tables, each array giving one table's column order.
 */
package com.raldalin.xcaimi.config;

public class ColumnNames {

	//默认行情证券
	public static final Long defaultCode = 1001l;
	
	public static final String[] entrustColumns = { "委托数量", "委托价格", "成交数量",
			"成交价格", "状态" };
	/**
	 * Same five labels as entrustColumns, but with the status column moved first.
	 */
	public static final String[] statusColumns = { "状态", "委托数量", "委托价格",
			"成交数量", "成交价格" };
	public static final String[]dealColumns=new String[]{"成交数量","成交价格","成交金额"};
	public static final String[]dealDetailColumns=new String[]{"成交数量","成交价格","成交金额","印花税","手续费"};
	public static final String[]occurColumns=new String[]{"成交数量","成交价格","发生金额","剩余金额"};
	public static final String[]fundColumns=new String[]{"成交数量","成交价格","股票余额","成交金额","清算金额","其他费用"};

}
