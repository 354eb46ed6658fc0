/*
 * Loads the game's textures, 3D models, font styles and UI drawables, and hands them out through
 * one shared instance whose assets field is the libGDX AssetManager that does the loading.
 * loadMenuScreenAssets comes first: it creates that manager, loads the menu textures synchronously
 * and builds the label styles. loadPlayScreenAssets then queues the play textures, and
 * loadStaticAssets blocks until they finish, sets their filtering and wrapping, and queues the
 * models. Once those models are loaded, applyTextures puts textures onto model materials and
 * builds the game objects. Results go into public static fields that other code reads directly.
 */
package Managers;

import Models.Ball;
import Models.Board;
import Models.Car;
import Models.Chair;
import Models.Coin;
import Models.Road;
import Models.Side;
import Models.Tree;

import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Extends AssetManager but never loads into itself; every load and get goes through the separate
 * instance held in assets.
 */
public class AssetsManager extends AssetManager {
    /**
     * Null until loadMenuScreenAssets creates it. loadPlayScreenAssets, loadStaticAssets,
     * applyTextures and getModel all dereference it without a check, so that call must come first.
     */
    public AssetManager assets;
    BitmapFont bfont;
    /**
     * Built eagerly when the class initializes, before any loading method can run.
     */
    private static AssetsManager ourInstance = new AssetsManager();

    private AssetsManager() {
        // Copies whatever reference Constants.font holds at construction time. Because ourInstance
        // is built during class initialization, a font assigned to Constants later would not reach
        // bfont.
        bfont = Constants.font;
    }

    public static AssetsManager getInstance() {
        return ourInstance;
    }

    /**
     * These fields are static, so screens read them without the instance. Each stays null until
     * the loading method that fills it has run.
     */
    public static TextureRegion backgroundTextureRegion;
    public static Image backgroundImage;
    public static Texture playButton, exitButton, backButton, scoreButton, mysteryLock, truckCell, truckSelectionBG, soundOffButton, soundOnButton, greenButton, greenButtonPressed, pedalTexture;
    public static Texture roadTexture, grassTexture, stoneTexture, bushTexture, bigGrassTexture, bigBushTexture, pondTexture, woodLogTexture, sideGrassTexture, woodLog, trunkTexture, brakeTexture;
    public static Texture crashTexture, enemyCar1Texture, enemyCar2Texture, enemyCar3Texture, enemyCar4Texture, enemyCar1TyreTexture, enemyCar2TyreTexture;
    public static Texture arrowTexture, rateusButtonTexture, rateuspopupTexture, coinBackground, coinCollectorBase, dollarCollectorBase, crossTexture;
    public static Texture[] car1Texture, arm1Texture;
    public static Texture truck1Scroller, truck2Scroller, truck2ScrollerLock, wheelTexture;
    public static Texture scrollClose, highScoreLabelBackground;
    public static Drawable drawableExitButton, textureBar;
    public static Drawable coinCollectorBaseDrawable, dollarCollectorBaseDrawable;
    public static TextureRegion[] arm1TextureRegion, arm2TextureRegion;
    public static Label.LabelStyle labelStyleGreen, labelStyleWhite, labelStyleRed, labelStyleYellow;
    public static ModelInstance cityModel;
    public static Board boardModel;
    public static Ball ballModel;
    public static Road roadModel;
    public static Chair chairModel;
    public static Car carModel, enemyCar1, enemyCar2, enemyCar3, enemyCar4;
    public static Tree treeModel;
    public static Coin coinModel;
    public static Side sideModel;
    /**
     * All four styles point at the same BitmapFont object, so the repeated setScale calls set one
     * scale on one font, and only fontColor differs between styles. Rescaling through any style
     * rescales all of them. bfont must be non-null here or the first line throws.
     */
    private void prepareFontAndLabels() {
        bfont.getData().setScale(Constants.scaleFactor);
        labelStyleGreen = new Label.LabelStyle();
        labelStyleGreen.font = bfont;
        labelStyleGreen.fontColor = Color.GREEN;
        labelStyleGreen.font.getData().setScale(Constants.scaleFactor);


        labelStyleWhite = new Label.LabelStyle();
        labelStyleWhite.font = bfont;
        labelStyleWhite.fontColor = Color.WHITE;
        labelStyleWhite.font.getData().setScale(Constants.scaleFactor);


        labelStyleRed = new Label.LabelStyle();
        labelStyleRed.font = bfont;
        labelStyleRed.fontColor = Color.RED;
        labelStyleRed.font.getData().setScale(Constants.scaleFactor);

        labelStyleYellow = new Label.LabelStyle();
        labelStyleYellow.font = bfont;
        labelStyleYellow.fontColor = Color.YELLOW;
        labelStyleYellow.font.getData().setScale(Constants.scaleFactor);

    }

