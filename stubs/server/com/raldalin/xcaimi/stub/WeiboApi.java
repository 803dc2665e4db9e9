package com.raldalin.xcaimi.stub;

/**
 * The micro-blog screens: their paths.
 */
public class WeiboApi {
	static void register(StubServer server) {
	}
}
