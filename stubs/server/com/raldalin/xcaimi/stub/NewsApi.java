package com.raldalin.xcaimi.stub;

/**
 * News and F10: their paths.
 */
public class NewsApi {
	static void register(StubServer server) {
	}
}
