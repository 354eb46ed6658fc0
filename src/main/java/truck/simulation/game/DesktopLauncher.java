/*
 * Configures a titled 1280 by 720 window and starts the game in it.
 */
package truck.simulation.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fenberen.beachmoto.MyGdxGame;

/**
 * Desktop start: runs the game in libGDX's LWJGL3 backend. A desktop shows no ads, so the
 * interstitial request is only logged.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Truck Simulation");
        config.setWindowedMode(1280, 720);
        // The lambda fills NativeInterface's single method, so each game over writes one log line
        // tagged Ads.
        new Lwjgl3Application(new MyGdxGame(() -> Gdx.app.log("Ads", "interstitial requested")), config);
    }
}
