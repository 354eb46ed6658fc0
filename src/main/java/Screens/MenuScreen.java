/*
 * Runs the main menu: show builds a stage with a background, a coin counter and a progress bar,
 * requests asset loading and prepares the menu buttons without adding them. While the static
 * showLoading flag is set, render draws a loading overlay on top of the stage each frame: a
 * percentage label with cycling dots, a spinning and pulsing wheel and a random tip. When
 * AssetsManager reports progress of 1, render clears the flag, shows the buttons, removes the bar
 * and sets PlayScreen.assetsLoaded. The nested ShowScore dialog lists the saved high scores from
 * preferences.
 */
package Screens;

import Managers.AssetsManager;

import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Game menu
 */
public class MenuScreen implements Screen {

    /**
     * Not created here; show takes it from the stage, so it shares the stage's viewport
     * projection.
     */
    public OrthographicCamera camera;
    public Stage stage;

    public SpriteBatch batch;

    /**
     * Direction flags for the wheel pulse; both start false, so the first loading frame shrinks
     * the scale from 1 to 0.99 before growing begins.
     */
    private boolean incrementing = false;
    private boolean decrementing = false;

    private Viewport viewport;

    Skin skinBar;
    ProgressBar.ProgressBarStyle barStyle;
    /**
     * Static and rebuilt on every show; startLoading adds it to the stage and showUIButtons
     * removes it.
     */
    public static ProgressBar bar;
    /**
     * Gates the loading overlay in render and is cleared once progress reaches 1, so the overlay
     * and showUIButtons run only until loading ends.
     */
    public static  boolean showLoading = false;

    private BitmapFont loadingFont;
    private GlyphLayout loadingGlyph;

    private TextButton startButton;
    private TextButton rateUsButton;
    private TextButton scoreButton;
    private TextButton soundButton;
    private TextureRegion wheelTextureRegion;

    private TextButton.TextButtonStyle textButtonStyle;
    TextButton coinButton;
    TextButton coinButtonImage;

    private Label tip;

    /**
     * Seconds spent in the loading overlay, wrapped back to 0 after 4 to drive the dot animation.
     */
    float  deltaT = 0;
    /**
     * scaleX and scaleY are kept equal by render, giving a uniform pulse between about 1 and 1.31.
     */
    float scaleX = 0;
    float scaleY = 0;
    /**
     * Wheel angle in degrees, advanced 2 per frame, so one turn takes 180 frames whatever the
     * frame rate.
     */
    float rotation = 0;

    @Override
    public void show() {

        // The world size equals the window's pixel size at show time, so positions below computed
        // from Gdx.graphics map directly to world units.
        viewport = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        loadingFont = Constants.font;
        loadingGlyph = new GlyphLayout( );
        loadingGlyph.setText( loadingFont, "Loading  " );

        // Static and shared, so it is reset on every show. startLoading sets it again once the bar
        // is on the stage.
        showLoading = false;

        SoundManager.getInstance().playGameMusic();

        batch = new SpriteBatch();

        stage = new Stage(viewport);
        Gdx.input.setInputProcessor(stage);
        // Keeps the Android back key from reaching the system's default handling while this screen
        // is up.
        Gdx.input.setCatchBackKey(true);

        //camera
        camera=(OrthographicCamera)stage.getCamera();
        camera.update();

        AssetsManager.backgroundImage.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        // Added first so every later actor draws above the background.
        stage.addActor(AssetsManager.backgroundImage);
        // Builds the four buttons but leaves them off the stage until showUIButtons.
        addMenus();

        skinBar = new Skin();

        // A 10x10 white texture registered as "white" lets newDrawable produce tinted solid
        // drawables; the Texture keeps the pixel data, so the pixmap can be disposed at once.
        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        skinBar.add("white", new Texture(pixmap));
        pixmap.dispose();
        // The dark-gray drawable is the track; textureBar is the knob whose min width render sets
        // from the load progress.
        barStyle = new ProgressBar.ProgressBarStyle(skinBar.newDrawable("white", Color.DARK_GRAY), AssetsManager.textureBar);
        bar = new ProgressBar(0, 30f, 0.5f, false, barStyle);//progress bar
        // Centres the 500-wide bar: x = width/2 - 250, e.g. a 1080-wide window gives 290.
        bar.setPosition(-250f + (Gdx.graphics.getWidth()/2)  , Gdx.graphics.getHeight()*.42f );
        bar.setSize(500, bar.getPrefHeight());
        bar.setAnimateDuration(2);
        // Both asset requests are made before render starts reading progress, so the percentage
        // covers them together.
        AssetsManager.getInstance().loadPlayScreenAssets(); // load essential assets

        Preferences prefs =  Gdx.app.getPreferences(Constants.preferencesString);

        // getInteger without a default yields 0 when no coins were ever saved.
        Constants.prefCoins = prefs.getInteger(Constants.preferencesCoinKey); // get coins

        // A first-place score of 0 (the default) means no score was saved yet, which is taken as a
        // first install.
        int checkFirstInstall = prefs.getInteger("p1score",0);

        if (checkFirstInstall ==0){

            PlayScreen.firstInstall = true;

        }

        // Must follow the creation of bar and stage, since it adds the bar to the stage.
        startLoading();

        wheelTextureRegion = new TextureRegion(AssetsManager.wheelTexture);

        createCoinOnMainMenu();
    }

