package com.raldalin.xcaimi.stub;

/**
 * Virtual trading: their paths.
 */
public class VtradeApi {
	static void register(StubServer server) {
	}
}
