/*
 * Starts the game on Android. It puts the libGDX view and a banner ad into one RelativeLayout,
 * with the banner across the top, and starts the banner request. It also sets up an interstitial
 * whose listener shows it as soon as a load finishes. The activity passes itself to MyGdxGame as
 * its NativeInterface, so game code reaches the ads through showOrLoadInterstitial, which moves
 * that work onto the Android UI thread.
 */
package truck.simulation.game;

import Utils.NativeInterface;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenberen.beachmoto.MyGdxGame;

public class AndroidLauncher extends AndroidApplication implements NativeInterface {
	private InterstitialAd interstitialAd;

	protected AdView adView;
	protected View gameView;

	private static final String AD_UNIT_ID_BANNER = "";

	private static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	private RelativeLayout layout;

	private final int adsId = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		AdView admobView = createAdView();
		startAdvertising(admobView);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
		// Every successful load shows the ad immediately, so a load from showOrLoadInterstitial
		// ends in a show.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdClosed() {}
		});

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Keeps the screen awake while the game runs.
		config.useWakelock = true;
		// The game view fills the layout and the banner goes over it at the top; setContentView
		// runs only after both have been added.
		gameView = initializeForView(new MyGdxGame(this), config);
		layout.addView(gameView);
		layout.addView(admobView);
		setContentView(layout);
	}

	private AdView createAdView() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID_BANNER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The banner spans the full width, wraps its height and sits at the top centre of the
		// layout.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		adView.setLayoutParams(params);
		// Black shows in the banner's area until an ad fills it.
		adView.setBackgroundColor(Color.BLACK);
		return adView;
	}

	private void startAdvertising(AdView adView) {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();

		adView.loadAd(adRequest);
	}

	@Override
	public void showOrLoadInterstitial() {
		try {
			// Called from game code on the libGDX render thread, so the ad calls are posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						// When this load succeeds, onAdLoaded shows the ad, so one call is enough
						// whether or not an ad was ready.
						loadInterstitialAd();
					}
				}
			});
		} catch(Exception e) {}
	}

	private void loadInterstitialAd() {
		// Unlike the banner request, this one adds no test device.
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}

	@Override
	public void finish() {
		super.finish();
	}
}
