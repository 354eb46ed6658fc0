/*
 * Runs one driving session. show builds the camera, the lighting, model copies and a scene2d
 * cockpit. Each render polls the held controls, moves the camera and the world, recycles road,
 * coins and enemies ahead of the car, and draws. The per-frame work lives in update and
 * updateEnemies, and it stops once the static collision flag is set, which only gameOver does.
 * Speeds and enemy lane changes pass through static fields in CarConstants, so only one enemy can
 * change lane at a time. gameOver stores the coins and a top-five score table in Preferences and
 * adds the crash and rate-us overlays to the same stage.
 */
package Screens;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Models.Board;
import Models.Car;
import Models.Coin;
import Models.Road;

import Utils.CarConstants;
import Utils.Collider;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import com.fenberen.beachmoto.MyGdxGame;

/**
 * A run: the player's truck drives down an endless road, passing enemy cars and collecting coins,
 * until it crashes.
 */
public class PlayScreen extends ScreenAdapter {

    /**
     * Set by the menu when no score is stored yet.
     */
    public static boolean firstInstall = false;
    /**
     * Set by the menu once every queued asset has loaded.
     */
    public static boolean assetsLoaded = false;
    /**
     * Set when the player crashes; the run stops and the coin sound stays silent.
     */
    public static boolean collision = false;

    /**
     * Four segments of this length tile the road, so a passed segment jumps 4 × 600 = 2400 units
     * forward.
     */
    static final float ROAD_LENGTH = 600;
    /**
     * Lane centres sit at -40, 0 and 40 on x.
     */
    static final float LANE = 40;
    /**
     * With six coins this far apart, a passed coin jumps 6 × 250 = 1500 units forward.
     */
    static final float COIN_SPACING = 250;

    public PerspectiveCamera camera;
    public Stage stage;
    ModelBatch modelBatch;
    Environment environment;

    public Car car;
    /**
     * Slot i holds the enemy built with type i + 1, and updateEnemy and enemyMovedCarNumber use
     * the same numbering.
     */
    public Car[] enemies = new Car[4];
    public Array<Road> roads = new Array<Road>();
    public Array<Coin> coins = new Array<Coin>();
    public Board board;

    Collider collider = new Collider();
    /**
     * Computed once from the first coin and shared by all coins, which use one model; each coin's
     * own position goes to the collider separately.
     */
    BoundingBox coinBoundingBox = new BoundingBox();
    /**
     * Scratch vectors are reused every frame; position is overwritten by each loop, so its value
     * never carries from one loop to the next.
     */
    Vector3 carPosition = new Vector3();
    Vector3 position = new Vector3();

    /**
     * Whether enemy i has already had its one chance to change lane on this pass; it is cleared
     * when the enemy is moved ahead again.
     */
    boolean[] enemyActed = new boolean[4];
    /**
     * The x at which the current lane change ends; meaningful only while
     * CarConstants.enemyMovingLeft or enemyMovingRight is set.
     */
    float enemyTargetX;

    ClickListener leftListener, rightListener, pedalListener, brakeListener;
    Image arm, crashImage, rateUsPopup, rateUsCross;
    Label coinLabel, scoreLabel, missionLabel;

    boolean accelerating = false;
    boolean braking = false;
    float distance = 0;
    public int score = 0;
    /**
     * missionTime counts seconds driven without braking, and missionShown counts down the seconds
     * the mission label stays visible.
     */
    float missionTime = 0;
    float missionShown = 0;

