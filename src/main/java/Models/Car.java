/*
 * Moves and steers a car model instance. update pushes it along negative Z, while moveCarLeft and
 * moveCarRight tilt it about Z and slide it, and optionally the camera, along X. Steering stops
 * once sideOffset reaches a limit taken from the shared road bounds and the car's own box width.
 * The two-argument constructor retextures a copy by enemy number, and updateEnemy then advances
 * that copy at that number's speed.
 */
package Models;

import Managers.AssetsManager;

import Utils.BoundingBoxes;
import Utils.CarConstants;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Car extends ModelInstance implements Json.Serializable {

    public Car(Model model) {
        super(model);
        // carBoundingBox already exists here because field initializers run before the constructor
        // body; its width later bounds steering.
        calculateBoundingBox(carBoundingBox);

    }

    /**
     * Copies the position into the shared translation field and returns that same vector, so a
     * caller holding it sees it overwritten by the next call or by either steering method.
     */
    public Vector3 getTranslation() {
        transform.getTranslation(translation);
        return translation;
    }

    Vector3 translation = new Vector3();
    Material indicatorLeft, indicatorRight;

    /**
     * Slides the car along X by -deltaTime * carAngularSpeed * side while sideOffset moves by the
     * opposite amount, so sideOffset tracks the negated X shift; steering stops once sideOffset is
     * no longer above -distanceLimit. Example: road width 10 and car width 2 give a limit of 3;
     * deltaTime 0.1, side -1 and a carAngularSpeed of 5 move the car 0.5 in +X and lower
     * sideOffset by 0.5.
     */
    public void moveCarLeft(float deltaTime, float side, PerspectiveCamera gameCam, int flag) {
        // Recomputed on every call as half the road width minus the whole car width, so new road
        // bounds apply on the next steering frame.
        distanceLimit = BoundingBoxes.roadBoundingBox.getWidth() / 2 - carBoundingBox.getWidth();
        // A zero road width means the shared road box was never filled, so the car does not steer
        // at all.
        if(BoundingBoxes.roadBoundingBox.getWidth() != 0 && sideOffset > -distanceLimit) {
            sideOffset -= (-deltaTime) * CarConstants.carAngularSpeed * side;
            transform.getTranslation(translation);
            // Matrix4.set with a position and quaternion rebuilds the transform, keeping the
            // position just read but replacing rotation with a fixed 15 degree tilt about Z and
            // resetting scale. Scaling the z component by side flips the tilt when side is 1 or
            // -1. The trn that follows shifts X and leaves that rotation alone.
            transform.set(translation.x, translation.y, translation.z, rightQuaternion.x,rightQuaternion.y, (rightQuaternion.z)*side, rightQuaternion.w).trn(-deltaTime * CarConstants.carAngularSpeed * side, 0, 0);
            // Only flag 0 moves the camera by the same X step, so it keeps the car framed; any
            // other flag leaves the camera where it is.
            if(flag == 0){
                gameCam.translate(-deltaTime * CarConstants.carAngularSpeed * side, 0, 0);
            }

        }

    }

    /**
     * Mirrors moveCarLeft with the opposite bound: steering continues only while sideOffset stays
     * below distanceLimit.
     */
    public void moveCarRight(float deltaTime, float side, PerspectiveCamera gameCam, int flag) {
        distanceLimit = BoundingBoxes.roadBoundingBox.getWidth() / 2 - carBoundingBox.getWidth();
        if(BoundingBoxes.roadBoundingBox.getWidth() != 0 && sideOffset < distanceLimit) {
            transform.getTranslation(translation);
            sideOffset -= (-deltaTime) * CarConstants.carAngularSpeed * side;
            // Takes leftQuaternion (-15 degrees), negates its z component and then scales it by
            // side, so side 1 gives a +15 degree tilt and side -1 gives -15 degrees.
            transform.set(translation.x, translation.y, translation.z, leftQuaternion.x,leftQuaternion.y, (-leftQuaternion.z)*side, leftQuaternion.w).trn(-deltaTime * CarConstants.carAngularSpeed * side, 0, 0);

            if (flag == 0){
                gameCam.translate(-deltaTime * CarConstants.carAngularSpeed * side, 0, 0);
            }
        }
    }


    /**
     * Net sideways travel, with its sign opposite to the X movement. It starts at zero for each
     * car and each copy, and this class never resets it.
     */
    float sideOffset = 0;
    float distanceLimit = 0;

    /**
     * Fixed tilts used while steering, 15 degrees either way about Z.
     */
    Quaternion rightQuaternion = new Quaternion(Vector3.Z, 15);
    Quaternion leftQuaternion = new Quaternion(Vector3.Z, -15);
    Quaternion rightQuaternionC = new Quaternion(Vector3.Z, 3);
    Quaternion leftQuaternionC = new Quaternion(Vector3.Z, -3);

    /**
     * Moves forward along negative Z by carLinearSpeed times deltaTime. For example, speed 20 and
     * deltaTime 0.05 move it 1 unit. trn only adds to the translation, so the steering tilt is
     * kept.
     */
    public void update(float deltaTime) {
        transform.trn(0, 0, -CarConstants.carLinearSpeed * deltaTime);
    }

    /**
     * Works like update but takes its speed constant from enemyCarNumber 1 to 4; any other number
     * leaves the car where it is.
     */
    public void updateEnemy(float deltaTime, int enemyCarNumber) {
        if (enemyCarNumber == 1) {
            transform.trn(0, 0, -CarConstants.enemyCar1LinearSpeed * deltaTime);
        }
        if (enemyCarNumber == 2){
            transform.trn(0, 0, -CarConstants.enemyCar2LinearSpeed * deltaTime);
        }
        if (enemyCarNumber == 3){
            transform.trn(0, 0, -CarConstants.enemyCar3LinearSpeed * deltaTime);
        }
        if (enemyCarNumber == 4){
            transform.trn(0, 0, -CarConstants.enemyCar4LinearSpeed * deltaTime);
        }

    }

    /**
     * Builds an enemy car from an existing car and retextures it by enemyCarNumber; numbers
     * outside 1 to 4 keep the copied materials. Only the first part of each matched node is
     * changed.
     */
    public Car(Car car, int enemyCarNumber) {
        super(car);
        // Blocks until every queued asset has loaded, so the static textures assigned below are
        // ready.
        AssetsManager.getInstance().assets.finishLoading();
        if (enemyCarNumber == 1) {
            System.out.println("outside of loop");
            // For enemies 1 and 2, the node with the body id gets the body texture and every other
            // node, whatever its id, gets a tyre texture.
            for (int i = 0; i < this.nodes.size; i++) {
                setIndicatorMaterial(this.nodes.get(i).id, i);
                if (this.nodes.get(i).id.equals("body_Cylinder003.003")) {
                    System.out.println("body texture set");
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar1Texture));
                } else {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    System.out.println("tyre texture set");
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar1TyreTexture));
                }

            }
        }
        // Same as enemy 1 but with enemyCar2Texture on the body; the other nodes still get
        // enemyCar1TyreTexture.
        if (enemyCarNumber == 2) {
            for (int i = 0; i < this.nodes.size; i++) {
                setIndicatorMaterial(this.nodes.get(i).id, i);
                if (this.nodes.get(i).id.equals("body_Cylinder003.003")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2Texture));
                } else {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar1TyreTexture));
                }
            }
        }

        if (enemyCarNumber == 3) {
            // Reads ids from the model's nodes but writes to this instance's node at the same
            // index, so both lists must match in length and order. Tyre ids get
            // enemyCar2TyreTexture, woodlog ids woodLogTexture and the body enemyCar3Texture;
            // nodes whose id matches none of these keep their copied material.
            for (int i = 0; i < model.nodes.size; i++) {
                setIndicatorMaterial(this.nodes.get(i).id, i);
                if (model.nodes.get(i).id.equals("tyre.001_Cylinder002.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog_Cylinder009.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.004_Cylinder014.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("tyre_Cylinder001.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.002_Cylinder011.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("tyre.003_Cylinder004.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("tyre.002_Cylinder003.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.003_Cylinder012.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("tyre.004_Cylinder005.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("body_Lateral.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar3Texture));
                }
                if (model.nodes.get(i).id.equals("tyre.005_Cylinder006.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.001_Cylinder010.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }


            }
        }

        // Identical to enemy 3 except that the body node gets enemyCar4Texture.
        if (enemyCarNumber == 4) {
            for (int i = 0; i < model.nodes.size; i++) {
                setIndicatorMaterial(this.nodes.get(i).id, i);
                if (model.nodes.get(i).id.equals("tyre.001_Cylinder002.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog_Cylinder009.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.004_Cylinder014.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("tyre_Cylinder001.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.002_Cylinder011.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("tyre.003_Cylinder004.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("tyre.002_Cylinder003.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.003_Cylinder012.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }
                if (model.nodes.get(i).id.equals("tyre.004_Cylinder005.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("body_Lateral.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar4Texture));
                }
                if (model.nodes.get(i).id.equals("tyre.005_Cylinder006.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.enemyCar2TyreTexture));
                }
                if (model.nodes.get(i).id.equals("woodlog.001_Cylinder010.000")) {
                    NodePart partBody = this.nodes.get(i).parts.get(0);
                    partBody.material.set(TextureAttribute.createDiffuse(AssetsManager.woodLogTexture));
                }

            }
        }
        // Fills this copy's own box, which starts empty from its field initializer.
        calculateBoundingBox(carBoundingBox);
    }

    private void setIndicatorMaterial(String id, int i) {
    }

    /**
     * Adds to the current position and keeps the rotation, whereas setToTranslation replaces the
     * whole transform with a pure translation and drops any steering tilt.
     */
    public void translate(float x, float y, float z) {
        transform.trn(x, y, z);
    }

    public void setToTranslation(float x, float y, float z) {
        transform.setToTranslation(x, y, z);
    }

    boolean indicatorOn = false;

    public void showIndicatorLeft() {
    }

    public void showIndicatorRight() {

    }

    public void offIndicator() {

    }

    public void write(Json json) {

    }

    public void read(Json json, JsonValue jsonData) {

    }

    /**
     * Filled by calculateBoundingBox in the constructors; the steering limit reads only its width.
     */
    public BoundingBox carBoundingBox = new BoundingBox();
}
