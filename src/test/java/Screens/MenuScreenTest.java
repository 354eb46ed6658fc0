/*
 * Checks the menu's buttons and truck selection by tapping real actors on the live menu stage.
 * Each test reloads the menu through ScreenManager on the game thread and waits for it. The
 * helpers find actors by walking the actor tree and matching textures or button text, so they
 * depend on the menu's layout rather than on actor names. Game state is read and written through
 * onGame, and tap renders a frame first so that newly added actors are laid out.
 */
package Screens;

import static com.fenberen.beachmoto.GameHarness.frames;
import static com.fenberen.beachmoto.GameHarness.onGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Managers.AssetsManager;
import Managers.ScreenManager;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenberen.beachmoto.GameHarness;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuScreenTest {
    private MenuScreen menu;

    @BeforeClass
    public static void startGame() throws Exception {
        // Starts the game once for all tests; each test only reopens the menu.
        GameHarness.start();
    }

    /** Each test gets a fresh menu, opened and loaded as the game does it. */
    @Before
    public void openMenu() throws Exception {
        menu = onGame(() -> {
            ScreenManager.getInstance().loadScreen(1);
            return (MenuScreen) ScreenManager.getInstance().currentScreen;
        });
        GameHarness.waitForMenu();
    }

    @Test
    public void soundButtonMutesThenUnmutes() throws Exception {
        // Reads the private static music field so the test can see whether music actually plays.
        Field field = SoundManager.class.getDeclaredField("music");
        field.setAccessible(true);
        Music music = (Music) field.get(null);
        TextButton sound = menuButton(AssetsManager.soundOffButton);
        tap(sound);
        // Both must be false: the sound flag cleared and the music stopped.
        assertFalse(SoundManager.sound || onGame(music::isPlaying));
        // The button now shows the sound-on texture, offering to unmute.
        assertEquals(AssetsManager.soundOnButton, texture(sound.getStyle().up));
        tap(sound);
        assertTrue(SoundManager.sound && onGame(music::isPlaying));
    }

    @Test
    public void scoreButtonListsStoredScoresAndBackClosesThem() throws Exception {
        // Place 2 is left unset, and the expected list has no entry for it.
        ScrollSelection.prefs.putString("p1name", "ANN").putInteger("p1score", 30)
                .putString("p3name", "CY").putInteger("p3score", 10);
        tap(menuButton(AssetsManager.scoreButton));
        Dialog score = (Dialog) top();
        assertEquals("[1. ANN 30   , 3. CY 10   ]", texts(score.getContentTable()));
        // The dialog's first button closes it, after which the dialog has no stage.
        tap(score.getButtonTable().getChildren().first());
        assertNull(score.getStage());
    }

    @Test
    public void rateUsButtonOpensTheRatingPage() throws Exception {
        List<Object> opened = new ArrayList<>();
        Net net = Gdx.net;
        // A dynamic proxy records openURI arguments and forwards every other call to the real Net;
        // the true returned by add serves as openURI's boolean result.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                (proxy, method, args) -> method.getName().equals("openURI") ? opened.add(args[0]) : method.invoke(net, args));
        tap(menuButton(AssetsManager.rateusButtonTexture));
        assertEquals(List.of(Constants.rateUSURL), opened);
    }

    @Test
    public void playButtonShowsTenTrucksInOneRowAndCloseHidesThem() throws Exception {
        Stack overlay = openSelection();
        // All ten trucks lie in one row of the scroll pane's table.
        assertEquals(10, row(overlay).getColumns());
        assertEquals(1, row(overlay).getRows());
        assertEquals(List.of(AssetsManager.car1Texture[0], AssetsManager.arm1Texture[0]), images(slot(overlay, 0)));
        // The last slot is locked, showing only the lock image and a single label.
        assertEquals(List.of(AssetsManager.mysteryLock), images(slot(overlay, 9)));
        assertEquals("[50 #]", texts(slot(overlay, 9)));
        tap(button(overlay, "CLOSE"));
        assertNull(overlay.getStage());
    }

    @Test
    public void exactBalanceBuysALockedTruckThatThenPlaysAtNoCost() throws Exception {
        // Slot 1 with exactly 10 coins: confirming leaves 0, and both stored flags end at 1, which
        // their product checks.
        Stack slot = slot(openSelection(), 1);
        Constants.prefCoins = 10;
        tap(slot);
        tap(button((Group) top(), "YES"));
        assertEquals(0, Constants.prefCoins);
        assertEquals(1, ScrollSelection.prefs.getInteger("unlocked1") * ScrollSelection.prefs.getInteger("purchased1"));
        assertEquals(List.of(AssetsManager.car1Texture[1], AssetsManager.arm1Texture[1]), images(slot));
        // Tapping the bought truck starts a run and charges nothing more.
        tap(slot);
        assertTrue(ScreenManager.getInstance().currentScreen instanceof PlayScreen);
        assertEquals(0, Constants.prefCoins);
    }

    @Test
    public void shortBalanceTellsTheShortfallAndNoBuysNothing() throws Exception {
        Stack slot = slot(openSelection(), 2);
        Constants.prefCoins = 14;
        tap(slot);
        Dialog popup = (Dialog) top();
        // 14 coins and a shortfall of 1 show that this slot costs 15.
        assertEquals("[YOU NEED 1 MORE \n COINS TO UNLOCK]", texts(popup.getContentTable()));
        assertNotNull(popup.getBackground());
        tap(button(popup, "OK"));
        Constants.prefCoins = 15;
        tap(slot);
        // At 15 coins the purchase is offered, and NO keeps the coins, the flag and the lock as
        // they were.
        tap(button((Group) top(), "NO"));
        assertEquals(15, Constants.prefCoins);
        assertEquals(0, ScrollSelection.prefs.getInteger("purchased2"));
        assertEquals(List.of(AssetsManager.mysteryLock), images(slot));
    }

    @Test
    public void ownedTruckOpensThePlayScreen() throws Exception {
        tap(slot(openSelection(), 0));
        assertTrue(ScreenManager.getInstance().currentScreen instanceof PlayScreen);
    }

    /** Lays out what the last step added, then taps the actor through the menu's stage. */
    private void tap(Actor actor) throws Exception {
        frames(1);
        onGame(() -> {
            GameHarness.tap(menu.stage, actor);
            return null;
        });
    }

    private Actor top() throws Exception {
        // The last actor added to the stage root, read on the game thread; popups and the
        // selection overlay land there.
        return onGame(() -> menu.stage.getActors().peek());
    }

    private Stack openSelection() throws Exception {
        tap(menuButton(AssetsManager.playButton));
        return (Stack) top();
    }

    private static Table row(Stack overlay) {
        // The first scroll pane anywhere in the overlay holds the truck row.
        return (Table) all(overlay, ScrollPane.class).get(0).getActor();
    }

    private static Stack slot(Stack overlay, int index) {
        return (Stack) row(overlay).getCells().get(index).getActor();
    }

    private TextButton menuButton(Texture up) {
        // Buttons are matched by the identity of their up texture, so a button whose up drawable
        // is not a TextureRegionDrawable never matches.
        return all(menu.stage.getRoot(), TextButton.class).stream().filter(b -> texture(b.getStyle().up) == up).findFirst().get();
    }

    private static TextButton button(Group group, String text) {
        return all(group, TextButton.class).stream().filter(b -> b.getText().toString().equals(text)).findFirst().get();
    }

    private static Texture texture(Drawable drawable) {
        // Returns null for other drawable types, which then match no texture.
        return drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion().getTexture() : null;
    }

    private static List<Texture> images(Actor actor) {
        // Textures of all images under the actor in tree order, the actor itself first.
        return all(actor, Image.class).stream().map(image -> texture(image.getDrawable())).toList();
    }

    private static String texts(Actor actor) {
        return all(actor, Label.class).stream().map(label -> label.getText().toString()).toList().toString();
    }

    /**
     * Searches depth-first, parent before children, including the starting actor; any actor can be
     * passed, not only a Group.
     */
    private static <T extends Actor> List<T> all(Actor actor, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }
}