    /**
     * Create coins on mainmenu screen
     */
    private void createCoinOnMainMenu() {

        TextButton.TextButtonStyle textButtonStyleCoin = new TextButton.TextButtonStyle();
        textButtonStyleCoin.font = Constants.font;
        textButtonStyleCoin.up = AssetsManager.coinCollectorBaseDrawable;

        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Constants.font;
        // Scales the shared Constants.font object in place, so every style and label using it
        // changes size too.
        textButtonStyle.font.getData().setScale(Constants.scaleFactor);

        //this is just a button just to paint an image
        coinButton = new TextButton("", textButtonStyle );
        // A tenth of the screen in each direction, pinned to the top-right corner; render writes
        // the coin count into its label every frame.
        coinButton.setSize(Gdx.graphics.getWidth()*.1f, Gdx.graphics.getHeight()*.1f);
        coinButton.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth(), Gdx.graphics.getHeight() - coinButton.getHeight());

        coinButton.setBackground(AssetsManager.coinCollectorBaseDrawable);

        coinButton.getLabel().setFontScale(Constants.scaleFactor);
        stage.addActor(coinButton);

        //coin button
        coinButtonImage = new TextButton("", textButtonStyleCoin);
        // Puts coinButtonImage's centre on coinButton's left edge and its bottom half its own
        // height above coinButton's bottom.
        coinButtonImage.setPosition(Gdx.graphics.getWidth() - coinButton.getWidth() - coinButtonImage.getWidth()/2, Gdx.graphics.getHeight() - (coinButton.getHeight() - (coinButtonImage.getHeight())/2));
        coinButtonImage.setBackground(AssetsManager.coinCollectorBaseDrawable);
        coinButtonImage.getLabel().setFontScale(Constants.scaleFactor);
        stage.addActor(coinButtonImage);

        BitmapFont bfont = Constants.font;
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bfont;
        labelStyle.fontColor = Color.BLACK;
        bfont.getData().setScale(Constants.scaleFactor);
        // The tip index comes from getRandomNumberInRange(0,3); the label is never added to the
        // stage and only render's loading overlay draws it.
        tip = new Label(Constants.tip1[Constants.getRandomNumberInRange(0,3)],labelStyle);
        tip.setPosition(Gdx.graphics.getWidth()/2 - tip.getWidth()/2, (Gdx.graphics.getHeight()*.35f) - tip.getHeight()/2);

