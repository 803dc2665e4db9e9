/*
 * Parses a JSON object holding a fields array of column descriptors and a fieldData array of rows.
 * The columns become TableField objects, and the rows become a list of String arrays, one per row,
 * with each value at the index of its column.
 */
package com.raldalin.xcaimi.vtrade.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableData implements JsonParser {
	private TableField[] fields;
	/**
	 * Starts as an empty list, so an unparsed instance returns an empty list from getRows; parse
	 * replaces it via setRows.
	 */
	private List rows = new ArrayList();
	public void setRows(List rows) {
		this.rows = rows;
	}
	public void setFields(TableField[] fields) {
		this.fields = fields;
	}
	public TableField[] getFields() {
		return fields;
	}
	public List getRows() {
		return rows;
	}
	@Override
	public Object parse(String data) throws JSONException {
		TableData tableData = null;
		if(!StringUtil.isEmpty(data)) {
			JSONObject json = new JSONObject(data);
			JSONArray fields = json.isNull("fields") ? null : json.getJSONArray("fields");
			JSONArray fieldData = json.isNull("fieldData") ? null : json.getJSONArray("fieldData");
			// If either array is missing or JSON null, the method returns null rather than a table
			// with empty columns.
			if(fields == null || fieldData == null) return tableData;
			tableData = new TableData();
			int len = fields.length();
			TableField[] tableFields = new TableField[len];
			
			for(int i = 0; i < len; i++) {
				JSONObject oj = fields.getJSONObject(i);
				TableField field = new TableField();
				field.setFieldName(oj.isNull("fieldName") ? "" : oj.getString("fieldName"));
				// A missing width becomes 0, boxed into the Integer field.
				field.setFieldWidth(oj.isNull("fieldWidth") ? 0 : oj.getInt("fieldWidth"));
				tableFields[i] = field;
			}
			tableData.setFields(tableFields);
			// each row is a String array with one value per field
			List rowList = new ArrayList();
			for(int j = 0, size = fieldData.length(); j < size; j++) {
				String[] row = new String[tableFields.length];
				JSONArray array = fieldData.getJSONArray(j);
				// Only the first len values of each row are read: extra values are ignored, and a
				// row shorter than fields makes getString throw JSONException. Example: 3 fields
				// and fieldData [["a","b","c","d"]] give one row {"a","b","c"}.
				for(int k = 0; k < len; k++) {
					row[k] = array.getString(k);
				}
				rowList.add(row);
			}
			tableData.setRows(rowList);
		}
		return tableData;
	}

}
