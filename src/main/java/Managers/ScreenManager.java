/*
 * Keeps one app-wide screen slot and swaps screens in it: the eagerly built singleton hides and
 * disposes whatever screen is current, then creates, shows and sizes the next one.
 */
package Managers;

import Screens.MenuScreen;
import Screens.PlayScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class ScreenManager {
    /**
     * Screen 1 is the menu.
     */
    public static final int PLAY_SCREEN = 2;

    public Screen currentScreen;

    private static ScreenManager ourInstance = new ScreenManager();

    public static ScreenManager getInstance() {
        return ourInstance;
    }

    private ScreenManager() {
    }

    /**
     * Hides and disposes the current screen and shows a new one at the window's size.
     */
    public void loadScreen(int screen) {
        if (currentScreen != null) {
            currentScreen.hide();
            currentScreen.dispose();
        }
        // Any number other than PLAY_SCREEN, such as the 1 that the crash image and the tests
        // pass, yields the menu.
        currentScreen = screen == PLAY_SCREEN ? new PlayScreen() : new MenuScreen();
        currentScreen.show();
        currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }
}
