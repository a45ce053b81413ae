/*
 * Keeps one camera and builds the model-view-projection matrix for each rendered frame. initialize
 * sets the projection and a starting view. Each call to getMvpMatrix first rebuilds the model
 * matrix from the zoom. It then takes one of three paths: the head tracker's pose relative to a
 * captured reference pose, a drag-driven yaw and pitch view when manualControl is set, or
 * projection times model alone. The sdk path needs setSdk with a non-null wrapper first, and the
 * manual path needs initialize first.
 */
package com.example.paranomicplayer.a;

import android.opengl.Matrix;

import com.antvr.antvr_sdk.HeadTracker;
import com.example.paranomicplayer.e.b.Point3;
import com.example.paranomicplayer.e.b.Vector3;

/**
 * 相机控制类,用于摄像机的状态控制和mvp矩阵的返回
 */
public class CameraController {

	/**
	 * 单例
	 */
	private static CameraController instance = new CameraController();

    /**
     * sdk对象
     */
    private HeadTracker sdk;

    /**
     *控制矩阵
     */

    private float[] viewMatrix = new float[16];
    /**
     * Rebuilt from zoom at the start of every getMvpMatrix call.
     */
    private float[] modelMatrix = new float[16];
    /**
     * Set once by initialize through Matrix.perspectiveM.
     */
    private float[] projectionMatrix = new float[16];

    /**
     * Head tracker angles, which are treated as radians (they go through Math.toDegrees); read
     * only in restricted mode.
     */
    private float[] angles = new float[3];

    public boolean active = false;

    private Point3 eye;

    private float far;

    private float near;
    private float aspect;
    /**
     * Last drag offset and touch radius from setDrag; nothing here resets them, so one drag keeps
     * turning the camera on every frame until setDrag is called again.
     */
    private float dragX, dragY;
    private float touchRadius;
    private float yaw;
    private float pitch;


    private float zoom;

    private Vector3 baseDirection;

    private Vector3 direction;

    private Vector3 target;

    private Vector3 up;

    /**
     * When true, the next sdk-based getMvpMatrix captures the current pose as the new reference
     * and clears this flag.
     */
    public boolean poseDirty = false;

    public boolean manualControl = false;

    private float[] pose = new float[16];
    /**
     * Inverse of the reference pose; identity from initialize until the first capture.
     */
    private float[] poseInverse = new float[16];

    private float[] rotateX90 = {1, 0, 0, 0,
            0, 0, 1, 0,
            0, -1, 0, 0,
            0, 0, 0, 1};
    private float[] rotateXMinus90 = {1, 0, 0, 0,
            0, 0, -1, 0,
            0, 1, 0, 0,
            0, 0, 0, 1};
    private float[] rotateYMinus90 = {0, 0, -1, 0,
            0, 1, 0, 0,
            1, 0, 0, 0,
            0, 0, 0, 1};
    private float[] rotateY90 = {0, 0, 1, 0,
            0, 1, 0, 0,
            -1, 0, 0, 0,
            0, 0, 0, 1};

