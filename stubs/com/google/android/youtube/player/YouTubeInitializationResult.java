// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the stand-in player always initializes.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
