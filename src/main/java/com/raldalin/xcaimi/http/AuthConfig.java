package com.raldalin.xcaimi.http;

/**
 * The settings an AuthProvider signs with.
 */
public class AuthConfig {
}
