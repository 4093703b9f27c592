// Stand-in for Facebook SDK 3's AccessTokenSource: where a token came from (a test hands one in).
package com.facebook;

public enum AccessTokenSource {
    TEST_USER
}