    private boolean restricted = false;

    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    // View matrix
    private float scratch1=0;
    private float scratch2=0;
    private float scratch3=0;
    private float scratch4=0;
    private float basisX=0;
    private float basisY=0;
    private float basisZ=0;
    private float dirX=0;
    private float dirY=0;
    private float dirZ=0;
    /**
     * Writes a rotation-only look-at into rm in OpenGL column-major order, with columns for left,
     * recomputed up and negated forward, and a zero translation column. If target equals eye, or
     * forward is parallel to up, a vector length of zero turns every entry into infinity or NaN.
     */
    private void buildLookAtMatrix(float[] rm, int rmOffset, float eyex, float eyey,
                                   float eyez, float target_x, float target_y, float target_z, float upx, float upy,
                                   float upz, float rollDegrees, float ignored) {

        float dirx = target_x-eyex;
        float diry = target_y-eyey;
        float dirz = target_z - eyez;

        // Keeps the raw, not yet normalised, forward vector in fields.
        dirX = dirx;
        dirY = diry;
        dirZ = dirz;

        // Normalize direction
        float rlf = 1.0f / Matrix.length(dirx, diry, dirz);
        dirx *= rlf;
        diry *= rlf;
        dirz *= rlf;

        // left = direction x up
        float leftX = diry * upz - dirz * upy;
        float leftY = dirz * upx - dirx * upz;
        float leftZ = dirx * upy - diry * upx;

        // normalize left
        float rls = 1.0f / Matrix.length(leftX, leftY, leftZ);
        leftX *= rls;
        leftY *= rls;
        leftZ *= rls;

        // up = left x direction
        float upPrim1 = leftY * dirz - leftZ * diry;
        float upPrim2 = leftZ * dirx - leftX * dirz;
        float upPrim3 = leftX * diry - leftY * dirx;

        basisX = upPrim1;
        basisY = upPrim2;
        basisZ = upPrim3;

        // 绕Z轴的旋转矩阵(计算后未使用)
        float[] rotate = new float[16];
        rotate[0] = (float) (Math.cos(Math.toRadians(rollDegrees)));
        rotate[1] = -(float) (Math.sin(Math.toRadians(rollDegrees)));
        rotate[2] = 0;
        rotate[3] = 0;
        rotate[4] = -rotate[1];
        rotate[5] = rotate[0];
        rotate[6] = 0;
        rotate[7] = 0;
        rotate[8] = 0;
        rotate[9] = 0;
        rotate[10] = 1;
        rotate[11] = 0;
        rotate[12] = 0;
        rotate[13] = 0;
        rotate[14] = 0;
        rotate[15] = 1;

        rm[rmOffset + 0] = leftX;
        rm[rmOffset + 1] = upPrim1;
        rm[rmOffset + 2] = -dirx;
        rm[rmOffset + 3] = 0.0f;

        rm[rmOffset + 4] = leftY;
        rm[rmOffset + 5] = upPrim2;
        rm[rmOffset + 6] = -diry;
        rm[rmOffset + 7] = 0.0f;

        rm[rmOffset + 8] = leftZ;
        rm[rmOffset + 9] = upPrim3;
        rm[rmOffset + 10] = -dirz;
        rm[rmOffset + 11] = 0.0f;

        rm[rmOffset + 12] = 0.0f;
        rm[rmOffset + 13] = 0.0f;
        rm[rmOffset + 14] = 0.0f;
        rm[rmOffset + 15] = 1.0f;
    }

    /**
     * Drag only counts once its length is over 40% of touchRadius. For example, with radius 100
     * and drag (30, 40), the length is 50, so pitch gains 200 and yaw gains 150, and pitch is then
     * clamped to 89.9.
     */
    private void updateCamera(){
		/*direction from touch*/
        if (Math.sqrt(dragX * dragX + dragY * dragY) > 0.4 * touchRadius) {
            pitch += dragY * 5;
            yaw += dragX * 5;
        }
        // The clamp keeps direction from reaching the up axis (0,1,0), where the look-at cross
        // product would become zero.
        if (pitch > 89.9F) {
            pitch = 89.9F;
        }
        if (pitch < -89.9F) {
            pitch = -89.9F;
        }

        Vector3 d = direction;
        // Spherical to Cartesian: yaw 0 and pitch 0 give (0,0,1), and yaw 90 gives (1,0,0).
        d.z = (float) Math.cos(Math.toRadians(yaw)) * (float) Math.cos(Math
                .toRadians(pitch));
        d.x = (float) Math.sin(Math.toRadians(yaw)) * (float) Math.cos(Math
                .toRadians(pitch));
        d.y = (float) (Math.sin(Math.toRadians(pitch)));

        direction = direction.copyFrom(d);

        target = new Vector3(direction.x + eye.x, direction.y + eye.y,
                direction.z + eye.z).normalize();

        Matrix.setLookAtM(viewMatrix, 0, target.x, target.y, target.z, eye.x,
                eye.y, eye.z, up.x, up.y, up.z);
    }

    /**
     * 1 is the neutral value set by initialize; updateModelMatrix turns it into a z offset.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setDrag(float dragX, float dragY, float touchRadius) {
        this.dragX = dragX;
        this.dragY = dragY;
        this.touchRadius = touchRadius;
    }

    /**
     * @param sdkWrapper 传进去sdkwrapper即可
     */
    public void setSdk(SdkWrapper sdkWrapper) {
        if (sdkWrapper != null) {
            this.sdk = sdkWrapper.getSdk();
        }
    }

