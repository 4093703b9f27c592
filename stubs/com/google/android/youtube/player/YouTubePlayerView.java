// Stand-in for the YouTube Android Player API's YouTubePlayerView: initialize() reports success on the main thread
// with a player that only records the video it is asked to load; nothing is played or drawn.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private RecordingPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A view that already has a player ignores further calls (the app calls it again from its success callback). */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            return;
        }
        final RecordingPlayer newPlayer = new RecordingPlayer();
        player = newPlayer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, newPlayer, false);
            }
        });
    }

    /** Test hook: the id last handed to the player's loadVideo, or null. */
    public String getVideoId() {
        return player == null ? null : player.videoId;
    }

    private static final class RecordingPlayer implements YouTubePlayer {
        String videoId;
        private boolean released;

        @Override
        public void loadVideo(String videoId) {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            this.videoId = videoId;
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }
    }
}
