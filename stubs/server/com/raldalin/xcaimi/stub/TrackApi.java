package com.raldalin.xcaimi.stub;

/**
 * Tracking traders: their paths.
 */
public class TrackApi {
	static void register(StubServer server) {
	}
}
