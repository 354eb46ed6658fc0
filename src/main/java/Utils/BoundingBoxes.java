/*
 * Exposes one static, mutable road bounding box that other code reads and writes directly; the
 * eager singleton instance holds no state of its own.
 */
package Utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * Shared bounds: road copies fill roadBoundingBox, and cars steer within its width.
 */
public class BoundingBoxes {
    /**
     * Width 0 until a road copy computes it.
     */
    public static BoundingBox roadBoundingBox = new BoundingBox(new Vector3(), new Vector3());

    private static BoundingBoxes ourInstance = new BoundingBoxes();

    public static BoundingBoxes getInstance() {
        return ourInstance;
    }

    private BoundingBoxes() {
    }
}
