/*
 * Drives a whole crash through the running game, then checks the stored results and calls the
 * score-table and rate-us helpers directly. Game state is touched only inside GameHarness.onGame,
 * and frames advances real rendering, so the crash happens inside PlayScreen.update just as in
 * play.
 */
package Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Managers.ScreenManager;

import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.fenberen.beachmoto.GameHarness;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void aCrashSavesScoreAndCoinsRequestsAnInterstitialAndReturnsToTheMenu() throws Exception {
        GameHarness.start();
        final PlayScreen run = GameHarness.startRun();
        GameHarness.frames(10);
        GameHarness.onGame(() -> {
            Constants.prefCoins = 7;
            Vector3 car = run.car.getTranslation();
            // An enemy 10 units ahead in the car's own lane is close enough for the next frames to
            // register a crash.
            run.enemies[0].setToTranslation(car.x, 0, car.z - 10);
            return null;
        });
        GameHarness.frames(2);
        assertTrue(PlayScreen.collision);
        // The frames driven before the crash must have earned a score above 0; otherwise
        // scorePlace would give no place.
        assertTrue(run.score > 0);
        Preferences prefs = Gdx.app.getPreferences(Constants.preferencesString);
        assertEquals(run.score, prefs.getInteger("p1score"));
        assertEquals("No name", prefs.getString("p1name"));
        assertEquals(7, prefs.getInteger(Constants.preferencesCoinKey));
        assertEquals(1, GameHarness.interstitials.get());
        // Null because countGameOver returned false for this crash.
        assertNull(run.rateUsPopup);

        GameHarness.onGame(() -> {
            // Tapping the crash image loads screen 1, the menu.
            GameHarness.tap(run.stage, run.crashImage);
            return null;
        });
        assertTrue(ScreenManager.getInstance().currentScreen instanceof MenuScreen);

        // The table: a score in the middle shifts the rest down and drops the fifth; a low one
        // finds no place.
        Preferences table = Gdx.app.getPreferences("scoreTable");
        for (int place = 1; place <= 5; place++) {
            // Stores 50, 40, 30, 20 and 10 in places 1 to 5.
            table.putInteger("p" + place + "score", 60 - place * 10);
        }
        assertEquals(3, PlayScreen.scorePlace(table, 35));
        PlayScreen.addScore(table, 3, "Ann", 35);
        assertEquals(35, table.getInteger("p3score"));
        assertEquals("Ann", table.getString("p3name"));
        assertEquals(30, table.getInteger("p4score"));
        assertEquals(20, table.getInteger("p5score"));
        assertEquals(0, PlayScreen.scorePlace(table, 20));

        // The rate-us popup comes at the limit and not before, and the count starts over.
        Constants.gameOverCounter = Constants.gameOverCounterLimitForRateUs - 1;
        // One below the limit: the first call only increments, and the second reaches the limit
        // and resets the count to 1.
        assertFalse(PlayScreen.countGameOver());
        assertTrue(PlayScreen.countGameOver());
        assertEquals(1, Constants.gameOverCounter);
    }
}
