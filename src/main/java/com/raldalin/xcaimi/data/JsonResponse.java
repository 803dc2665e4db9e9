/*
 * Wraps one JSON reply: the constructor copies the jsonData payload string, the hasMore flag and
 * the error fields, and getData or getList later convert the payload into the element type given
 * at construction. Conversion is lazy and cached, and both paths go through parseValue, which
 * either builds a JsonParser implementer reflectively or boxes the string into a wrapper type.
 * With a nonzero errorNo both getData and getList return null.
 */
package com.raldalin.xcaimi.data;

import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse implements Cloneable {
	private String jsonData;
	private boolean hasMore=false;
	private short errorNo;
	private String errorInfo;
	private Class type;
	private ArrayList list;
	private Object data;
	
	/**
	 * Missing keys fall back to the opt defaults of org.json: an empty string, false and 0.
	 */
	public JsonResponse(Class type, JSONObject object) {
		this.type = type;
		jsonData = object.optString("jsonData");
		hasMore = object.optBoolean("hasMore");
		errorNo = (short)object.optInt("errorNo");
		errorInfo = object.optString("errorInfo");
		
	}

	/**
	 * A type that implements JsonParser is created with its no-arg constructor and parses the
	 * string; only interfaces the type declares directly count, not inherited ones. Otherwise the
	 * simple name picks a wrapper constructor, e.g. type Integer with "42" gives Integer 42, and
	 * any other type returns the string unchanged. A malformed number throws
	 * NumberFormatException, which neither this method nor its callers catch.
	 */
	private Object parseValue(String value) throws IllegalAccessException, InstantiationException,JSONException{
		Object d = value;
		if (Arrays.asList(type.getInterfaces()).contains(JsonParser.class)){
			
			d = ((JsonParser)type.newInstance()).parse(value);
		}else if ("String".equals(type.getSimpleName()))
			d = value;
		else if ("Integer".equals(type.getSimpleName()))
			d = new Integer(value);
		else if ("Long".equals(type.getSimpleName()))
			d = new Long(value);
		else if ("Short".equals(type.getSimpleName()))
			d = new Short(value);
		else if ("Byte".equals(type.getSimpleName()))
			d = new Byte(value);
		else if ("Float".equals(type.getSimpleName()))
			d =new Float(value);
		else if ("Double".equals(type.getSimpleName()))
			d = new Double( value);
		else if ("Boolean".equals(type.getSimpleName()))
			d = new Boolean(value);
		return d;
	}
	
	public Object getData(){
		// Parses once and caches; a null result or a failed parse leaves data null, so the next
		// call tries again.
		if (data==null)
		try{
			if (errorNo == 0){
				data = parseValue(jsonData);
			}
		}catch(IllegalAccessException e){
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public ArrayList getList(){
		// Expects jsonData to hold a JSON array; each element is read as a string and converted on
		// its own.
		if (list==null&& (errorNo == 0) &&!StringUtil.isEmpty( jsonData)){
			JSONArray array = null;
			try {
				array = new JSONArray(jsonData);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// An empty or unparsable array leaves list null rather than empty.
			if (array!=null&&array.length()>0) {
				list = new ArrayList();
				for (int j = 0; j < array.length(); j++) {
					// A failing element is logged and skipped, so the list can be shorter than the
					// array.
					try {
						String value = array.getString(j);
						list.add(parseValue(value));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch(IllegalAccessException e2){
						e2.printStackTrace();
					} catch (InstantiationException e3) {
						e3.printStackTrace();
					}
				}
			}
		}
		return list;
	}
	public short getErrorNo() {
		return errorNo;
	}
	
	/**
	 * Shallow copy: the clone shares the cached list and data objects.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public short getCode() {
		return getErrorNo();
	}

	public String getMessage() {
		return getErrorInfo();
	}

	public String getJsonData() {
		return jsonData;
	}

	public boolean hasMore() {
		return hasMore;
	}
	
}
