/*
 * Builds a full-screen truck selection panel on a stage: ten cells in a horizontally scrolling
 * row, each showing either a truck with its driver arm or a lock with a coin price, followed by a
 * close button and the two coin buttons passed in. Ownership of each slot is kept in the shared
 * preferences as a pair of flags, unlock and purchase, and a cell shows the truck only when both
 * are 1. Tapping an owned truck records its slot in CarConstants.carNumberToUse and starts loading
 * the play screen. Tapping a locked one opens ShowUnlockPopup, whose YES result writes both flags,
 * deducts Constants.prefCoins and turns that cell into an owned truck in place.
 */
package Screens;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Utils.CarConstants;
import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ScrollSelection {

    public static TextButton truck2Button;
    /**
     * Created when the class is first loaded, so Gdx.app must already be set up; every instance
     * and the popup share this one preferences store.
     */
    public static Preferences prefs = Gdx.app.getPreferences(Constants.preferencesString);
    ScrollPane scroller = null;

    Table outerTable = null;
    /**
     * Built at field initialisation so the close button's listener can remove it; it holds the
     * background image and the whole layout, so removing it takes the panel off the stage.
     */
    Stack backgroundStack = new Stack();
    public ScrollSelection(final Stage stage, TextButton coinButtonImage, TextButton coinButton) {

        // Runs before the cells are built so the flags it writes, including slot 0 always being
        // owned, already show in the loop below.
        unlockFirstTruck();
        // Routes input to this stage so the cells, popup and close button receive taps.
        Gdx.input.setInputProcessor(stage);

        TextButton.TextButtonStyle textButtonStyleScrollClose = new TextButton.TextButtonStyle();
        textButtonStyleScrollClose.font = Constants.font;
        // The scale is set on the shared Constants.font object, so every style that uses that font
        // is scaled too.
        textButtonStyleScrollClose.font.getData().setScale(Constants.scaleFactor);
        textButtonStyleScrollClose.up = new TextureRegionDrawable(new TextureRegion(AssetsManager.greenButton));
        textButtonStyleScrollClose.down = new TextureRegionDrawable(new TextureRegion(AssetsManager.greenButton));


        TextButton scrollClose = new TextButton("CLOSE",textButtonStyleScrollClose );
        scrollClose.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        scrollClose.setBackground(new TextureRegionDrawable(new TextureRegion(AssetsManager.scrollClose)));
        scrollClose.align(Align.right);

        scrollClose.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Removing on touch down closes the panel as soon as the finger lands, without
                // waiting for release.
                backgroundStack.remove();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });


        Table scrollTable = new Table(Constants.skin);

        // Declared final so the tap listeners can reach the cell for their slot; one Stack per
        // slot, indices 0 to 9 matching the texture arrays.
        final Stack imageStack1[] =  new Stack[10];

        scrollTable.pad(10);
        scrollTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() *0.8f);

        for (int i = 0; i < 10; i++) {

            // Missing keys read as 0, so a slot shows its truck only when both the unlock and
            // purchase flags were stored as 1; an unlock flag alone still shows the lock.
            if(prefs.getInteger(CarConstants.preferencesUnlockKey1 + i,0) == 1 && prefs.getInteger(CarConstants.preferencesPurchasedKey1 + i,0) == 1){

                imageStack1[i] = new Stack();
                System.out.println("added to array ");
                Image image1Car = new Image(AssetsManager.car1Texture[i]);
                Image arm1Image = new Image(AssetsManager.arm1Texture[i]);

                imageStack1[i].add(image1Car);
                imageStack1[i].add(arm1Image);

                // The listener can only capture an effectively final value, so the slot is copied
                // out of the loop index.
                final int finalI1 = i;
                imageStack1[i].addListener(new ActorGestureListener(){
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // The chosen slot is written before the asset and screen calls, so any of
                        // them reading carNumberToUse sees the tapped truck.
                        CarConstants.carNumberToUse = finalI1;

                        MenuScreen.showLoading = true;
                        // The loading bar appears by being added to this stage while showLoading
                        // is set.
                        stage.addActor(MenuScreen.bar);
                        AssetsManager.getInstance().loadStaticAssets();
                        AssetsManager.getInstance().applyTextures();
                        ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);
                        super.tap(event, x, y, count, button);
                    }
                });


                scrollTable.add(imageStack1[i]);

            }else{
                imageStack1[i] = new Stack();

                Image mysteryLock = new Image(AssetsManager.mysteryLock);
                imageStack1[i].add(mysteryLock);

                // Price grows with the slot as (i+1) * purchaseAmount, so with purchaseAmount 5
                // slot 2 shows "15 #".
                Label label = new Label((((i+1)* CarConstants.purchaseAmount)) + " #", AssetsManager.labelStyleYellow);
                label.setAlignment(Align.center);
                label.setAlignment(Align.bottom);
                imageStack1[i].add(label);

                final int finalI = i;
                imageStack1[i].addListener(new ActorGestureListener(){
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {
                        // The popup gets the cell itself so a confirmed purchase can replace its
                        // lock image in place.
                        ShowUnlockPopup popup = new ShowUnlockPopup("CONFIRM PURCHASE", Constants.skin, stage,finalI,imageStack1[finalI]);

                        popup.show(stage);
                        super.tap(event, x, y, count, button);
                    }
                });


                scrollTable.add(imageStack1[i]);

            }
        }
        // row() comes only after the loop, so all ten cells sit in one table row and the scroll
        // pane scrolls across them.
        scrollTable.row();

        scrollTable.setBackground(new TextureRegionDrawable(new TextureRegion(AssetsManager.truckCell)));

        scroller = new ScrollPane(scrollTable);
        scroller.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


        outerTable = new Table(Constants.skin);

        // Scroller, close button, coin button and coin image are stacked top to bottom in one
        // column.
        outerTable.add(scroller);
        outerTable.row();
        outerTable.row();
        outerTable.add(scrollClose);
        outerTable.row();
        outerTable.add(coinButton);
        outerTable.row();
        outerTable.add(coinButtonImage);

        outerTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Image image = new Image(AssetsManager.truckSelectionBG);
        image.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        backgroundStack.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        backgroundStack.add(image);
        backgroundStack.add(outerTable);

        // Added last, once fully built, so it draws over whatever the stage already holds.
        stage.addActor(backgroundStack);
    }

    /**
     * Slot 0 is forced to owned on every call. Each slot gets only its unlock flag when the stored
     * coin count is strictly greater than its price; e.g. 12 coins against prices 5, 10, 15
     * unlocks slots 0 and 1 but not 2, and no purchase flag is set here for them.
     */
    private void unlockFirstTruck() {
        prefs.putInteger(CarConstants.preferencesUnlockKey1 + 0, 1);
        prefs.putInteger(CarConstants.preferencesPurchasedKey1 + 0, 1);

        for(int i = 0 ; i < 10 ; i++){
            if(prefs.getInteger(Constants.preferencesCoinKey) > ((i+1)* CarConstants.purchaseAmount)){
                prefs.putInteger(CarConstants.preferencesUnlockKey1 + i,1);
            }
        }

        // flush writes the changes to storage; without it they could be lost when the app exits.
        prefs.flush();
    }

    /**
     * Confirmation dialog for one locked slot. The constructor picks either a YES/NO purchase
     * offer or an OK-only notice by comparing Constants.prefCoins with the slot price, and result
     * applies a confirmed purchase to the preferences, the coin count and the cell.
     */
    public class ShowUnlockPopup extends Dialog {

        TextButton scroller;
        Stack stack = null;
        Stage stage;

        public ShowUnlockPopup(String title, Skin skin, Stage stage,final  int index,final Stack stack) {
            super(title, skin);
            this.stack = stack;
            this.stage = stage;

            // Uses >=, so exactly enough coins allows the purchase; e.g. index 1 costs 10, and 10
            // coins shows the offer.
            if(Constants.prefCoins >=((index+1)* CarConstants.purchaseAmount)){

                BitmapFont bfont = Constants.font;
                Label.LabelStyle labelStyle = new Label.LabelStyle();

                bfont.getData().setScale(Constants.scaleFactor);
                labelStyle.font = bfont;
                labelStyle.fontColor = Color.YELLOW;

                // Shows the price, e.g. index 2 gives "CONFIRM PURCHASE 15*".
                text("CONFIRM PURCHASE " + (((index + 1) * CarConstants.purchaseAmount)) + "*", labelStyle);

                TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

                textButtonStyle.up = new TextureRegionDrawable(new TextureRegion(AssetsManager.greenButton));
                textButtonStyle.down = new TextureRegionDrawable(new TextureRegion(AssetsManager.greenButtonPressed));

                textButtonStyle.checked = Constants.skin.newDrawable("white", Color.BLUE);
                textButtonStyle.over = Constants.skin.newDrawable("white", Color.LIGHT_GRAY);

                textButtonStyle.font = Constants.font;
                textButtonStyle.font.getData().setScale(Constants.scaleFactor);
                // The YES button carries the slot index as its user object; "YES" and "NO" are the
                // values later passed to result.
                button("YES", "YES", textButtonStyle).setUserObject(index);

                button("NO", "NO", textButtonStyle);
            }else{

                BitmapFont bfont = Constants.font;
                Label.LabelStyle labelStyle = new Label.LabelStyle();
                bfont.getData().setScale(Constants.scaleFactor);
                labelStyle.font = bfont;
                labelStyle.fontColor = Color.YELLOW;

                labelStyle.font.getData().setScale(Constants.scaleFactor);
                // Shows the shortfall: index 2 costs 15, so 12 coins gives "YOU NEED 3 MORE".
                text("YOU NEED " + (((index + 1) * CarConstants.purchaseAmount) - Constants.prefCoins) + " MORE \n COINS TO UNLOCK" , labelStyle);

                TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

                textButtonStyle.up = new TextureRegionDrawable(new TextureRegion(AssetsManager.greenButton));
                textButtonStyle.down = new TextureRegionDrawable(new TextureRegion(AssetsManager.greenButtonPressed));

                textButtonStyle.checked = Constants.skin.newDrawable("white", Color.BLUE);
                textButtonStyle.over = Constants.skin.newDrawable("white", Color.LIGHT_GRAY);

                textButtonStyle.font = Constants.font;
                textButtonStyle.font.getData().setScale(Constants.scaleFactor);
                button("OK", "OK", textButtonStyle);
            }
        }

        /**
         * Dialog calls this with the clicked button's object. Only "YES" changes state: it sets
         * both flags for the slot parsed from getUserObject(), flushes, subtracts (slot+1) *
         * purchaseAmount from Constants.prefCoins and swaps the cell's lock for truck and arm
         * images. Any other value just closes the dialog.
         */
        @Override
        protected void result(Object object) {

            if(object.toString().equals("YES")){
                prefs.putInteger(CarConstants.preferencesUnlockKey1 + Integer.parseInt(getUserObject().toString()), 1);
                prefs.putInteger(CarConstants.preferencesPurchasedKey1 + Integer.parseInt(getUserObject().toString()),1);
                prefs.flush();
                Constants.prefCoins -= ((Integer.parseInt(getUserObject().toString()) + 1) *CarConstants.purchaseAmount);

                // Group.clear removes the lock image, the price label and the old tap listener, so
                // afterwards the cell reacts only to the listener added below.
                stack.clear();

                stack.add(new Image(AssetsManager.car1Texture[Integer.parseInt(getUserObject().toString())]));
                stack.add(new Image(AssetsManager.arm1Texture[Integer.parseInt(getUserObject().toString())]));

                stack.addListener(new ActorGestureListener() {
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button) {

                        CarConstants.carNumberToUse = Integer.parseInt(getUserObject().toString());

                        AssetsManager.getInstance().applyTextures();
                        ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);

                        super.tap(event, x, y, count, button);
                    }
                });
            }

            // Takes the dialog off the stage at once; super.result still runs afterwards.
            this.remove();


            super.result(object);
        }

        /**
         * Half the screen width and the full screen height set the dialog's size when it is laid
         * out.
         */
        @Override
        public float getPrefWidth() {
            return Gdx.graphics.getWidth() * 0.5f;
        }

        @Override
        public float getPrefHeight() {
            return Gdx.graphics.getHeight();
        }
    }

}
