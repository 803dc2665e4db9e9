/*
 * Serializable JsonParser model exposing a single boolean flag through getFlag.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;

// Placeholder parser: parse always yields null
public class BooleanResult implements JsonParser, Serializable{

	boolean flag;
	public boolean getFlag() {
		return flag;
	}
	@Override
	public Object parse(String json) {
		return null;
	}

	
}
