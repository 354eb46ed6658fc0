/*
 * Runs the game inside libGDX: keeps the platform's NativeInterface in a static field, loads menu
 * assets and opens screen 1 at start, then each frame advances asset loading and renders the
 * current screen.
 */
package com.fenberen.beachmoto;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Utils.NativeInterface;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

public class MyGdxGame extends ApplicationAdapter {
	public static NativeInterface nativeInterface;


	public MyGdxGame(NativeInterface nativeInterface){
		MyGdxGame.nativeInterface=nativeInterface;
	}
	@Override
	public void create () {
		AssetsManager.getInstance().loadMenuScreenAssets();
		// Blocks until the queued menu assets are in memory, so screen 1 can use them.
		AssetsManager.getInstance().finishLoading();
		ScreenManager.getInstance().loadScreen(1);
	}

	@Override
	public void render () {
		AssetsManager.getInstance().assets.update();
		if (ScreenManager.getInstance().currentScreen != null)
			ScreenManager.getInstance().currentScreen.render(Gdx.graphics.getDeltaTime());
	}

}
