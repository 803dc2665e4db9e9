package com.raldalin.xcaimi.http;

/**
 * Supplies the Authorization header of an authenticated request.
 */
public interface AuthProvider {
	String getAuthorizationHeader(String method, String url, PostParameter[] params, AuthConfig config);
}
