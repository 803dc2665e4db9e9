/*
 * Contract for types that build themselves from a JSON string; JsonResponse creates implementers
 * reflectively.
 */
package com.raldalin.xcaimi.data;

import org.json.JSONException;

public interface JsonParser {
	  public Object parse(String jsonStr) 
	  		throws JSONException;
}
