/*
 * A plain model instance of its model, with no added behaviour.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Chair extends ModelInstance {
    public Chair(Model model) {
        super(model);
    }
}
