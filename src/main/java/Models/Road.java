/*
 * Road model instance whose copy constructor fills the shared road bounding box that car steering
 * reads; translate shifts the road and update does nothing.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Road extends ModelInstance {
    public ModelInstance getRoadModel() {
        return roadModel;
    }

    private ModelInstance roadModel;

    public Road(Model model) {
        super(model);
    }

    public Road(Road road) {
        super(road.model);
        // A separate instance holding only the node with this id, so the bounds cover that node
        // rather than the whole model.
        roadModel = new ModelInstance(model, "road_road001.004", false);
        BoundingBoxes.getInstance();
        // the shared road bounds limit how far cars may steer sideways
        roadModel.calculateBoundingBox(BoundingBoxes.roadBoundingBox);
    }


    public void update(float deltaTime){
    }

    public void translate(float x, float y, float z) {
        transform.trn(x, y, z);
    }
}