        // Pulse starts at scale 1, the lower bound checked in render.
        scaleX =1f;
        scaleY =1f;


    }

    /**
     * Show loading bar
     */
    private void startLoading() {

        showLoading=true;
        // The bar stays on the stage until showUIButtons removes it.
        stage.addActor(bar);

        AssetsManager.getInstance().loadStaticAssets();// load assets

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        // The stage is drawn first so the overlay below paints over it.
        stage.act( delta );
        batch.begin();
        stage.draw();
        batch.end();


        if(showLoading){

            // Uses the stage camera's matrix so the overlay shares the stage's world coordinates.
            batch.setProjectionMatrix(stage.getCamera().combined);
            batch.begin();
            deltaT += delta;
            // progress*100*5 is progress*500, matching the bar's 500 width: at progress 0.4 the
            // knob is 200 wide.
            AssetsManager.textureBar.setMinWidth(AssetsManager.getInstance().assets.getProgress()*100*5);

            // The int cast truncates, so progress 0.456 shows as 45.
            loadingGlyph.setText( loadingFont, "Loading     " + ((int)(AssetsManager.getInstance().assets.getProgress() * 100 )) );
            loadingFont.getData().setScale(Constants.scaleFactor);
            loadingFont.setColor(Color.BLACK);
            loadingFont.draw(
                    batch,
                    loadingGlyph,
                    -(loadingGlyph.width/2) + Gdx.graphics.getWidth()/2  ,
                    Gdx.graphics.getHeight()*.48f
            );

            // Dotted variants are drawn over the base text in the 1–2, 2–3 and 3–4 second windows,
            // reusing the base glyph's width so their left edges line up; at exactly 1, 2 or 3
            // seconds only the base text shows.
            if(deltaT>1 && deltaT<2){
                loadingFont.draw(
                        batch,
                        "Loading.    ",
                        -(loadingGlyph.width/2) + Gdx.graphics.getWidth()/2  ,
                        Gdx.graphics.getHeight()*.48f
                );
            }
            if(deltaT>2 && deltaT<3){
                loadingFont.draw(
                        batch,
                        "Loading...  ",
                        -(loadingGlyph.width/2) + Gdx.graphics.getWidth()/2  ,
                        Gdx.graphics.getHeight()*.48f
                );
            }
            if(deltaT>3 && deltaT<4){
                loadingFont.draw(
                        batch,
                        "Loading.... ",
                        -(loadingGlyph.width/2) + Gdx.graphics.getWidth()/2  ,
                        Gdx.graphics.getHeight()*.48f
                );
            }
            if(deltaT>4){
                deltaT = 0;
            }

            // wheel rotation angle 0 to 360
            if (rotation<360){
                rotation+=2;
            } else {
                rotation=0;
            }

            // Flips direction once the scale passes 1.3 or drops below 1; with steps of 0.01 it
            // turns around near 1.31 and 0.99.
            if (scaleX > 1.3f) {
                incrementing = false;
                decrementing= true;
            }
            if (scaleX <  1) {
                decrementing = false;
                incrementing = true;
            }
            if(incrementing){
                    // The chained assignment updates scaleY and copies it to scaleX, keeping the
                    // wheel's scale uniform.
                    scaleX = (scaleY += 0.01f);

            }else{
                    scaleX = (scaleY -= 0.01f);
            }

            // Draws a 200x200 box with its lower-left corner at 75% width and 50% height, rotating
            // and scaling about (regionWidth/2, regionHeight/2) within that box.
            batch.draw(wheelTextureRegion,  Gdx.graphics.getWidth()*.75f,  Gdx.graphics.getHeight()*.5f ,wheelTextureRegion.getRegionWidth()*0.5f,wheelTextureRegion.getRegionHeight()*0.5f,200,200, scaleX , scaleY ,rotation);
             //draw tip
            tip.draw(batch,1);
            batch.end();
            //if loading complete
            if(AssetsManager.getInstance().assets.getProgress() == 1f){
                // Exact comparison with 1; clearing showLoading first stops this block and
                // showUIButtons from running on later frames.
                showLoading=false;
                showUIButtons();
                 PlayScreen.assetsLoaded =  true;
            }
        }

        // Runs every frame, loading or not, so any change to Constants.prefCoins shows on the next
        // frame.
        coinButton.setText(""+Constants.prefCoins);

    }

    @Override
    public void resize(int width, int height) {

        // FitViewport keeps the world size chosen in show and scales it to the new window, adding
        // bars when the aspect ratio differs.
        viewport.update(width, height);
        stage.getViewport().update(width, height);
    }
    @Override
    public void pause() {

    }
    @Override
    public void resume() {

    }
    @Override
    public void hide() {

    }
    @Override
    public void dispose() {
        // Disposing the skin also frees the "white" texture created in show.
        batch.dispose();
        stage.dispose();
        skinBar.dispose();
    }

    /**
     * Button menu on mainmenu screen
     */
    private void addMenus() {

        // Each style wraps an AssetsManager texture, so those textures must already be available
        // when show calls this, before startLoading.
        TextButton.TextButtonStyle textButtonStyleRateUs = new TextButton.TextButtonStyle();
        textButtonStyleRateUs.font = Constants.font;
        textButtonStyleRateUs.up = new TextureRegionDrawable(new TextureRegion((AssetsManager.rateusButtonTexture)));

        TextButton.TextButtonStyle textButtonStylePlay = new TextButton.TextButtonStyle();
        textButtonStylePlay.font = Constants.font;
        textButtonStylePlay.up = new TextureRegionDrawable(new TextureRegion((AssetsManager.playButton)));

        TextButton.TextButtonStyle textButtonStyleScore = new TextButton.TextButtonStyle();
        textButtonStyleScore.font = Constants.font;
        textButtonStyleScore.up = new TextureRegionDrawable(new TextureRegion((AssetsManager.scoreButton)));

        TextButton.TextButtonStyle textButtonStyleSound = new TextButton.TextButtonStyle();
        textButtonStyleSound.font = Constants.font;
        // textButtonStyleSound shows the sound-off image and textButtonStyleSoundOn the sound-on
        // image; the sound button's handler swaps between them.
        textButtonStyleSound.up = new TextureRegionDrawable(new TextureRegion((AssetsManager.soundOffButton)));

        TextButton.TextButtonStyle textButtonStyleSoundOn = new TextButton.TextButtonStyle();
        textButtonStyleSoundOn.font = Constants.font;
        textButtonStyleSoundOn.up = new TextureRegionDrawable(new TextureRegion((AssetsManager.soundOnButton)));

        startButton = new TextButton("",textButtonStylePlay);
        startButton.setBackground(new TextureRegionDrawable(new TextureRegion((AssetsManager.playButton))));
        // Centred horizontally at 20% of the screen height.
        startButton.setPosition(Gdx.graphics.getWidth()*.5f - (startButton.getWidth()/2),Gdx.graphics.getHeight()*.2f );
        startButton.getLabel().setFontScale(1.1f);
        startButton.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Each press builds a new ScrollSelection with the stage and both coin buttons, on
                // touch-down rather than on release.
                new ScrollSelection(stage,coinButtonImage,coinButton);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });

        scoreButton = new TextButton("", textButtonStyleScore );
        // Score button sits at the bottom edge, centred on 20% of the width; the rate button sits
        // at 75%.
        scoreButton.setPosition(Gdx.graphics.getWidth()*.2f - (scoreButton.getWidth()/2), 0);
        scoreButton.setBackground(new TextureRegionDrawable(new TextureRegion((AssetsManager.scoreButton))));
        scoreButton.getLabel().setFontScale(1.1f);

        scoreButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // A new dialog is built on each release; its result handler frees the background
                // texture it loads.
                ShowScore score = new ShowScore("", Constants.skin);
                score.show(stage);
            }
        });

        rateUsButton = new TextButton("",textButtonStyleRateUs );
        rateUsButton.setPosition(Gdx.graphics.getWidth()*.75f - (rateUsButton.getWidth()/2), 0);
        rateUsButton.setBackground(new TextureRegionDrawable(new TextureRegion((AssetsManager.rateusButtonTexture))));
        rateUsButton.getLabel().setFontScale(1.1f);
        rateUsButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the rating address on release, before the listener's own touchUp handling.
                Gdx.net.openURI(Constants.rateUSURL);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        soundButton = new TextButton("",textButtonStyleSound );
        soundButton.setPosition(Gdx.graphics.getWidth()*.25f - (rateUsButton.getWidth()/2), Gdx.graphics.getHeight()*.25f);
        // Starts with textButtonStyleSound whatever SoundManager.sound holds when the screen is
        // shown.
        soundButton.getLabel().setFontScale(1.1f);

        soundButton.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Toggles on touch-down: when sound is on it stops all music and clears the flag,
                // otherwise it sets the flag and restarts the game music, swapping the button
                // image each time.
                if (SoundManager.sound){
                    soundButton.setStyle(textButtonStyleSoundOn);
                    SoundManager.getInstance().stopAllMusic();
                    SoundManager.sound =false;
                }else{
                    soundButton.setStyle(textButtonStyleSound);
                    SoundManager.sound =true;
                    SoundManager.getInstance().playGameMusic();
                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });

    }

    /**
     * Show mainmenu screen UI items
     */
    void showUIButtons(){

         // Called once from render when loading completes; the buttons built in addMenus only
         // appear from here on.
         stage.addActor(startButton);
         stage.addActor(soundButton);
         stage.addActor(scoreButton);
         stage.addActor(rateUsButton);
        bar.remove();

    }

    /**
     * Dialog listing up to five saved high scores read from preferences, closed by a single back
     * button.
     */
    public static class ShowScore extends Dialog {

        public ShowScore(String title, Skin skin) {
            super(title, skin);

            // Scores live under keys p1score to p5score with names under p1name to p5name.
            Preferences prefs =  Gdx.app.getPreferences(Constants.preferencesString);

            BitmapFont bfont = Constants.font;
            bfont.getData().setScale(Constants.scaleFactor);

            Label.LabelStyle labelStyleDarkGray = new Label.LabelStyle();
            labelStyleDarkGray.font = bfont;
            labelStyleDarkGray.fontColor = Color.DARK_GRAY;
            labelStyleDarkGray.font.getData().setScale(Constants.scaleFactor);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

            textButtonStyle.up = new TextureRegionDrawable(new TextureRegion(AssetsManager.backButton));
            textButtonStyle.down = new TextureRegionDrawable(new TextureRegion(AssetsManager.backButton));
            // Relies on the shared Constants.skin holding a "white" drawable to tint for the
            // checked and over states.
            textButtonStyle.checked = Constants.skin.newDrawable("white", Color.BLUE);
            textButtonStyle.over = Constants.skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font = bfont;
            textButtonStyle.font.getData().setScale(Constants.scaleFactor);

            // A new background texture is loaded for every dialog and disposed in result.
            Texture backgroundTexture = new Texture(Gdx.files.internal( "pause/bgpause.png"));
            background( new TextureRegionDrawable(new TextureRegion(backgroundTexture)));
            bfont.getData().setScale(Constants.scaleFactor);
            this.getSkin().add("defaultfont", bfont);
            // set content of the Dialog
            Table contentTable = this.getContentTable();

            this.getSkin().add("labelBackground",labelStyleDarkGray);
            // Row 1 always shows, even with no saved score, e.g. "1. No name 0"; rows 2 to 5
            // appear only when their score is nonzero.
            contentTable.add("1. "+prefs.getString("p1name", "No name")+" "+prefs.getInteger("p1score",0)+"   ",  "labelBackground");
            contentTable.row();

            if (prefs.getInteger("p2score",0)!=0) {
                contentTable.add("2. "+prefs.getString("p2name", "No name")+" "+prefs.getInteger("p2score",0)+"   ",  "labelBackground");
                contentTable.row();
            }
            if (prefs.getInteger("p3score",0)!=0) {
                contentTable.add("3. "+prefs.getString("p3name", "No name")+" "+prefs.getInteger("p3score",0)+"   ", "labelBackground");
                contentTable.row();
            }
            if (prefs.getInteger("p4score",0)!=0) {
                contentTable.add("4. "+prefs.getString("p4name", "No name")+" "+prefs.getInteger("p4score",0)+"   ", "labelBackground");
                contentTable.row();
            }
            if (prefs.getInteger("p5score",0)!=0) {
                contentTable.add("5. "+prefs.getString("p5name", "No name")+" "+prefs.getInteger("p5score",0)+"   ", "labelBackground");
                contentTable.row();
            }

            // One button with empty text, drawn with the back-button image; pressing it passes
            // null to result.
            button("", null , textButtonStyle); //sends null as the result
        }

        @Override
        protected void result(Object object) {
            // Any button press takes the dialog off the stage at once and frees its background.
            this.remove();
            ((TextureRegionDrawable) getBackground()).getRegion().getTexture().dispose();
            super.result(object);
        }

        @Override
        public float getPrefWidth() {
            // Half the screen wide and the full screen tall, whatever its content needs.
            return Gdx.graphics.getWidth()*.5f;
        }

        @Override
        public float getPrefHeight() {
            return Gdx.graphics.getHeight();
        }

    }

}
