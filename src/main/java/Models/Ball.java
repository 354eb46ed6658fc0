/*
 * A plain model instance of the given model, adding no behaviour.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Ball extends ModelInstance {
    public Ball(Model model) {
        super(model);
    }
}
