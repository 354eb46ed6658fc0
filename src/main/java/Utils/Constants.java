/*
 * Gathers shared game state and asset paths in statics: the coin count, text lines, the UI font
 * and skin, asset path lists per screen, and random helpers. All of it is set up during class
 * initialisation. The static fields are assigned in order, and then the private constructor, run
 * for ourInstance, fills the text arrays, computes scaleFactor, scales the font and fills the
 * asset lists. The first touch of any static therefore needs libGDX already started, since the
 * font and skin load through Gdx.files.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Constants {

    /**
     * Coin count held in memory; ScrollSelection's popup compares prices against it and subtracts
     * from it on purchase.
     */
    public static int prefCoins;
    public static String[] tip1 = new String[4];
    public static String[] greatJob = new String[4];

    /**
     * Stays 0 until the constructor runs setScaleFactor.
     */
    public static float scaleFactor = 0;
    public static String rateUSURL = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    public static int glActiveTexture = 18;
    public static int gameOverCounter = 1;
    public static int gameOverCounterLimitForRateUs = 4;

    /**
     * Name of the preferences store, and the key for the stored coins that ScrollSelection reads.
     */
    public static String preferencesString = "cityMoto";
    public static String preferencesCoinKey = "coins";

    public static Random random = new Random();
    public static Vector3 carTranslation = new Vector3();

    public static String roadModel = "city/road.obj";
    public static String enemyCarModel1 = "beach/car/enemyCar1.obj";
    public static String enemyCarModel2 = "beach/car/enemyCar2.obj";
    public static String coinModel = "beach/coin/coin.obj";
    public static String boardModel = "city/board.obj";
    public static String carModel = "beach/car/car.obj";

    public static String background = "textures/menuScreen/background.jpg";
    public static String exitButtonTexture = "pause/exit.png";
    public static String playButtonTexture = "pause/play.png";
    public static String scoreButtonTexture = "pause/score.png";
    public static String soundOnButtonTexture = "pause/sound-on.png";
    public static String soundOffButtonTexture = "pause/sound-off.png";
    public static String coinCollectorBase = "pause/coin-collector-base.png";
    public static String dollarCollectorBase = "pause/dollar-collector-base.png";
    public static String coinBackground = "pause/coinbg.png";

    public static String truckSelectionBG = "pause/truckSelectionbg.png";
    public static String truckSelectionCell = "pause/truckCell.png";
    public static String mysteryLock = "pause/mysteryLock.png";

    public static String greenButton = "pause/greenButton.png";
    public static String greenButtonPressed = "pause/greenButtonPressed.png";

    public static String rateusButtonTexture = "pause/rateus.png";
    public static String rateuspopupButtonTexture = "pause/rateuspopup.png";
    public static String crossTexture = "pause/cross.png";

    public static String arrowTexture = "pause/arrow.png";
    public static String wheelTexture = "pause/wheel.png";
    public static String barTexture = "barGreen_horizontalMid.png";
    public static String backButtonTexture = "pause/back.png";

    public static String bigBush = "city/bigbush.jpg";
    public static String bushTexture = "city/bush.jpg";
    public static String bigGrass = "city/biggrass.jpg";
    public static String grassTexture = "city/grass.jpg";
    public static String roadTexture = "city/road.jpg";
    public static String sideGrassTexture = "city/sideGrass.png";
    public static String trunkTexture = "city/trunk.jpg";;
    public static String pondTexture = "city/pond.jpg";
    public static String boardTexture = "city/board.jpg";
    public static String stoneTexture = "city/stone.jpg";

    /**
     * Filled in the constructor with 1-based file names, so slot 0 maps to "driver/car1.png" and
     * "driver/arm1.png".
     */
    public static String[] car1Texture = new String[10];
    public static String[] arm1Texture = new String[10];

    public static String enemyCar1Texture = "beach/car/1.jpg";
    public static String enemyCar2Texture = "beach/car/2.jpg";
    public static String enemyCar3Texture = "beach/car/3.jpg";
    public static String enemyCar4Texture = "beach/car/4.jpg";

    public static String enemyCar1TyreTexture = "beach/car/tyre1.jpg";
    public static String enemyCar2TyreTexture = "beach/car/tyre2.jpg";

    public static String woodLogTexture = "city/woodlog.jpg";
    public static String coinTexture = "beach/coin/coin.jpg";


    public static String pedalTexture = "beach/car/padle.png";
    public static String brakeTexture = "beach/car/break.png";
    public static String crashScreen = "beach/car/crash.png";
    public static String scrollClose = "pause/cross.png";

    /**
     * Asset path lists grouped by screen and filled in the constructor; the car and arm paths are
     * not added to them here.
     */
    public static Array<String> textureArrayMenuScreen =new Array<String>();
    public static Array<String> textureArrayPlayScreen =new Array<String>();
    public static Array<String> modelArrayPlayScreen =new Array<String>();

    /**
     * A single font instance shared by styles elsewhere, so any setScale on it changes text size
     * wherever it is used.
     */
    public static BitmapFont font = new BitmapFont(Gdx.files.internal("data/litho.fnt"),Gdx.files.internal("data/litho.png"), false);

    public static Skin skin = new Skin(Gdx.files.internal("skins/uiskin.json"));

    static Stage stage = new Stage();

    /**
     * Declared after every static the constructor touches: statics initialise top to bottom, so
     * moving this line above the arrays or the font would run the constructor while they are still
     * null.
     */
    private static Constants ourInstance = new Constants();

    public static Constants getInstance() {
        return ourInstance;
    }

    private Constants() {

        tip1[0] = "Press boost to enjoy speed more than normal speed.";
        tip1[1] = "Drive Safe. Have Fun.";
        tip1[2] = "Use brakes to slow down";
        // Reading truckRunMission here initialises CarConstants if that has not happened yet; the
        // float prints as "5.0 seconds".
        tip1[3] = "Mission : Run truck without using brakes for " + CarConstants.truckRunMission + " seconds";

        greatJob[0] = "Perfect !!";
        greatJob[1] = "Amazing !!";
        greatJob[2] = "Nice Driving !!";
        greatJob[3] = "Awesome Possum !!";

        // Computed before the next line scales the font, because that line reads it.
        setScaleFactor();
        font.getData().setScale(Constants.scaleFactor);
        textureArrayMenuScreen.add(background);
        textureArrayMenuScreen.add(exitButtonTexture);
        textureArrayMenuScreen.add(playButtonTexture);
        textureArrayMenuScreen.add(scoreButtonTexture);
        textureArrayMenuScreen.add(soundOnButtonTexture);
        textureArrayMenuScreen.add(soundOffButtonTexture);
        textureArrayMenuScreen.add(backButtonTexture);
        textureArrayMenuScreen.add(coinCollectorBase);
        textureArrayMenuScreen.add(dollarCollectorBase);
        textureArrayMenuScreen.add(scrollClose);
        textureArrayMenuScreen.add(coinBackground);

        textureArrayMenuScreen.add(truckSelectionBG);
        textureArrayMenuScreen.add(truckSelectionCell);
        textureArrayMenuScreen.add(mysteryLock);

        textureArrayMenuScreen.add(greenButton);
        textureArrayMenuScreen.add(greenButtonPressed);

        textureArrayMenuScreen.add(rateusButtonTexture);
        textureArrayMenuScreen.add(rateuspopupButtonTexture);
        textureArrayMenuScreen.add(crossTexture);
        textureArrayMenuScreen.add(wheelTexture);
        textureArrayMenuScreen.add(barTexture);

        // i+1 turns slot i into its 1-based file number.
        for(int i = 0 ; i < 10 ; i++){
            car1Texture[i] = "driver/car"+(i+1)+".png";
            arm1Texture[i] = "driver/arm" + (i+1) + ".png";
        }

        textureArrayPlayScreen.add(roadTexture);
        textureArrayPlayScreen.add(trunkTexture);
        textureArrayPlayScreen.add(enemyCar1Texture);
        textureArrayPlayScreen.add(enemyCar2Texture);
        textureArrayPlayScreen.add(enemyCar3Texture);
        textureArrayPlayScreen.add(enemyCar4Texture);
        textureArrayPlayScreen.add(enemyCar1TyreTexture);
        textureArrayPlayScreen.add(enemyCar2TyreTexture);
        textureArrayPlayScreen.add(coinTexture);
        textureArrayPlayScreen.add(pedalTexture);
        textureArrayPlayScreen.add(brakeTexture);
        textureArrayPlayScreen.add(crashScreen);
        textureArrayPlayScreen.add(bigBush);
        textureArrayPlayScreen.add(bigGrass);
        textureArrayPlayScreen.add(grassTexture);
        textureArrayPlayScreen.add(woodLogTexture);
        textureArrayPlayScreen.add(boardTexture);
        textureArrayPlayScreen.add(stoneTexture);
        textureArrayPlayScreen.add(pondTexture);
        textureArrayPlayScreen.add(sideGrassTexture);
        textureArrayPlayScreen.add(bushTexture);
        textureArrayPlayScreen.add(arrowTexture);

        modelArrayPlayScreen.add(roadModel);
        modelArrayPlayScreen.add(boardModel);
        modelArrayPlayScreen.add(enemyCarModel1);
        modelArrayPlayScreen.add(enemyCarModel2);
        modelArrayPlayScreen.add(coinModel);
        modelArrayPlayScreen.add(carModel);

    }

    /**
     * Scales linearly with screen width, where 2732 pixels maps to 2.0: a screen 1366 pixels wide
     * gives 1.0, and one 2732 pixels wide gives 2.0.
     */
    private void setScaleFactor() {

        float virtualWidth = 2732f;
        float virtualScale = 2.0f;

        scaleFactor = Gdx.graphics.getWidth() *virtualScale/virtualWidth;

    }

    /**
     * Both ends are included: min 2 and max 5 give nextInt(4) + 2, so 2 to 5. If max is below min
     * the bound is not positive, and nextInt throws IllegalArgumentException.
     */
    public static int getRandomNumberInRange(int min, int max){
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * The result runs from min up to but not including max, since nextFloat lies in [0, 1).
     */
    public static float getRandomFloatInRange(float min, float max){
        return min + (random.nextFloat() * (max - min));
    }

    /**
     * Returns a boxed Boolean drawn from the shared generator.
     */
    public static Boolean getRandomBoolean(){
        return random.nextBoolean();
    }
}
