/*
 * Drives one live PlayScreen through GameHarness: the run is started once for the whole class, and
 * each test posts work to the render thread, lets frames pass, then reads positions, static speed
 * constants or coin counts. Controls are pressed and held through the stage's own touch path, not
 * by calling the listeners directly. Every test shares the same run and car, so each one starts
 * from whatever state the tests before it left.
 */
package Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Constants;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenberen.beachmoto.GameHarness;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayScreenTest {
    static PlayScreen run;

    @BeforeClass
    public static void startRun() throws Exception {
        GameHarness.start();
        run = GameHarness.startRun();
        // The enemies wait far ahead, so no crash ends the run under test.
        GameHarness.onGame(() -> {
            for (int i = 0; i < 4; i++) {
                // Spreads the four enemies 1000 apart, at z -20000, -21000, -22000 and -23000.
                run.enemies[i].setToTranslation(0, 0, -20000 - i * 1000);
            }
            return null;
        });
    }

    /**
     * Matches by identity, because contains is called with true, so only the actor holding this
     * exact listener instance counts; if no actor on the stage holds it, the test fails here.
     */
    static Actor control(ClickListener listener) {
        for (Actor actor : run.stage.getActors()) {
            if (actor.getListeners().contains(listener, true)) {
                return actor;
            }
        }
        throw new AssertionError("no control");
    }

    /**
     * A down with no later up keeps the control pressed across frames, which is how the tests hold
     * steering, pedal or brake.
     */
    static void hold(ClickListener listener, boolean down) throws Exception {
        GameHarness.onGame(() -> {
            GameHarness.touch(run.stage, control(listener), down);
            return null;
        });
    }

    @Test
    public void theTruckDrivesDownTheRoadWithTheCameraAndScores() throws Exception {
        // Car and camera are read in one step, so both values come from the same frame.
        float[] before = GameHarness.onGame(() -> new float[] {run.car.getTranslation().z, run.camera.position.z});
        GameHarness.frames(20);
        float[] after = GameHarness.onGame(() -> new float[] {run.car.getTranslation().z, run.camera.position.z});
        assertTrue(after[0] < before[0]);
        // The camera's z moved by the same distance as the car's, within 0.5, so it follows the
        // car.
        assertEquals(after[0] - before[0], after[1] - before[1], 0.5f);
        assertTrue(run.score > 0);
    }

    @Test
    public void steeringStopsAtTheRoadsEdgeWithTheCameraFollowing() throws Exception {
        hold(run.leftListener, true);
        GameHarness.frames(90);
        hold(run.leftListener, false);
        float[] x = GameHarness.onGame(() -> new float[] {run.car.getTranslation().x, run.camera.position.x});
        // The car can go as far as half the road's width less its own width; for example, a road
        // 200 wide and a car 20 wide give a limit of 80.
        float limit = BoundingBoxes.roadBoundingBox.getWidth() / 2 - run.car.carBoundingBox.getWidth();
        assertEquals(-limit, x[0], 5f);
        // The camera's x tracks the car's x almost exactly.
        assertEquals(x[0], x[1], 0.01f);
        hold(run.rightListener, true);
        // Twice the frames of the left turn, since the car now crosses the whole road, from -limit
        // to +limit.
        GameHarness.frames(180);
        hold(run.rightListener, false);
        assertEquals(limit, (float) GameHarness.onGame(() -> run.car.getTranslation().x), 5f);
    }

    @Test
    public void pedalBoostsBrakeSlowsAndReleaseRestoresTheSpeed() throws Exception {
        hold(run.pedalListener, true);
        GameHarness.frames(2);
        // carLinearSpeed is a static field, so the two frames give the screen time to apply the
        // held pedal before it is read.
        assertEquals(CarConstants.carLinearSpeedBoost, CarConstants.carLinearSpeed, 0f);
        hold(run.pedalListener, false);
        GameHarness.frames(2);
        assertEquals(CarConstants.carLinearSpeedFixed, CarConstants.carLinearSpeed, 0f);
        hold(run.brakeListener, true);
        GameHarness.frames(2);
        assertEquals(CarConstants.carLinearSpeedFixedForBrake, CarConstants.carLinearSpeed, 0f);
        // Releasing the brake leaves no control held for the tests that run after this one.
        hold(run.brakeListener, false);
    }

    @Test
    public void aCoinIsCountedOnceAndAPassedEnemyGoesAheadAgain() throws Exception {
        int coins = GameHarness.onGame(() -> {
            Vector3 car = run.car.getTranslation();
            // Coin 0 is moved onto the car's x and z, and its own y is kept.
            Vector3 coin = run.coins.get(0).transform.getTranslation(new Vector3());
            run.coins.get(0).translate(car.x - coin.x, 0, car.z - coin.z);
            for (int i = 1; i < run.coins.size; i++) {
                // The other coins move 10000 further along -z, the direction the car drives, so
                // none of them can be picked up during the 10 frames.
                run.coins.get(i).translate(0, 0, -10000);
            }
            // Puts enemy 0 200 behind the car, which counts as already passed.
            run.enemies[0].setToTranslation(car.x, 0, car.z + 200);
            // The count is read before any frame runs, so the assertion below sees the exact
            // change.
            return Constants.prefCoins;
        });
        GameHarness.frames(10);
        // Exactly one more, even though the car overlaps the coin for several frames.
        assertEquals(coins + 1, Constants.prefCoins);
        assertTrue(GameHarness.onGame(() -> run.enemies[0].getTranslation().z < run.car.getTranslation().z - 1000));
    }
}