    /**
     *
     * @param position initial position
     * @param aspect aspect of video
     * @param cameraAngle camera's field of view
     * @param near min dimension from camera to the scene
     * @param far max dimension from camera to the scene
     */
    public void initialize(Point3 position, float aspect, float cameraAngle,
                           float near, float far) {
        // init
        this.pitch = 0f;
        this.yaw = 0f;

        this.direction = new Vector3(0f, 0f, 1f);

        this.up = new Vector3(0f, 1f, 0f);
        this.baseDirection = new Vector3(0f, 0f, 1f);

        // matrices

        this.eye = position;
        this.target = new Vector3(direction.x + eye.x, direction.y + eye.y,
                direction.z + eye.z);

        Matrix.setIdentityM(viewMatrix, 0);
        buildLookAtMatrix(viewMatrix, 0, this.target.x,
                this.target.y, this.target.z, this.eye.x, this.eye.y,
                this.eye.z, this.up.x, this.up.y, this.up.z, this.up.y,
                this.up.z);

        this.near = near;
        this.far = far;
        this.aspect = aspect;
        this.zoom = 1;
        Matrix.perspectiveM(this.projectionMatrix, 0, cameraAngle, aspect,
                near, far);
        Matrix.setIdentityM(this.poseInverse, 0);
    }
    public void setManualControl(boolean manualControl){
        this.manualControl=manualControl;
    }
    public void markPoseDirty() {
        this.poseDirty = true;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * 每次渲染的时候重新修改模型矩阵,暂时写死了移动速度
     */
    public void updateModelMatrix(){
        Matrix.setIdentityM(modelMatrix,0);
        // The z shift is -5 + zoom*5: zoom 1 gives 0, zoom 0.5 gives -2.5 and zoom 0 gives -5.
        Matrix.translateM(modelMatrix,0,0,0,-5+zoom*5);
    }
    // ModelViewProjection matrix
    float[] mvpMatrix = new float[16];
    /**
     * Scratch products reused on every call.
     */
    float[] projectionPose=new float[16];
    float[] poseProjection=new float[16];

    float[] resultMatrix = new float[16];

    /**
     * The sdk result is projection × currentPose × inverse(referencePose) × model, so the view is
     * measured from the pose captured at the last markPoseDirty.
     */
    public float[] getMvpMatrix(boolean useSdkMatrix) {
        updateModelMatrix();
        if (useSdkMatrix) {
            if (this.poseDirty) {
                Matrix.setIdentityM(this.poseInverse, 0);
                this.pose=sdk.getPoseMatrix();
                this.poseDirty = false;
                Matrix.invertM(this.poseInverse, 0, this.pose, 0);
            }

            /**
             * sdk返回nan值时手动重启
             */
            Float x = Float.valueOf(sdk.getPoseMatrix()[0]);
            if (x.isNaN()) {
                sdk.stop();
                sdk.start();
            }

            this.angles = sdk.getAngles();
            if (this.restricted) {
                /*仅当头部姿态处于限定角度范围内时才更新投影姿态矩阵*/
                if (Math.abs(Math.toDegrees(angles[1])) < 45) {
                    if (Math.abs(Math.toDegrees(angles[0])) < 55
                            * Math.cos(Math.toRadians(Math.toDegrees(angles[1])
                            + Math.toDegrees(angles[2])))) {
                        Matrix.multiplyMM(projectionPose, 0, projectionMatrix, 0, sdk.getPoseMatrix(), 0);
                    }
                }
            } else {
                Matrix.multiplyMM(projectionPose, 0, projectionMatrix, 0, sdk.getPoseMatrix(), 0);
            }

            Matrix.multiplyMM(poseProjection,0,projectionPose,0,poseInverse,0);
            Matrix.multiplyMM(mvpMatrix,0,poseProjection,0,modelMatrix,0);

        } else {
            if(manualControl){
                updateCamera();
                Matrix.multiplyMM(projectionPose,0,projectionMatrix,0,viewMatrix,0);
                Matrix.multiplyMM(mvpMatrix,0,projectionPose,0,modelMatrix,0);
            }else{
                // Neither the manual nor the sdk view is used here; only projection and model
                // apply.
                Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix,
                        0);
            }
        }

        // The same resultMatrix array comes back on every call and is overwritten by the next one,
        // so callers must copy it to keep a frame's value.
        System.arraycopy(mvpMatrix,0,resultMatrix,0,mvpMatrix.length);

        return resultMatrix;
    }

}
