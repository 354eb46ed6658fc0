/*
 * Model instance that scrolls along negative Z at carLinearSpeed times deltaTime per update, the
 * same rate as Car.update, and can also be shifted by any offset.
 */
package Models;

import Utils.CarConstants;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Board extends ModelInstance {
    public Board(Model model) {
        super(model);
    }

    public Board(Board board){
        super(board);
    }

    public void update(float deltaTime){
        transform.trn(0, 0, -CarConstants.carLinearSpeed * deltaTime);
    }


    public void translate(float x, float y, float z) {
        transform.trn(x, y, z);
    }

}
