/*
 * Checks Collider.checkCar1Collision with boxes placed at two centres. The last flag widens how
 * far ahead a hit is counted while accelerating.
 */
package Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import org.junit.Test;

public class ColliderTest {
    final BoundingBox car = new BoundingBox(new Vector3(-10, 0, -20), new Vector3(10, 16, 20));
    final Collider collider = new Collider();

    @Test
    public void overlappingCarsHitAndSeparatedOnesMiss() {
        // With boxes 20 wide and 40 long, an offset of x 5 and z 30 overlaps, x 25 clears the
        // width and z 45 clears the length.
        assertTrue(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(5, 0, -30), car, car, false));
        assertFalse(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(25, 0, -30), car, car, false));
        assertFalse(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(0, 0, -45), car, car, false));
    }

    @Test
    public void aCarWithinThePlayersSpanHits() {
        BoundingBox narrow = new BoundingBox(new Vector3(-5, 0, -20), new Vector3(5, 16, 20));
        BoundingBox shorter = new BoundingBox(new Vector3(-10, 0, -5), new Vector3(10, 16, 5));
        // The other car fits inside the player's span, on x here and on z below.
        assertTrue(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(0, 0, -30), car, narrow, false));
        assertTrue(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(0, 0, -5), car, shorter, false));
    }

    @Test
    public void acceleratingWidensTheReachAhead() {
        // 50 apart along Z: 10 clear at normal speed, within reach while accelerating.
        assertFalse(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(0, 0, -50), car, car, false));
        assertTrue(collider.checkCar1Collision(new Vector3(0, 0, 0), new Vector3(0, 0, -50), car, car, true));
    }
}
