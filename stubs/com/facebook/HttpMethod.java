// Stand-in for Facebook SDK 3's HttpMethod (the app only sends GET requests).
package com.facebook;

public enum HttpMethod {
    GET
}
