/*
 * Plain holder for a column's name and width; fieldWidth is a boxed Integer, so it stays null
 * until set.
 */
package com.raldalin.xcaimi.vtrade.model;

public class TableField {
	String fieldName;
	Integer fieldWidth;
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldWidth(Integer fieldWidth) {
		this.fieldWidth = fieldWidth;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public Integer getFieldWidth() {
		return fieldWidth;
	}
	
}
