/*
 * Creates a DocumentBuilder the first time each thread calls get, so threads do not share one
 * through get.
 */
package com.raldalin.xcaimi.http;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * One DocumentBuilder per thread, for XML responses.
 */
class DocumentBuilderThreadLocal extends ThreadLocal {
	@Override
	protected Object initialValue() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// A parser configuration failure is rethrown from get as an Error.
			throw new ExceptionInInitializerError(e);
		}
	}
}
