/*
 * Plays and stops the game's music and sound effects through libGDX, behind one shared on/off
 * switch. Every clip is a static field loaded when the class is first used, so that first use must
 * come after libGDX has set up Gdx.audio and Gdx.files. Each play and stop method acts only while
 * sound is true, and all instances work on the same static clips.
 */
package Utils;

import Screens.PlayScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
	public static float boostVolume = 0.1f;

	/**
	 * Checked by every play and stop method; because stops are skipped too, a clip still playing
	 * when this turns false keeps playing.
	 */
	public static boolean sound = true;
	static Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
	static Music crash = Gdx.audio.newMusic(Gdx.files.internal("sounds/crash.mp3"));
	static Music engine = Gdx.audio.newMusic(Gdx.files.internal("sounds/engine.mp3"));
	static Music accelerate = Gdx.audio.newMusic(Gdx.files.internal("sounds/accelerate.mp3"));
	static Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
	static Music horn = Gdx.audio.newMusic(Gdx.files.internal("sounds/horn.mp3"));
	static Music brake = Gdx.audio.newMusic(Gdx.files.internal("sounds/brake.mp3"));
	static Music buttonClicked = Gdx.audio.newMusic(Gdx.files.internal("sounds/buttonClicked.mp3"));

	public static SoundManager instance = null;

	/**
	 * Creates the instance on the first call, without locking, and returns that same object on
	 * later calls.
	 */
	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void playGameMusic() {
		if (sound) {
			music.setLooping(true);
			music.play();
		}
	}

	public void stopGameMusic() {
		if (sound) {
			if (music.isPlaying()) {
				music.stop();
			}
		}
	}

	public void playCrash() {
		if (sound) {
			crash.play();
		}
	}
	public void stopCrash() {
		if (sound) {
			if (crash.isPlaying()) {
				crash.stop();
			}
		}
	}

	public void playEngine() {
		if (sound) {
			engine.setLooping(true);
			engine.play();
		}
	}
	public void stopEngine() {
		if (sound) {
			if (engine.isPlaying()) {
				engine.stop();
			}
		}
	}

	public void playAccelerate() {
		if (sound) {
			accelerate.setLooping(true);
			// Repeated calls, such as one per frame while accelerating, start the track once and
			// afterwards only raise its volume.
			if (!accelerate.isPlaying()) {
				accelerate.play();
			}
		}
		// The ramp runs even when sound is false. Each call adds 0.01 until the full volume of 1.0.
		if (accelerate.getVolume() < 1.0f)
			accelerate.setVolume(accelerate.getVolume() + 0.01f);
	}

	public void playCoin() {
		if (sound) {
			// Coin pickups stay silent while PlayScreen.collision is true; the Sound plays at half
			// volume.
			if (!PlayScreen.collision)
				coin.play(0.5f);
		}
	}

	public void stopAccelerate() {
		if (sound) {
			if (accelerate.isPlaying()) {
				accelerate.stop();
			}
		}
	}

	/**
	 * Stops the accelerate, crash, engine and game music tracks; the horn, brake and button-click
	 * clips need their own stop calls.
	 */
	public void stopAllMusic() {
		if (sound) {
			stopAccelerate();
			stopCrash();
			stopEngine();
			stopGameMusic();
		}
	}

	public void playHorn() {
		if (sound) {
			horn.play();
		}
	}

	public void stopHorn() {
		if (sound) {
			if (horn.isPlaying()) {
				horn.stop();
			}
		}
	}


	public void playBrake() {
		if (sound) {
			brake.play();
		}
	}

	public void stopBrake() {
		if (sound) {
			if (brake.isPlaying()) {
				brake.stop();
			}
		}
	}

	public void playButtonClicked() {
		if (sound) {
			buttonClicked.play();
		}
	}
	public void stopButtonClicked() {
		if (sound) {
			if (buttonClicked.isPlaying()) {
				buttonClicked.stop();
			}
		}
	}
}
