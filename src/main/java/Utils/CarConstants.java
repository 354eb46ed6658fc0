/*
 * Holds game tuning values and preference key names as mutable statics that other classes read and
 * overwrite at run time. ScrollSelection sets carNumberToUse, and applyTruckConfig rescales the
 * player speeds for a given truck.
 */
package Utils;

public class CarConstants {

    public static int carNumberToUse = 0;             // 0-9

    /**
     * The slot index is appended to form each key, so slot 3 uses "unlocked3" and "purchased3".
     */
    public static String preferencesUnlockKey1 = "unlocked";
    public static String preferencesPurchasedKey1 = "purchased";

    public static float enemyCar1LinearSpeed  = 100;
    public static float enemyCar2LinearSpeed  = 100;
    public static float enemyCar3LinearSpeed  = 100;
    public static float enemyCar4LinearSpeed  = 100;

    public static float carLinearSpeed        = 200;
    public static float carLinearSpeedFixed   = 200;
    public static float carLinearSpeedFixedForBrake   = 100;
    public static float carLinearSpeedBoost   = 400;
    public static float carAngularSpeed       = 200;
    public static float enemyCarAngularSpeed  = 5;

    public static float truckRunMission = 5; // SECS


    public static float enemyPlayerDistanceToAct = 450;

    public static float enemyProbabilityToMove   = 0.1f;
    public static int playerSpeedUpperRange = 100;
    public static int playerSpeedLowerRange = 20;

    public static boolean enemyMovingLeft = false;
    public static boolean enemyMovingRight = false;

    public static int enemyMovedCarNumber =0;

    public static int[] purchaseAmounts =new int[10];
    /**
     * Price step: slot i costs (i+1) * purchaseAmount, giving 5, 10, up to 50.
     */
    public static int purchaseAmount = 5;

    private static CarConstants ourInstance = new CarConstants();

    public static CarConstants getInstance() {
        return ourInstance;
    }


    private CarConstants() {

    }

    public static void startAnyTranslation() {
        carLinearSpeed = 300;
        carAngularSpeed = 200;
    }

    /**
     * Each speed is scaled by 1.2 + 0.1 * truckNumber. Truck 0 gives about 240 linear, 480 boost
     * and 240 angular, and truck 3 gives about 300, 600 and 300.
     */
    public void applyTruckConfig(int truckNumber) {
        carLinearSpeed = (1.2f + truckNumber * 0.1f) * 200;
        carLinearSpeedFixed =(1.2f + truckNumber * 0.1f) * 200;
        carLinearSpeedBoost = (1.2f + truckNumber * 0.1f) *400;
        carAngularSpeed = (1.2f + truckNumber * 0.1f) * 200;
    }

}
