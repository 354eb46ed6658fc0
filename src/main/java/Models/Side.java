/*
 * Wraps the given model as an instance and adds no behaviour.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Side extends ModelInstance {
    public Side(Model model) {
        super(model);
    }
}
