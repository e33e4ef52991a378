/*
 * Loads five short effects into one SoundPool as soon as it is built and gives each its own play
 * method. Every method passes its sound ID to one private helper, so all effects play the same
 * way.
 */
package com.brironor.robotbuilder;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the short sound effects. All of them are loaded into one SoundPool when this is made.
 */
public class SoundHelper {

	private SoundPool soundPool;
	private int beepId;
	private int burpId;
	private int clapId;
	private int laughId;
	private int fartId;

	public SoundHelper(Context context) {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID at once while decoding goes on in the background, so a play
		// call right after construction may find the sound not yet ready.
		beepId = soundPool.load(context, R.raw.beep, 1);
		burpId = soundPool.load(context, R.raw.burp, 1);
		clapId = soundPool.load(context, R.raw.clap, 1);
		laughId = soundPool.load(context, R.raw.laugh, 1);
		fartId = soundPool.load(context, R.raw.fart, 1);
	}

	public void beepSound() {
		play(beepId);
	}

	public void burpSound() {
		play(burpId);
	}

	public void clapSound() {
		play(clapId);
	}

	public void laughSound() {
		play(laughId);
	}

	public void fartSound() {
		play(fartId);
	}

	/**
	 * Plays at volume 1 on both left and right, with priority 1, loop 0 (play once) and rate 1
	 * (normal pitch).
	 */
	private void play(int soundId) {
		soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
