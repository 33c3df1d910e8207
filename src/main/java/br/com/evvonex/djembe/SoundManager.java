/*
 * A lazily created instance, shared by the whole process, owns one SoundPool that mixes up to five
 * streams, plus a list of pool ids kept in load order.
 */
package br.com.evvonex.djembe;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Loads the pad sounds once and plays them on the music stream, by the index in which they were
 * added.
 */
public class SoundManager {

	private static SoundManager instance;

	private final Context context;
	final SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	private final List<Integer> soundIds = new ArrayList<Integer>();

	private SoundManager(Context context) {
		this.context = context;
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to an activity.
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	public void addSound(int resId) {
		soundIds.add(soundPool.load(context, resId, 1));
	}

	public void playSound(int index) {
		// An index that was never added throws IndexOutOfBoundsException.
		soundPool.play(soundIds.get(index), 1f, 1f, 1, 0, 1f);
	}
}
