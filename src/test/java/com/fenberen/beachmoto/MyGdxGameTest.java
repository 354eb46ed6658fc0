/*
 * Starts the game, checks that it opens on the menu, waits for loading to finish, and then counts
 * the menu's working buttons.
 */
package com.fenberen.beachmoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Managers.AssetsManager;
import Managers.ScreenManager;
import Screens.MenuScreen;

import org.junit.Test;

public class MyGdxGameTest {
    @Test
    public void startOpensTheMenuWhichLoadsAndShowsItsButtons() throws Exception {
        GameHarness.start();
        // Read straight after start, off the render thread; this relies on create having already
        // set the menu screen.
        assertTrue(ScreenManager.getInstance().currentScreen instanceof MenuScreen);
        final MenuScreen menu = (MenuScreen) ScreenManager.getInstance().currentScreen;
        // Background and coin counter are on the stage while the bar shows loading.
        GameHarness.waitForMenu();
        // A progress of 1 means every asset queued in the manager has finished loading.
        assertEquals(1f, AssetsManager.getInstance().assets.getProgress(), 0f);
        int buttons = GameHarness.onGame(() -> {
            int count = 0;
            for (com.badlogic.gdx.scenes.scene2d.Actor actor : menu.stage.getActors()) {
                // A TextButton already carries its own click listener, so more than one listener
                // means a handler was added to it.
                if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.TextButton && actor.getListeners().size > 1) {
                    count++;
                }
            }
            return count;
        });
        assertEquals(4, buttons);
    }
}
