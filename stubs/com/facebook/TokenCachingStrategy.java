// Stand-in for Facebook SDK 3's TokenCachingStrategy: only a parameter type here (the app passes null), nothing is cached.
package com.facebook;

public abstract class TokenCachingStrategy {
}
