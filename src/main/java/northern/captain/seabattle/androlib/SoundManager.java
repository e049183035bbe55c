/*
 * Plays sounds and vibration on top of the shared SoundManager base class. onStart2 prepares the
 * game session and starts a thread that runs SoundLoader, which calls release to fill the 17-slot
 * sounds array and then calls verify on soundPool. playVibrate and playEffect act only on slots
 * that are already filled.
 */
package northern.captain.seabattle.androlib;

import com.badlogic.gdx.b.c;
import com.badlogic.gdx.g;

import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.ui.AssetPaths;

public final class SoundManager extends northern.captain.seabattle.SoundManager {
	private c[] sounds = new c[17];
	private long[] soundIds = new long[17];
	private int[] soundStamps = new int[17];

	@Override
	protected final void playVibrate(int sound, boolean force) {
		if (force && vibrationOn) {
			g.d.a(vibratePattern);
		}
		// The range check keeps sound within 0 to 16. A slot that is still null, for example
		// before the loader thread fills it, is skipped silently.
		if (soundOn && sound >= 0 && sound < 17 && sounds[sound] != null) {
			soundIds[sound] = sounds[sound].a();
		}
	}

	@Override
	protected final void playEffect(int sound) {
		// Only null is checked here, so the caller must pass an index from 0 to 16.
		if (sounds[sound] != null) {
			sounds[sound].b();
		}
	}

	@Override
	protected final void onStart2() {
		GameHolder.instance.getSession().prepare();
		// sounds are loaded off the calling thread
		new Thread(new SoundLoader(this)).start();
	}

	@Override
	public final void release() {
		// Slots 0, 14 and 15 are never assigned, so they stay null and any play request for them
		// does nothing.
		sounds[16] = loadSound("snd_first_call");
		sounds[12] = loadSound("snd_edit_field");
		sounds[10] = loadSound("snd_click");
		sounds[11] = loadSound("snd_call2arms");
		sounds[6] = loadSound("snd_wrong_turn");
		sounds[3] = loadSound("snd_hit_missed3");
		sounds[7] = loadSound("e_snd_hit_missed3");
		sounds[4] = loadSound("snd_hit_ship2");
		sounds[8] = loadSound("e_snd_hit_ship3");
		sounds[5] = loadSound("snd_hit_ship_dead2");
		sounds[9] = loadSound("e_snd_hit_ship_dead2");
		sounds[13] = loadSound("bell");
		sounds[1] = loadSound("snd_victory");
		sounds[2] = loadSound("snd_looser");
	}

	private static c loadSound(String name) {
		c sound = g.c.a(g.e.b(AssetPaths.getSoundPath(name)));
		return sound;
	}
}
