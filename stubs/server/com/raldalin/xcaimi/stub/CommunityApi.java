package com.raldalin.xcaimi.stub;

/**
 * The community's private messages, search, collected stocks, promotions and notices: their paths.
 */
public class CommunityApi {
	static void register(StubServer server) {
	}
}