    @Override
    public void show() {
        CarConstants.getInstance().applyTruckConfig(CarConstants.carNumberToUse);
        // These statics outlive a screen, so otherwise a previous crash or an unfinished lane
        // change would carry into this run.
        collision = false;
        CarConstants.enemyMovingLeft = false;
        CarConstants.enemyMovingRight = false;

        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();

        // The camera sits in the driver's seat and looks down the road (-Z), tilted a little down
        // so the road shows above the dashboard.
        camera = new PerspectiveCamera(67, width, height);
        // The eye is 14 up and the target is at height 0 and 48 further ahead, so the view dips by
        // atan(14/48), about 16 degrees.
        camera.position.set(0, 14, -12);
        camera.lookAt(0, 0, -60);
        camera.near = 1f;
        camera.far = 2000f;
        camera.update();

        modelBatch = new ModelBatch();
        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.6f, 0.6f, 0.6f, 1f));
        environment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -0.8f, -0.2f));

        // A copy, so each run starts centred with its own steering offset. Type 0 keeps the
        // materials.
        car = new Car(AssetsManager.carModel, 0);

        // Lanes per slot: enemies use lanes[i] and coins use lanes[(i + 2) % 4], so the first coin
        // sits in the middle lane ahead of the first enemy.
        float[] lanes = {-LANE, LANE, 0, -LANE};
        Car[] enemyCars = {AssetsManager.enemyCar1, AssetsManager.enemyCar2, AssetsManager.enemyCar3, AssetsManager.enemyCar4};
        for (int i = 0; i < 4; i++) {
            enemies[i] = new Car(enemyCars[i], i + 1);
            // Enemies start at z -500, -900, -1300 and -1700, in lanes -40, 40, 0 and -40.
            enemies[i].setToTranslation(lanes[i], 0, -500 - i * 400);
        }

        // Copies fill BoundingBoxes.roadBoundingBox, which bounds the steering.
        for (int i = 0; i < 4; i++) {
            Road road = new Road(AssetsManager.roadModel);
            // Segments start at z 0, -600, -1200 and -1800.
            road.translate(0, 0, -ROAD_LENGTH * i);
            roads.add(road);
        }

        board = new Board(AssetsManager.boardModel);
        board.translate(0, 0, -800);

        for (int i = 0; i < 6; i++) {
            Coin coin = new Coin(AssetsManager.coinModel);
            // Coins start at z -300, -550 and on down to -1550, in lanes 0, -40, -40, 40, 0 and
            // -40.
            coin.translate(lanes[(i + 2) % 4], 0, -300 - i * COIN_SPACING);
            coins.add(coin);
        }
        coins.get(0).calculateBoundingBox(coinBoundingBox);

        stage = new Stage(new FitViewport(width, height));
        // The stage must receive input, because update reads the held controls from its
        // ClickListeners.
        Gdx.input.setInputProcessor(stage);
        createCockpit(width, height);

        SoundManager.getInstance().playEngine();
    }

    /**
     * The truck's dashboard and arm, the held controls and the counters.
     */
    private void createCockpit(float width, float height) {
        // The dashboard image covers the lower 60% of the screen, and the arm is centred at (width
        // / 2, 20% of the height).
        Image cockpit = new Image(AssetsManager.car1Texture[CarConstants.carNumberToUse]);
        cockpit.setSize(width, height * 0.6f);
        stage.addActor(cockpit);

        float armSize = height * 0.3f;
        arm = new Image(AssetsManager.arm1TextureRegion[CarConstants.carNumberToUse]);
        arm.setSize(armSize, armSize);
        arm.setOrigin(Align.center);
        arm.setPosition(width / 2 - armSize / 2, height * 0.2f - armSize / 2);
        stage.addActor(arm);

        float size = height * 0.18f;
        TextureRegion leftRegion = new TextureRegion(AssetsManager.arrowTexture);
        // The left arrow is the arrow texture mirrored; flipping this new region leaves the shared
        // texture as it is.
        leftRegion.flip(true, false);
        // Left and right sit at the left edge with a gap of a tenth of a button between them;
        // brake and pedal mirror them, so the pedal ends at 98% of the width.
        leftListener = addControl(new Image(leftRegion), width * 0.02f, size);
        rightListener = addControl(new Image(AssetsManager.arrowTexture), width * 0.02f + size * 1.1f, size);
        brakeListener = addControl(new Image(AssetsManager.brakeTexture), width * 0.98f - size * 2.1f, size);
        pedalListener = addControl(new Image(AssetsManager.pedalTexture), width * 0.98f - size, size);

        // Copying the style lets each counter set its own background without changing the shared
        // style in AssetsManager.
        Label.LabelStyle coinStyle = new Label.LabelStyle(AssetsManager.labelStyleYellow);
        coinStyle.background = AssetsManager.coinCollectorBaseDrawable;
        // The coin counter spans 83% to 98% of the width, and the score counter spans 2% to 17%.
        coinLabel = addCounter(coinStyle, width * 0.83f, width, height);

        Label.LabelStyle scoreStyle = new Label.LabelStyle(AssetsManager.labelStyleWhite);
        scoreStyle.background = AssetsManager.dollarCollectorBaseDrawable;
        scoreLabel = addCounter(scoreStyle, width * 0.02f, width, height);

        missionLabel = new Label("", AssetsManager.labelStyleGreen);
        missionLabel.setFontScale(3f);
        missionLabel.setAlignment(Align.center);
        missionLabel.setPosition(width / 2, height * 0.85f, Align.center);
        stage.addActor(missionLabel);
    }

    private ClickListener addControl(Image image, float x, float size) {
        // All controls share one row 2% above the bottom; the listener is returned so update can
        // poll isPressed for a held button.
        image.setBounds(x, Gdx.graphics.getHeight() * 0.02f, size, size);
        ClickListener listener = new ClickListener();
        image.addListener(listener);
        stage.addActor(image);
        return listener;
    }

    private Label addCounter(Label.LabelStyle style, float x, float width, float height) {
        Label label = new Label("0", style);
        label.setFontScale(2f);
        label.setAlignment(Align.center);
        label.setBounds(x, height * 0.88f, width * 0.15f, height * 0.1f);
        stage.addActor(label);
        return label;
    }

    @Override
    public void render(float delta) {
        // A light blue sky. The depth buffer is cleared too, so the models depth-test only against
        // this frame.
        Gdx.gl.glClearColor(0.55f, 0.75f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // After a crash the world freezes but is still drawn, and the stage keeps acting so the
        // crash image can be tapped.
        if (!collision) {
            update(delta);
        }
        camera.update();

        modelBatch.begin(camera);
        modelBatch.render(roads, environment);
        modelBatch.render(coins, environment);
        modelBatch.render(board, environment);
        for (Car enemy : enemies) {
            modelBatch.render(enemy, environment);
        }
        modelBatch.end();

        stage.act(delta);
        stage.draw();
    }

    /**
     * One frame of the run: controls, movement, enemies, coins and the crash check.
     */
    void update(float delta) {
        // The pedal wins over the brake when both are held; either one sets the speed used for
        // this frame's movement.
        if (pedalListener.isPressed()) {
            CarConstants.carLinearSpeed = CarConstants.carLinearSpeedBoost;
            SoundManager.getInstance().playAccelerate();
            accelerating = true;
            braking = false;
        } else if (brakeListener.isPressed()) {
            // The brake sound plays only on the frame braking starts, not while the brake is held.
            if (!braking) {
                SoundManager.getInstance().playBrake();
            }
            CarConstants.carLinearSpeed = CarConstants.carLinearSpeedFixedForBrake;
            braking = true;
            accelerating = false;
            // Braking restarts the mission, so completing it takes truckRunMission seconds without
            // touching the brake.
            missionTime = 0;
        } else {
            // The accelerate sound is stopped only if the pedal was held on the last frame.
            if (accelerating) {
                SoundManager.getInstance().stopAccelerate();
            }
            CarConstants.carLinearSpeed = CarConstants.carLinearSpeedFixed;
            accelerating = false;
            braking = false;
        }

        // Car's sideways offset runs opposite to x: moveCarRight with side 1 slides toward -X
        // (screen left) and stops at the left edge, moveCarLeft with side -1 the other way.
        arm.setRotation(0);
        // Left wins over right. The arm tilts 30 degrees toward the held side and straightens on
        // frames with no steering.
        if (leftListener.isPressed()) {
            car.moveCarRight(delta, 1, camera, 0);
            arm.setRotation(30);
        } else if (rightListener.isPressed()) {
            car.moveCarLeft(delta, -1, camera, 0);
            arm.setRotation(-30);
        }

        car.update(delta);
        board.update(delta);
        // The camera advances along -Z by this frame's distance. The score is a tenth of the total
        // distance, truncated, so 1234.5 units give a score of 123.
        camera.translate(0, 0, -CarConstants.carLinearSpeed * delta);
        distance += CarConstants.carLinearSpeed * delta;
        score = (int) (distance / 10);
        // Copied once, so the road, coin and enemy checks below all use this frame's car position.
        carPosition.set(car.getTranslation());

        // A segment left behind moves ahead of the last one.
        for (Road road : roads) {
            road.transform.getTranslation(position);
            // With the car at z -700, the segment at 0 has its far end at -600, which is past
            // -650, so it jumps to -2400, just beyond the segment at -1800.
            if (position.z - ROAD_LENGTH > carPosition.z + 50) {
                road.translate(0, 0, -ROAD_LENGTH * roads.size);
            }
        }

        updateEnemies(delta);

        for (Coin coin : coins) {
            coin.transform.getTranslation(position);
            // Coins never end the run. accelerating is passed here as false, but for enemies it is
            // passed as the real state.
            boolean met = collider.checkCar1Collision(position, carPosition, coinBoundingBox, car.carBoundingBox, false);
            if (met) {
                Constants.prefCoins++;
                SoundManager.getInstance().playCoin();
            }
            if (met || position.z > carPosition.z + 50) {
                // Subtracting position.x makes the new x LANE times the random value rather than
                // an offset from the old lane; a coin at z -300 jumps to -1800.
                coin.translate(LANE * Constants.getRandomNumberInRange(-1, 1) - position.x, 0, -COIN_SPACING * coins.size);
            }
        }

        // Stops at the first crash, so gameOver runs once; later frames skip update because
        // collision is set.
        for (Car enemy : enemies) {
            if (collider.checkCar1Collision(carPosition, enemy.getTranslation(), car.carBoundingBox, enemy.carBoundingBox, accelerating)) {
                gameOver();
                break;
            }
        }

        if (!braking) {
            missionTime += delta;
        }
        // After the message appears, missionShown keeps falling below 0 and the label stays hidden
        // until the next success.
        if (missionTime >= CarConstants.truckRunMission) {
            missionTime = 0;
            missionShown = 2;
            missionLabel.setText(Constants.greatJob[Constants.getRandomNumberInRange(0, 3)]);
        }
        missionShown -= delta;
        missionLabel.setVisible(missionShown > 0);

        // The counters refresh every frame; the coin count shows the stored running total, not
        // only this run's coins.
        coinLabel.setText("" + Constants.prefCoins);
        scoreLabel.setText("" + score);
    }

    /**
     * Enemies drive ahead at their own speed and go ahead again once passed. One that comes within
     * reach may change lane, sounding the horn.
     */
    private void updateEnemies(float delta) {
        for (int i = 0; i < 4; i++) {
            Car enemy = enemies[i];
            // Called before the position check, so the respawn and lane-change tests see this
            // frame's move.
            enemy.updateEnemy(delta, i + 1);
            position.set(enemy.getTranslation());
            // An enemy more than 60 behind the car goes 1200 plus a random 0 to 400 ahead of it.
            // With the car at -1000 and the enemy at -930, the z step is -1270 minus that random
            // amount.
            if (position.z > carPosition.z + 60) {
                enemy.translate(0, 0, carPosition.z - 1200 - Constants.getRandomFloatInRange(0, 400) - position.z);
                enemyActed[i] = false;
            } else if (!enemyActed[i] && carPosition.z - position.z < CarConstants.enemyPlayerDistanceToAct) {
                enemyActed[i] = true;
                // The shared flags allow one lane change at a time; an enemy that finds another
                // one changing lane loses its chance for this pass.
                if (!CarConstants.enemyMovingLeft && !CarConstants.enemyMovingRight
                        && Constants.random.nextFloat() < CarConstants.enemyProbabilityToMove) {
                    // A car on a side lane moves toward the middle; one in the middle picks a side.
                    boolean left = position.x > LANE / 2 || (position.x > -LANE / 2 && Constants.getRandomBoolean());
                    CarConstants.enemyMovingLeft = left;
                    CarConstants.enemyMovingRight = !left;
                    CarConstants.enemyMovedCarNumber = i + 1;
                    // The target is one lane over: 40 moves to 0, -40 moves to 0, and 0 moves to
                    // -40 or 40.
                    enemyTargetX = position.x + (left ? -LANE : LANE);
                    SoundManager.getInstance().playHorn();
                }
            }
        }

        if (CarConstants.enemyMovingLeft || CarConstants.enemyMovingRight) {
            // enemyMovedCarNumber is one-based, matching the type numbers given in show.
            Car mover = enemies[CarConstants.enemyMovedCarNumber - 1];
            float x = mover.getTranslation().x;
            if (CarConstants.enemyMovingLeft) {
                mover.moveCarRight(delta, 1, camera, 1);
            } else {
                mover.moveCarLeft(delta, -1, camera, 1);
            }
            position.set(mover.getTranslation());
            // A change ends when the target is reached, or when a step leaves x unchanged, as at
            // the road's edge; x is snapped to the exact target only on arrival.
            boolean arrived = CarConstants.enemyMovingLeft ? position.x <= enemyTargetX : position.x >= enemyTargetX;
            if (arrived || position.x == x) {
                // Upright again, in its new lane.
                mover.setToTranslation(arrived ? enemyTargetX : position.x, position.y, position.z);
                CarConstants.enemyMovingLeft = false;
                CarConstants.enemyMovingRight = false;
            }
        }
    }

    /**
     * Ends the run: crash sound and image, the score table and coins saved, the rate-us popup every
     * few game overs and an interstitial.
     */
    void gameOver() {
        collision = true;
        SoundManager.getInstance().stopEngine();
        SoundManager.getInstance().stopAccelerate();
        SoundManager.getInstance().playCrash();

        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        // Half-size and centred. Tapping it loads the menu, which hides and disposes this screen.
        crashImage = new Image(AssetsManager.crashTexture);
        crashImage.setBounds(width * 0.25f, height * 0.25f, width * 0.5f, height * 0.5f);
        crashImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ScreenManager.getInstance().loadScreen(1);
            }
        });
        stage.addActor(crashImage);

        // Coins are saved on every crash, whether or not the score earns a place.
        final Preferences prefs = Gdx.app.getPreferences(Constants.preferencesString);
        prefs.putInteger(Constants.preferencesCoinKey, Constants.prefCoins);
        prefs.flush();

        final int place = scorePlace(prefs, score);
        if (place > 0) {
            // The name prompt is asynchronous. Either answer writes the entry at the place
            // computed now, and a cancel writes it under the name No name.
            Gdx.input.getTextInput(new Input.TextInputListener() {
                @Override
                public void input(String text) {
                    addScore(prefs, place, text, score);
                }

                @Override
                public void canceled() {
                    addScore(prefs, place, "No name", score);
                }
            }, "Your name", "", "No name");
        }

        // countGameOver both tests and advances the counter, so it must be called exactly once per
        // game over.
        if (countGameOver()) {
            rateUsPopup = new Image(AssetsManager.rateuspopupTexture);
            rateUsPopup.setBounds(width * 0.3f, height * 0.3f, width * 0.4f, height * 0.4f);
            rateUsPopup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.net.openURI(Constants.rateUSURL);
                }
            });
            rateUsCross = new Image(AssetsManager.crossTexture);
            // The cross is a square a tenth of the height on a side, centred on the popup's
            // top-right corner, since the popup ends at 70% of the width and 70% of the height.
            rateUsCross.setBounds(width * 0.7f - height * 0.05f, height * 0.65f, height * 0.1f, height * 0.1f);
            rateUsCross.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    rateUsPopup.remove();
                    rateUsCross.remove();
                }
            });
            stage.addActor(rateUsPopup);
            stage.addActor(rateUsCross);
        }

        MyGdxGame.nativeInterface.showOrLoadInterstitial();
    }

    /**
     * The place 1 to 5 that a score takes in the stored table, higher first, or 0 when it is not
     * in the top five.
     */
    static int scorePlace(Preferences prefs, int score) {
        // The test is strictly greater, so a tie ranks below the stored score and a score of 0
        // never places; missing entries count as 0. With 50, 40, 30, 20 and 10 stored, 35 gets
        // place 3.
        for (int place = 1; place <= 5; place++) {
            if (score > prefs.getInteger("p" + place + "score", 0)) {
                return place;
            }
        }
        return 0;
    }

    /**
     * Puts the score at its place; lower entries shift down and the fifth drops out.
     */
    static void addScore(Preferences prefs, int place, String name, int score) {
        // Copies run from the bottom up, so each entry is read before it is overwritten: for place
        // 3, p5 takes p4, then p4 takes p3.
        for (int i = 5; i > place; i--) {
            prefs.putInteger("p" + i + "score", prefs.getInteger("p" + (i - 1) + "score", 0));
            prefs.putString("p" + i + "name", prefs.getString("p" + (i - 1) + "name", "No name"));
        }
        prefs.putInteger("p" + place + "score", score);
        prefs.putString("p" + place + "name", name);
        prefs.flush();
    }

    /**
     * Counts a game over; true when the count reaches the rate-us limit, which starts it over.
     */
    static boolean countGameOver() {
        // With a limit of 5, the counter runs 1, 2, 3, 4, 5 and then resets, so every fifth call
        // returns true.
        if (Constants.gameOverCounter >= Constants.gameOverCounterLimitForRateUs) {
            Constants.gameOverCounter = 1;
            return true;
        }
        Constants.gameOverCounter++;
        return false;
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    @Override
    public void dispose() {
        // Frees the batch and the stage made in show; the models come from AssetsManager and are
        // not disposed here.
        modelBatch.dispose();
        stage.dispose();
    }
}
