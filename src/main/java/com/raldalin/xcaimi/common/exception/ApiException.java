/*
 * Exception carrying an optional numeric code, which stays -1 unless a constructor that takes a
 * code sets it.
 */
package com.raldalin.xcaimi.common.exception;

public class ApiException extends Exception {
	private int code = -1;

	public ApiException(String message) {
		super(message);
	}
	
	public ApiException(String message, int code){
		super(message);
		this.code = code;
	}
	
	public ApiException(String message, Exception cause, int code){
		super(message, cause);
		this.code = code;
	}

	public ApiException(String message, Exception cause) {
		super(message, cause);
	}
}
