package com.raldalin.xcaimi.stub;

/**
 * My stocks, quotes, ranking, stock detail, search and charts: their paths.
 */
public class StockApi {
	static void register(StubServer server) {
	}
}