    /**
     * Queues the menu textures plus every car and arm texture, then finishLoading blocks until all
     * are ready, so each get below finds its asset. The loop bound comes from
     * Constants.car1Texture but also indexes Constants.arm1Texture, so the arm list needs at least
     * as many entries.
     */
    public void loadMenuScreenAssets() {
        if (assets == null) {
            assets = new AssetsManager();
        }
        for (int i = 0; i < Constants.textureArrayMenuScreen.size; i++) {
            assets.load(Constants.textureArrayMenuScreen.get(i), Texture.class);
        }

        for (int i = 0; i < Constants.car1Texture.length; i++) {
            // When this runs on the singleton, getInstance().assets and assets are the same
            // object.
            getInstance().assets.load(Constants.car1Texture[i], Texture.class);
            getInstance().assets.load(Constants.arm1Texture[i], Texture.class);
        }
        assets.finishLoading();
        // Wrapping the background in a region and an Image lets it be placed as a scene2d actor.
        backgroundTextureRegion = new TextureRegion(getInstance().assets.get(Constants.background, Texture.class));
        backgroundImage = new Image(backgroundTextureRegion);
        // Loaded through the manager like the rest, so calling this again reuses the one texture.
        textureBar = new TextureRegionDrawable(new TextureRegion(assets.get(Constants.barTexture, Texture.class)));

        exitButton = getInstance().assets.get(Constants.exitButtonTexture, Texture.class);
        playButton = getInstance().assets.get(Constants.playButtonTexture, Texture.class);
        backButton = getInstance().assets.get(Constants.backButtonTexture, Texture.class);
        scoreButton = getInstance().assets.get(Constants.scoreButtonTexture, Texture.class);
        soundOnButton = getInstance().assets.get(Constants.soundOnButtonTexture, Texture.class);
        soundOffButton = getInstance().assets.get(Constants.soundOffButtonTexture, Texture.class);
        truckCell = getInstance().assets.get(Constants.truckSelectionCell, Texture.class);
        truckSelectionBG = getInstance().assets.get(Constants.truckSelectionBG, Texture.class);
        mysteryLock = getInstance().assets.get(Constants.mysteryLock, Texture.class);
        greenButton = getInstance().assets.get(Constants.greenButton, Texture.class);
        greenButtonPressed = getInstance().assets.get(Constants.greenButtonPressed, Texture.class);
        rateusButtonTexture = getInstance().assets.get(Constants.rateusButtonTexture, Texture.class);
        rateuspopupTexture = getInstance().assets.get(Constants.rateuspopupButtonTexture, Texture.class);
        crossTexture = getInstance().assets.get(Constants.crossTexture, Texture.class);
        wheelTexture = getInstance().assets.get(Constants.wheelTexture, Texture.class);

        drawableExitButton = new TextureRegionDrawable(new TextureRegion(exitButton));
        scrollClose = assets.get(Constants.scrollClose, Texture.class);
        coinBackground = assets.get(Constants.coinBackground, Texture.class);
        // The arrays and the loop below have a fixed size of ten, so both texture lists in
        // Constants need at least ten entries or the index lookup throws.
        arm1TextureRegion = new TextureRegion[10];
        car1Texture = new Texture[10];
        arm1Texture = new Texture[10];
        for (int i = 0; i < 10; i++) {
            car1Texture[i] = getInstance().assets.get(Constants.car1Texture[i], Texture.class);
            // Linear filtering blends neighbouring texels when the car images are scaled, instead
            // of picking the nearest one.
            car1Texture[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            arm1Texture[i] = getInstance().assets.get(Constants.arm1Texture[i], Texture.class);
            arm1Texture[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            arm1TextureRegion[i] = new TextureRegion(arm1Texture[i]);
        }

        // Runs last, after every texture is fetched; it only depends on bfont.
        prepareFontAndLabels();
    }

    /**
     * Only queues these textures; none is available until loadStaticAssets calls finishLoading. It
     * relies on assets already existing from loadMenuScreenAssets.
     */
    public void loadPlayScreenAssets() {
        for (int i = 0; i < Constants.textureArrayPlayScreen.size; i++) {
            assets.load(Constants.textureArrayPlayScreen.get(i), Texture.class);
        }
    }

    /**
     * Standard alpha blending: the source colour is weighted by its alpha and the destination by
     * one minus that alpha, at full opacity. This one shared instance is set on several materials
     * in applyTextures.
     */
    public static BlendingAttribute attribute = new BlendingAttribute(GL20.GL_SRC_ALPHA,
            GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0f);

    /**
     * Blocks on everything queued so far, including the play-screen textures, so the gets below
     * succeed. It ends by queuing the models, which are not loaded when it returns, so
     * applyTextures must wait for another finishLoading or for update to report completion.
     */
    public void loadStaticAssets() {
        assets.finishLoading();

        pedalTexture = getInstance().assets.get(Constants.pedalTexture, Texture.class);
        brakeTexture = getInstance().assets.get(Constants.brakeTexture, Texture.class);
        crashTexture = getInstance().assets.get(Constants.crashScreen, Texture.class);
        coinCollectorBase = getInstance().assets.get(Constants.coinCollectorBase, Texture.class);
        dollarCollectorBase = getInstance().assets.get(Constants.dollarCollectorBase, Texture.class);
        enemyCar1TyreTexture = getInstance().assets.get(Constants.enemyCar1TyreTexture, Texture.class);
        enemyCar1Texture = getInstance().assets.get(Constants.enemyCar1Texture, Texture.class);
        enemyCar1TyreTexture = getInstance().assets.get(Constants.enemyCar1TyreTexture, Texture.class);
        enemyCar2Texture = getInstance().assets.get(Constants.enemyCar2Texture, Texture.class);
        enemyCar2TyreTexture = getInstance().assets.get(Constants.enemyCar2TyreTexture, Texture.class);
        enemyCar3Texture = getInstance().assets.get(Constants.enemyCar3Texture, Texture.class);
        woodLogTexture = getInstance().assets.get(Constants.woodLogTexture, Texture.class);
        enemyCar2TyreTexture = getInstance().assets.get(Constants.enemyCar2TyreTexture, Texture.class);
        enemyCar4Texture = getInstance().assets.get(Constants.enemyCar4Texture, Texture.class);
        woodLogTexture = getInstance().assets.get(Constants.woodLogTexture, Texture.class);

        // The untyped get takes its type from the variable it is assigned to. MirroredRepeat tiles
        // the texture with every other copy flipped, so when texture coordinates run past 0..1 the
        // edges of neighbouring tiles meet without a seam.
        roadTexture = assets.get(Constants.roadTexture);
        roadTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        roadTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        bigBushTexture = assets.get(Constants.bigBush);
        bigBushTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        bigGrassTexture = assets.get(Constants.bigGrass);
        bigGrassTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bigGrassTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        grassTexture = assets.get(Constants.grassTexture);
        grassTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        grassTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        woodLog = assets.get(Constants.woodLogTexture);
        woodLog.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Plain Repeat tiles without flipping, unlike the mirrored wrap used for most ground
        // textures.
        woodLog.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        stoneTexture = assets.get(Constants.stoneTexture);
        stoneTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        stoneTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        trunkTexture = assets.get(Constants.trunkTexture);
        trunkTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        trunkTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        pondTexture = assets.get(Constants.pondTexture);
        pondTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pondTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        sideGrassTexture = assets.get(Constants.sideGrassTexture);
        sideGrassTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sideGrassTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        bushTexture = assets.get(Constants.bushTexture);
        bushTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bushTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        // Each drawable wraps the whole texture as one region for use in scene2d widgets.
        coinCollectorBaseDrawable = new TextureRegionDrawable(new TextureRegion(coinCollectorBase));
        dollarCollectorBaseDrawable = new TextureRegionDrawable(new TextureRegion(dollarCollectorBase));
        arrowTexture = getInstance().assets.get(Constants.arrowTexture, Texture.class);

        for (int i = 0; i < Constants.modelArrayPlayScreen.size; i++) {
            assets.load(Constants.modelArrayPlayScreen.get(i), Model.class);
        }
    }

    public static Texture boardTexture;

    /**
     * Walks the model paths in list order and compares each with the known model constants; a path
     * that matches none is fetched and then ignored. The models queued by loadStaticAssets, as
     * well as boardTexture and coinTexture, must already be loaded, because get on an unloaded
     * asset throws.
     */
    public void applyTextures() {

        for (int i = 0; i < Constants.modelArrayPlayScreen.size; i++) {
            Model model = assets.get(Constants.modelArrayPlayScreen.get(i));
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.roadModel)) {
                roadModel = new Road(model);
                // Only top-level nodes are scanned, and each is matched by exact id. Only the
                // first part of a matching node is retextured, and nodes with no matching id keep
                // the materials from the file. Material.set replaces any attribute of the same
                // type, so the file's diffuse texture is overwritten.
                for (int j = 0; j < model.nodes.size; j++) {
                    if (model.nodes.get(j).id.equals("biggrass_biggrass006.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        // The order of the two set calls does not matter, since blending and
                        // diffuse texture are different attribute types and neither replaces the
                        // other.
                        nodePart.material.set(attribute);
                        nodePart.material.set(TextureAttribute.createDiffuse(bigGrassTexture));
                    }

                    if (model.nodes.get(j).id.equals("pond_pond002.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(pondTexture));
                    }

                    if (model.nodes.get(j).id.equals("woodlog_woodlog004.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(woodLog));
                        nodePart.material.set(attribute);
                    }

                    if (model.nodes.get(j).id.equals("stone_stone003.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(stoneTexture));
                    }

                    if (model.nodes.get(j).id.equals("road_road001.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(roadTexture));
                    }

                    if (model.nodes.get(j).id.equals("bush_bush003.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(bushTexture));
                    }

                    if (model.nodes.get(j).id.equals("treewood_treewood004.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(trunkTexture));
                        nodePart.material.set(attribute);
                    }

                    if (model.nodes.get(j).id.equals("roadgrass_roadgrass002.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(attribute);
                        nodePart.material.set(TextureAttribute.createDiffuse(sideGrassTexture));
                    }

                    if (model.nodes.get(j).id.equals("roadsidestones_roadsidestones003.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(stoneTexture));
                    }

                    if (model.nodes.get(j).id.equals("grass_grass006.002")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(grassTexture));
                    }

                    if (model.nodes.get(j).id.equals("bugbush_bigbush001.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(bigBushTexture));
                    }


                }
            }

            // Only the first material receives the board texture, with mirrored wrapping so the
            // board can tile past one texture span.
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.boardModel)) {

                boardModel = new Board(model);
                boardTexture = assets.get(Constants.boardTexture);
                boardTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
                boardModel.materials.get(0).set(TextureAttribute.createDiffuse(boardTexture));
                // Leaves unit 0 active in global GL state, the unit that SpriteBatch draws from,
                // so texture binds made after this land there.
                Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
            }
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.carModel)) {
                carModel = new Car(model);
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.enemyCarModel1)) {
                // Both cars of this pair are built from the same loaded Model, and enemyCar3 and
                // enemyCar4 below likewise share the second enemy model.
                enemyCar1 = new Car(model);
                enemyCar2 = new Car(model);
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.enemyCarModel2)) {
                enemyCar3 = new Car(model);
                enemyCar4 = new Car(model);
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.coinModel)) {
                coinModel = new Coin(model);
                Texture coinTexture = assets.get(Constants.coinTexture);
                coinTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                // Unlike the road, no id is checked: the first part of every top-level node gets
                // the coin texture, with Repeat wrap so coordinates past one span tile.
                for (int j = 0; j < model.nodes.size; j++) {
                    NodePart nodePart = model.nodes.get(j).parts.get(0);
                    nodePart.material.set(TextureAttribute.createDiffuse(coinTexture));
                }

            }

        }
    }

    /**
     * Returns a model by its path. assets must exist and the model must already be loaded,
     * otherwise AssetManager.get throws.
     */
    public Model getModel(String modelName) {
        return assets.get(modelName);
    }
}
