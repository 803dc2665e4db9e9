package com.raldalin.xcaimi.stub;

/**
 * The community home, spaces, login, register and profile screens: their paths.
 */
public class HomeApi {
	static void register(StubServer server) {
	}
}
