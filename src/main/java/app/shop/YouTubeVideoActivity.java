/*
 * Plays one YouTube video named by the intent's "videoName" extra. onCreate reads a string
 * resource as the developer key and starts initializing the player view, with this activity as
 * listener. On success the player is kept, the video is loaded unless the player was restored, and
 * playback events come back here. Each failure and playback callback only passes a tag to
 * UiUtils.checkCallerStack, and onDestroy releases the player if one was set.
 */
package app.shop;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.torlanix.shop.s000813.R;

/**
 * 播放指定的 youtube 影片
 */
public class YouTubeVideoActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlaybackEventListener {

    private static final String TAG = YouTubeVideoActivity.class.getName();
    private YouTubePlayer player;

	private String videoName;
	private String apiKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_layout);
		apiKey = getString(R.string.map_api_key);
		videoName = getIntent().getStringExtra("videoName");
        ((YouTubePlayerView) findViewById(R.id.youtubeplayerview)).initialize(apiKey, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null when initialization never succeeded, for example after
        // onInitializationFailure.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        UiUtils.checkCallerStack("onInitializationFailure():" + result.name());
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // A restored player keeps the video it already had, so the extra is loaded only on a fresh
        // start.
        if (!wasRestored) {
            player.loadVideo(videoName);
        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        player.setShowFullscreenButton(false);
        player.setPlaybackEventListener(this);
    }

    @Override
    public void onBuffering(boolean arg0) {
        UiUtils.checkCallerStack("onBuffering()");
    }

    @Override
    public void onPaused() {
        UiUtils.checkCallerStack("onPaused()");
    }

    @Override
    public void onPlaying() {
        UiUtils.checkCallerStack("onPlaying()");
    }

    @Override
    public void onSeekTo(int arg0) {
        UiUtils.checkCallerStack("onSeekTo()");
    }

    @Override
    public void onStopped() {
        UiUtils.checkCallerStack("onStopped()");
    }

}
