package Utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Collider {
    public Collider() {
    }

    /**
     * "Lower" fields hold centre plus half-size and "Upper" fields hold centre minus half-size, so
     * Lower >= Upper on each axis.
     */
    public boolean checkCar1Collision(final Vector3 translation1, final Vector3 translation2, final BoundingBox boundingBox1,
                                      final BoundingBox boundingBox2, boolean accelerating) {
        /*
        	A _________________________________ C
        	  |								|
        	B |_________________________________| D

        	A - playerLowerValueZ, playerLowerValueX
        	B - playerUpperValueZ, playerLowerValueX
        	C - playerLowerValueZ, playerUpperValueX
        	D - playerUpperValueZ, playerUpperValueX

        */

        float playerLowerValueZ = translation1.z + boundingBox1.getDepth() / 2;
        float playerUpperValueZ = translation1.z - boundingBox1.getDepth() / 2;
        float playerLowerValueX = translation1.x + boundingBox1.getWidth() / 2;
        float playerUpperValueX = translation1.x - boundingBox1.getWidth() / 2;

        float carLowerValueZ = translation2.z + boundingBox2.getDepth() / 2;
        float carUpperValueZ = translation2.z - boundingBox2.getDepth() / 2;
        float carLowerValueX = translation2.x + boundingBox2.getWidth() / 2;
        float carUpperValueX = translation2.x - boundingBox2.getWidth() / 2;

        // While accelerating, the player box grows by half its depth toward -Z and the car box by
        // half its depth toward +Z. This widens the hit range along Z.
        if (accelerating) {
            playerUpperValueZ -= (boundingBox1.getDepth()/2);
            carLowerValueZ += (boundingBox2.getDepth()/2);
        }

        // A hit needs the spans to overlap on Z and on X: one of the player's edges inside the
        // car's span, or the car's edge inside the player's span when the car is the smaller.
        if ( (inBetween(playerLowerValueZ, carLowerValueZ, carUpperValueZ)
                || inBetween(playerUpperValueZ, carLowerValueZ, carUpperValueZ)
                || inBetween(carLowerValueZ, playerLowerValueZ, playerUpperValueZ) )
                && (inBetween(playerLowerValueX, carLowerValueX, carUpperValueX)
                || inBetween(playerUpperValueX, carLowerValueX, carUpperValueX)
                || inBetween(carLowerValueX, playerLowerValueX, playerUpperValueX))) {
            return true; // collision
        } else {
            return false;
        }
    }



    /**
     * Returns true when firstValue lies in [thirdValue, secondValue], both ends included.
     */
    private boolean inBetween(float firstValue, float secondValue, float thirdValue) {
        return firstValue <= secondValue && firstValue >= thirdValue;
    }
}
