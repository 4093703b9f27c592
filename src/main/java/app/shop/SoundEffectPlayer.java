package app.shop;

import android.media.SoundPool;

public final class SoundEffectPlayer implements SoundPool.OnLoadCompleteListener {
	public SoundPool soundPool;
	public SoundEffectPlayer() {
		this.soundPool = null;
		// At most one stream plays at a time.
		this.soundPool = new SoundPool(1, 3, 5);
		this.soundPool.setOnLoadCompleteListener(this);
	}

	// Plays each sample as soon as it has been loaded
	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
		this.soundPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
	}
}
