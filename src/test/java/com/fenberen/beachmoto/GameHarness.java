/*
 * Boots the real MyGdxGame in an LWJGL3 application on a daemon thread. Test code then reaches it
 * only through postRunnable, waiting on a future for each step. start must come first, because
 * Gdx.app exists only once the application is running. frames counts passes of the loop by
 * queueing empty steps. touch and tap feed pointer events through a Stage the same way a player's
 * input does.
 */
package com.fenberen.beachmoto;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the real game in the LWJGL3 backend (hidden window, preferences in a fresh folder) and
 * runs test steps on its render thread.
 */
public class GameHarness {
    /**
     * Counts each call the game makes on the callback handed to it at 176.
     */
    public static final AtomicInteger interstitials = new AtomicInteger();

    public static void start() throws Exception {
        // Released inside create, so start returns only after the game's create has finished,
        // including setting its first screen.
        final CountDownLatch created = new CountDownLatch(1);
        // A new temporary folder each time start runs, so stored preferences such as coin counts
        // begin empty.
        final String preferences = java.nio.file.Files.createTempDirectory("prefs").toString();
        // The Lwjgl3Application constructor runs the main loop and returns only when the
        // application exits, so it needs its own thread.
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setInitialVisible(false);
            config.setWindowedMode(1280, 720);
            config.setPreferencesConfig(preferences, Files.FileType.Absolute);
            new Lwjgl3Application(new MyGdxGame(interstitials::incrementAndGet) {
                @Override
                public void create() {
                    super.create();
                    created.countDown();
                }
            }, config);
        });
        // As a daemon thread, the open application does not keep the JVM alive once the tests end.
        thread.setDaemon(true);
        thread.start();
        if (!created.await(120, TimeUnit.SECONDS)) {
            throw new AssertionError("the game did not start");
        }
    }

    /**
     * Waits, at most 600 frames, until the menu's loading has finished.
     */
    public static void waitForMenu() throws Exception {
        // Stops as soon as showLoading turns false; after 600 frames it returns without failing,
        // so callers check the loaded state themselves.
        for (int i = 0; i < 600 && Screens.MenuScreen.showLoading; i++) {
            frames(1);
        }
    }

    /**
     * Waits for the menu's loading, then chooses truck 0 as its slot's tap does and returns the run.
     */
    public static Screens.PlayScreen startRun() throws Exception {
        waitForMenu();
        // Everything runs as one step on the render thread, so no frame renders between choosing
        // the truck and switching to the play screen.
        return onGame(() -> {
            Utils.CarConstants.carNumberToUse = 0;
            Managers.AssetsManager.getInstance().loadStaticAssets();
            Managers.AssetsManager.getInstance().applyTextures();
            Managers.ScreenManager.getInstance().loadScreen(Managers.ScreenManager.PLAY_SCREEN);
            return (Screens.PlayScreen) Managers.ScreenManager.getInstance().currentScreen;
        });
    }

    /**
     * Runs the step on the render thread, between frames, and returns its result.
     */
    public static <T> T onGame(Callable<T> step) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                // Anything the step throws, assertion errors included, is carried back and
                // rethrown by get, wrapped in an ExecutionException.
                result.complete(step.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        // Never call this from inside a step: the render thread would wait on a runnable that only
        // it can run, until the 60-second timeout.
        return result.get(60, TimeUnit.SECONDS);
    }

    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each empty step completes only after the loop has run its queued runnables once, so
            // count steps means at least count passes of the loop.
            onGame(() -> null);
        }
    }

    /**
     * Presses and releases the pointer on the actor's centre, through the stage as a player's
     * tap goes.
     */
    public static void tap(Stage stage, Actor actor) {
        touch(stage, actor, true);
        touch(stage, actor, false);
    }

    /**
     * Presses (down) or releases the pointer on the actor's centre, through the stage.
     */
    public static void touch(Stage stage, Actor actor, boolean down) {
        // Converts the actor's centre from local to stage coordinates, then to screen coordinates
        // with y pointing down, which is what touchDown and touchUp expect.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage.stageToScreenCoordinates(point);
        if (down) {
            // Uses pointer 0 and button 0, the left button.
            stage.touchDown((int) point.x, (int) point.y, 0, 0);
        } else {
            stage.touchUp((int) point.x, (int) point.y, 0, 0);
        }
    }
}
