/*
 * A model instance that can reuse another coin's model and moves relative to where it is.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

/**
 * Model instance for a coin on the road.
 */
public class Coin extends ModelInstance {
    public Coin(Model model) {
        super(model);
    }

    public Coin(Coin coin) {
        // Builds from the source coin's model, which holds the coin texture.
        super(coin.model);
    }

    public void translate(float x, float y, float z) {
        // trn adds the offset to the current translation, so repeated calls accumulate.
        transform.trn(x, y, z);
    }
}
