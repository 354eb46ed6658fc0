/*
 * Builds AndroidLauncher under Robolectric. The first test checks where the game view sits, that
 * the launcher is registered both as the game's native interface and as Gdx.app, and that a banner
 * is requested. The second checks that repeated interstitial calls each show an ad.
 */
package truck.simulation.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.fenberen.beachmoto.MyGdxGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void startsTheGameUnderTheBanner() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// The game view's grandparent is the content view, so exactly one layout sits between
		// them.
		assertSame(launcher.findViewById(android.R.id.content), ((View) launcher.gameView.getParent()).getParent());
		assertSame(launcher, MyGdxGame.nativeInterface);
		assertSame(launcher, Gdx.app);
		// The message is the one AdView.loadAd logs.
		assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("banner requested"));
	}

	@Test
	public void eachInterstitialCallShowsAnAd() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		launcher.showOrLoadInterstitial();
		// InterstitialAd.show logs only while an ad is loaded and then clears that state, so the
		// second log shows that a new ad was loaded between the two calls.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		launcher.showOrLoadInterstitial();
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
