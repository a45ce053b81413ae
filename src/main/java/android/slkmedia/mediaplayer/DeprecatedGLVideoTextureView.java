/*
 * Plays video through a media player and draws each decoded frame with OpenGL onto this
 * TextureView, applying a selectable color filter, a rotation and fit-or-fill scaling. A dedicated
 * render thread owns the EGL context. The player decodes into an input Surface backed by an
 * external OES texture; the input filter turns that into a regular texture, and the work filter
 * draws it to the view's SurfaceTexture. One lock and one condition are shared: UI-side callbacks
 * and setters change fields under the lock and then signal, and the render thread, which holds the
 * lock except while waiting, acts on them. Most remaining public methods forward to the player and
 * do nothing until initialize has created it.
 */
package android.slkmedia.mediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.slkmedia.mediaplayer.egl.EGL;
import android.slkmedia.mediaplayer.gpuimage.GPUImageAmaroFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageAntiqueFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBeautyFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBlackCatFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBrannanFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBrooklynFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageCoolFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageCrayonFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageInputFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageN1977Filter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRGBFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;
import android.slkmedia.mediaplayer.gpuimage.GPUImageSketchFilter;
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;
import android.slkmedia.mediaplayer.gpuimage.TextureRotationUtil;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeprecatedGLVideoTextureView extends TextureView {

    private static final String TAG = "DeprecatedGLVideoTextureView";

    //Synchronization
    Lock mLock = null;
    /**
     * Single condition for every wake-up: surface events, new frames, filter, rotation and scaling
     * requests and shutdown all signal it, and only the render thread waits on it.
     */
    Condition mCondition = null;

    //RenderThread
    private Thread mRenderThread = null;

    /**
     * Set under the lock by deleteRenderThread; the loop checks it both before waiting and after
     * waking, so a request made while the thread is busy drawing is not missed.
     */
    boolean isBreakRenderThread = false;

    /**
     * Created and finished on the render thread itself, so the EGL context is current only there
     * and every GL call in this class has to run on that thread.
     */
    EGL mEGL = null;

    private Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            // EGL setup happens before the lock is taken, so surface callbacks and setters are not
            // blocked while the context is created.
            mEGL = new EGL();
            mEGL.prepareEGL();

            // The lock stays held for the whole loop and is released only inside
            // awaitUninterruptibly, so any caller that locks it blocks until the render thread is
            // idle, and the shared fields are read here without races.
            mLock.lock();

            while (true) {

                /**********************Update the Filter**********************/
                if (isSwitchFilter) {
                    // Runs here so filter destroy and init happen on the thread that owns the EGL
                    // context; a switch requested during a draw is applied at the top of the
                    // following pass.
                    switchFilter(mFilterType, mFilterDir);
                    isSwitchFilter = false;
                }
                /**************************************************************/

                /*********************Update the layout************************/

                // It waits unless the output surface came or went since the worker was last
                // opened or closed.
                if (!isBreakRenderThread && (mOutputSurfaceTexture != null) == isGPUImageWorkerOpened) {
                    // Uninterruptible wait: only a signal ends it, which is why deleteRenderThread
                    // sets the flag and signals instead of interrupting the thread.
                    mCondition.awaitUninterruptibly();
                }

                if (isBreakRenderThread) {
                    Log.d(TAG, "isBreakRenderThread == true");
                    // The lock is released before leaving the loop, so the cleanup below runs
                    // without holding it.
                    mLock.unlock();
                    break;
                }

                // The worker draws on the view's surface: it opens when the surface is available
                // and closes when it is destroyed.
                if (mOutputSurfaceTexture != null && false == isGPUImageWorkerOpened) {
                    // The output surface is bound before openGPUImageWorker, because the worker
                    // creates its texture and initializes filters in that context.
                    mEGL.bindOutputSurface(mOutputSurfaceTexture);
                    openGPUImageWorker();
                    isGPUImageWorkerOpened = true;
                } else if (mOutputSurfaceTexture == null && isGPUImageWorkerOpened) {
                    // The worker is closed before the surface is unbound, so textures and filters
                    // are deleted while the context still has its surface.
                    closeGPUImageWorker();
                    mEGL.unbindOutputSurface();
                    isGPUImageWorkerOpened = false;
                }

                if (isGPUImageWorkerOpened) {
                    // One draw and one swap per wake-up, so the frame rate follows the signals:
                    // each decoded frame, layout change or request yields one pass.
                    onDrawFrame();
                    mEGL.swapEGL();
                }

                //*************************************************************/
            }

            // Resources are released on this thread before finishEGL, while the context they
            // belong to is still alive.
            closeGPUImageWorker();

            mEGL.finishEGL();
            mEGL = null;

            Log.d(TAG, "mRenderThread end");
        }
    };

    /**
     * 1 selects aspect fit in onDrawFrame; any other value selects aspect fill.
     */
    private int mVideoScalingMode = 1;
    /**
     * Rotation applied to the output; requestRotationMode maps the public integer codes onto it.
     */
    private GPUImageRotationMode rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;

    /**
     * Filter request handed from requestFilter to the render thread; isSwitchFilter marks it
     * pending and is cleared once switchFilter has run.
     */
    int mFilterType = 0;
    String mFilterDir = null;
    boolean isSwitchFilter = false;
    /**
     * View surface size in pixels from the SurfaceTextureListener, used as the destination for fit
     * and fill.
     */
    int mSurfaceWidth = 0;
    int mSurfaceHeight = 0;
    /**
     * Non-null while the view's surface exists; its presence compared with isGPUImageWorkerOpened
     * decides whether the render loop opens or closes the worker.
     */
    SurfaceTexture mOutputSurfaceTexture = null;

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Called on the UI thread; taking the lock makes it wait until the render thread is
            // waiting, and the signal then starts the open path.
            mLock.lock();
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            mOutputSurfaceTexture = surface;

            if (mVideoViewListener != null) {
                mVideoViewListener.onSurfaceCreate(width, height);
            }
            mCondition.signal();
            mLock.unlock();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mLock.lock();
            // Forcing isOutputSizeUpdated makes the next draw resend the output size to the work
            // filter even when the computed size did not change.
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            isOutputSizeUpdated = true; // 重要： 重置屏幕显示尺寸
            if (mVideoViewListener != null) {
                mVideoViewListener.onSurfaceChanged(width, height);
            }
            mCondition.signal();
            mLock.unlock();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            mLock.lock();
            // Clearing the reference makes the loop see the surface absent with the worker open,
            // so it closes the worker and unbinds the surface.
            mOutputSurfaceTexture = null;
            mCondition.signal();
            mLock.unlock();
            // Returning true lets TextureView release the SurfaceTexture itself after this call.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * The input filter turns the external OES texture into a normal texture; the work filter is
     * the chosen effect, starting as the RGB filter and replaced by switchFilter.
     */
    private GPUImageInputFilter mInputFilter = null;
    private GPUImageFilter mWorkFilter = null;

    /**
     * -1 means no input texture; openGPUImageWorker creates the texture, SurfaceTexture and
     * Surface together and closeGPUImageWorker releases all three.
     */
    private int mInputTextureId = -1;
    private SurfaceTexture mInputSurfaceTexture = null;
    private Surface mInputSurface = null;
    /**
     * Decoded video size from the player; onDrawFrame draws nothing but the clear while either
     * value is zero.
     */
    int mVideoWidth = 0;
    int mVideoHeight = 0;

    /**
     * Vertex positions, filled once from TextureRotationUtil.CUBE.
     */
    private FloatBuffer mGLCubeBuffer;
    /**
     * Texture coordinates rewritten on every draw by the fit or fill step.
     */
    private FloatBuffer mGLTextureBuffer;

    /**
     * Scratch array of eight floats that calculateCropTextureCoordinates fills before it is copied
     * into mGLTextureBuffer.
     */
    private float[] rotatedTex;

    /**
     * Fires when the decoder has written a new frame into the input SurfaceTexture; it only wakes
     * the render thread, which latches the frame later with updateTexImage.
     */
    private SurfaceTexture.OnFrameAvailableListener mOnVideoFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            mLock.lock();
            mCondition.signal();
            mLock.unlock();
        }
    };

    /**
     * Each constructor builds the buffers and filter objects, starts the render thread, then
     * registers the surface listener; the thread starts waiting at once because no surface exists
     * yet.
     */
    public DeprecatedGLVideoTextureView(Context context) {
        super(context);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public DeprecatedGLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    public DeprecatedGLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    @TargetApi(21)
    public DeprecatedGLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGPUImageParam();
        createRenderThread();
        setSurfaceTextureListener(mSurfaceTextureListener);
    }

    /**
     * True once openGPUImageWorker has run against a bound output surface; only the render thread
     * changes it.
     */
    boolean isGPUImageWorkerOpened = false;
    /**
     * Last size sent to the work filter; -1 forces an update on the first draw.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;
    /**
     * Set when the work filter must be told the output size again, such as after open, a filter
     * switch or a surface resize.
     */
    private boolean isOutputSizeUpdated = false;

    /**
     * Fills the whole surface by cropping the source evenly in texture space, keeps the full
     * viewport, and gives the work filter the cropped source size. Example with a 1080x1920
     * surface and an unrotated 1920x1080 source: 1920*1920 > 1080*1080, so newSourceWidth =
     * 1080*1080/1920 = 607, cropX = (1920-607)/2 = 656, left is about 0.342, right about 0.658,
     * top 0 and bottom 1.
     */
    private void ScaleAspectFill(GPUImageRotationMode rotateMode, int surfaceWidth, int surfaceHeight, int sourceWidth, int sourceHeight) {

        // Quarter-turn modes swap the source dimensions so the compared ratio is the one shown on
        // screen; 180 degrees keeps them.
        if (rotateMode == GPUImageRotationMode.kGPUImageRotateLeft
                || rotateMode == GPUImageRotationMode.kGPUImageRotateRight
                || rotateMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical
                || rotateMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
            int temp = sourceWidth;
            sourceWidth = sourceHeight;
            sourceHeight = temp;
        }

        //The video size and screen size are different, so that empty parts have to be cropped evenly
        int cropX = 0;
        int cropY = 0;
        int newSourceWidth = sourceWidth;
        int newSourceHeight = sourceHeight;

        // Aspect ratios are compared by cross-multiplying, avoiding float division; equal ratios
        // crop nothing.
        if(sourceWidth * surfaceHeight > surfaceWidth * sourceHeight){

            //Crop the left and right parts
            newSourceWidth = (surfaceWidth * sourceHeight / surfaceHeight);
            cropX = (sourceWidth - newSourceWidth) / 2;
            cropY = 0;

        }else if(sourceWidth * surfaceHeight < surfaceWidth * sourceHeight){

            //Crop the top and bottom parts
            newSourceHeight = (surfaceHeight * sourceWidth / surfaceWidth);
            cropX = 0;
            cropY = (sourceHeight - newSourceHeight) / 2;
        }

        // The crop becomes 0..1 texture fractions; right and bottom mirror left and top, so the
        // kept region is centered.
        float left = (float) cropX / sourceWidth;
        float top = (float) cropY / sourceHeight;
        float right = 1.0f - left;
        float bottom = 1.0f - top;

        //Update the output size when the output size changed
        if (outputWidth != newSourceWidth || outputHeight != newSourceHeight) {
            outputWidth = newSourceWidth;
            outputHeight = newSourceHeight;

            isOutputSizeUpdated = true;
        }

        //set the new output size
        if (isOutputSizeUpdated) {
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

        TextureRotationUtil.calculateCropTextureCoordinates(rotateMode, left, top, right, bottom, rotatedTex);
        // position(0) rewinds the buffer so the filter reads the coordinates from the start.
        mGLTextureBuffer.put(rotatedTex).position(0);
    }

    /**
     * Letterboxes: shrinks the viewport to the source aspect ratio and centers it, leaving the
     * rest cleared, while texture coordinates cover the full frame. Example with a 1080x1920
     * surface and a 1920x1080 source: 1080*1080 is not greater than 1920*1920, so newSourceHeight
     * = 1080*1080/1920 = 607 and outputViewPortY = -(607-1920)/2 = 656, giving viewport (0, 656,
     * 1080, 607).
     */
    private void ScaleAspectFit(GPUImageRotationMode rotateMode, int surfaceWidth, int surfaceHeight, int sourceWidth, int sourceHeight) {

        if (rotateMode == GPUImageRotationMode.kGPUImageRotateLeft
                || rotateMode == GPUImageRotationMode.kGPUImageRotateRight
                || rotateMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical
                || rotateMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
            int temp = sourceWidth;
            sourceWidth = sourceHeight;
            sourceHeight = temp;
        }

        //Fit the source into the surface, centering it and keeping its aspect ratio
        int newSourceWidth = surfaceWidth;
        int newSourceHeight = surfaceHeight;
        int outputViewPortX = 0;
        int outputViewPortY = 0;

        // Surface wider than the source: keep the full height, narrow the width and shift x by
        // half the spare width.
        if(surfaceWidth * sourceHeight > sourceWidth * surfaceHeight){

            newSourceWidth = (sourceWidth * surfaceHeight / sourceHeight);
            outputViewPortX = -1 * (newSourceWidth - surfaceWidth) / 2;

        }else{

            newSourceHeight = (sourceHeight * surfaceWidth / sourceWidth);
            outputViewPortY = -1 * (newSourceHeight - surfaceHeight) / 2;
        }

        //Update the output size when the output size changed
        if (outputWidth != sourceWidth || outputHeight != sourceHeight) {
            outputWidth = sourceWidth;
            outputHeight = sourceHeight;

            isOutputSizeUpdated = true;
        }

        //set the new output size
        if (isOutputSizeUpdated) {
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glViewport(outputViewPortX, outputViewPortY,
                newSourceWidth,
                newSourceHeight);

        // No crop: full 0..1 coordinates, only rotated.
        TextureRotationUtil.calculateCropTextureCoordinates(rotateMode, 0.0f, 0.0f, 1.0f, 1.0f, rotatedTex);
        mGLTextureBuffer.put(rotatedTex).position(0);
    }

    /**
     * Undoes openGPUImageWorker and has to run on the render thread with the context current.
     */
    final void closeGPUImageWorker() {
        // The player is detached first so it stops writing into the input Surface before that
        // Surface and its texture are released.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        
        if (mInputTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = -1;
        }

        if (mInputSurfaceTexture != null) {
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        // Filters are destroyed but kept as objects, so openGPUImageWorker can initialize them
        // again when the surface returns.
        mInputFilter.destroy();
        mWorkFilter.destroy();

        isOutputSizeUpdated = false;
    }

    /**
     * Lock and condition are created here, before the thread starts and before the listener is
     * registered.
     */
    private void createRenderThread() {
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();

        mRenderThread = new Thread(mRenderRunnable);
        mRenderThread.start();
    }

    /**
     * Asks the loop to exit and waits for it, so the EGL context is finished before returning;
     * finalize calls it.
     */
    private void deleteRenderThread() {

        mLock.lock();
        isBreakRenderThread = true;
        mCondition.signal();
        mLock.unlock();

        try {
            // Blocks until the render thread has run closeGPUImageWorker and finishEGL.
            mRenderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Finish deleteRenderThread");
    }

    private void initGPUImageParam() {
        // Direct buffer in native byte order, four bytes per float, as GL vertex attributes
        // require.
        mGLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);

        rotatedTex = new float[8];
        TextureRotationUtil.calculateCropTextureCoordinates(GPUImageRotationMode.kGPUImageNoRotation, 0.0f, 0.0f, 1.0f, 1.0f, rotatedTex);

        // 32 bytes hold the eight floats of rotatedTex.
        mGLTextureBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLTextureBuffer.put(rotatedTex).position(0);

        // Filter objects are only constructed here; their GL setup waits for openGPUImageWorker on
        // the render thread.
        mInputFilter = new GPUImageInputFilter();
        mWorkFilter = new GPUImageRGBFilter();
    }

    /**
     * Clears the target, then, only when the input texture exists and the video size is known,
     * latches the newest decoded frame, runs it through the input filter into a texture, sets
     * viewport and texture coordinates by the scaling mode, and lets the work filter draw it to
     * the bound output surface. Otherwise only the clear is shown after the swap.
     */
    final void onDrawFrame() {

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (mInputTextureId != -1
                && mInputSurfaceTexture != null && mInputSurface != null) {

            if (mInputFilter != null) {
                // Copies read while the render thread holds the lock, so width and height come
                // from the same size change.
                int curWidth = mVideoWidth;
                int curHeight = mVideoHeight;

                if (curWidth > 0 && curHeight > 0) {
                    // Latches the most recent frame into the OES texture; it must run on the
                    // thread whose context owns that texture.
                    mInputSurfaceTexture.updateTexImage();

                    float[] surfaceMatrix = new float[16];
                    // The SurfaceTexture's transform matrix maps texture coordinates for the
                    // latched frame and is applied by the input filter.
                    mInputSurfaceTexture.getTransformMatrix(surfaceMatrix);
                    mInputFilter.setTextureTransformMatrix(surfaceMatrix);

                    int textureOut = mInputFilter.onDrawToTexture(mInputTextureId, curWidth, curHeight);
                    // -1 from the input filter means nothing was rendered, so the work filter is
                    // skipped for this frame.
                    if (textureOut != -1) {
                        if(mVideoScalingMode == 1){

                            ScaleAspectFit(rotationModeForWorkFilter, mSurfaceWidth, mSurfaceHeight, curWidth, curHeight);
                        }else{

                            ScaleAspectFill(rotationModeForWorkFilter, mSurfaceWidth, mSurfaceHeight, curWidth, curHeight);
                        }
                        mWorkFilter.onDrawFrame(textureOut, mGLCubeBuffer, mGLTextureBuffer);
                    }
                }
            }
        }
    }

    /**
     * Creates the decoder's target only when none exists, so reopening after closeGPUImageWorker
     * builds a fresh texture; filters are initialized on every open.
     */
    final void openGPUImageWorker() {
        if (mInputTextureId == -1) {
            mInputTextureId = OpenGLUtils.getExternalOESTextureID();
            mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
            mInputSurfaceTexture.setOnFrameAvailableListener(mOnVideoFrameAvailableListener);
            mInputSurface = new Surface(mInputSurfaceTexture);
        }

        {
            mInputFilter.init();
            mWorkFilter.init();
            // Makes the next draw send the output size to the freshly initialized work filter.
            isOutputSizeUpdated = true;
        }
        // If initialize ran before the surface existed, the player receives its Surface here;
        // otherwise initialize has already set it.
        if (mMediaPlayer != null) mMediaPlayer.setSurface(mInputSurface);
    }

    /**
     * Stores the request under the lock and wakes the render thread, which applies it with
     * switchFilter at the top of its loop; filterDir is copied with new String, so it must not be
     * null.
     */
    private void requestFilter(int itemId, String filterDir) {
        mLock.lock();

        mFilterType = itemId;
        mFilterDir = new String(filterDir);
        isSwitchFilter = true;
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * Wakes the render thread for one extra pass without changing any state.
     */
    final void requestRender() {
        mLock.lock();
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * Maps 1 to a right turn, 2 to a left turn, 3 to 180 degrees and any other value to no
     * rotation; the render thread uses it on its next draw.
     */
    private void requestRotationMode(int rotationMode) {
        mLock.lock();

        if (rotationMode == 1) {
            rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateRight;
        } else if (rotationMode == 2) {
            rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateLeft;
        } else if (rotationMode == 3) {
            rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotate180;
        } else {
            rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
        }

        mCondition.signal();

        mLock.unlock();
    }

    /**
     * Stored for onDrawFrame: 1 means fit, any other value means fill.
     */
    private void requestScalingMode(int scalingMode) {
        mLock.lock();
        mVideoScalingMode = scalingMode;
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * Static, so shared by all views and read only when initialize builds a player; a later change
     * affects only players created afterwards.
     */
    private static String externalLibraryDirectory = null;

    private static OnNativeCrashListener mNativeCrashListener = null;

    /**
     * Ignores null and empty values and keeps its own copy when the directory differs.
     */
    public static void setExternalLibraryDirectory(String directory) {
        if (directory != null && !directory.isEmpty()) {
            if (DeprecatedGLVideoTextureView.externalLibraryDirectory == null || !DeprecatedGLVideoTextureView.externalLibraryDirectory.equals(directory)) {
                DeprecatedGLVideoTextureView.externalLibraryDirectory = new String(directory);
            }
        }
    }

    /**
     * Also static and handed to each player that initialize creates afterwards.
     */
    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
        mNativeCrashListener = listener;
    }

    /**
     * Replaces the work filter on the render thread. Ids 2, 6, 7 and 8 build filters that take
     * filterDir; ids 1, 3, 4, 5, 9 and 10 need none; any other id, including 0, falls back to the
     * RGB filter.
     */
    final void switchFilter(int itemId, String filterDir) {
        // The old filter is destroyed first so its GL resources are freed in the current context.
        if (mWorkFilter != null) {
            mWorkFilter.destroy();
            mWorkFilter = null;
        }

        switch (itemId) {
            case 5: {
                mWorkFilter = new GPUImageBeautyFilter();
                mWorkFilter.init();
            }
            break;
            case 1: {
                mWorkFilter = new GPUImageSketchFilter();
                mWorkFilter.init();
            }
            break;
            case 10: {
                mWorkFilter = new GPUImageCrayonFilter();
                mWorkFilter.init();
            }
            break;
            case 4: {
                mWorkFilter = new GPUImageBlackCatFilter();
                mWorkFilter.init();
            }
            break;
            case 3: {
                mWorkFilter = new GPUImageAntiqueFilter();
                mWorkFilter.init();
            }
            break;
            case 9: {
                mWorkFilter = new GPUImageCoolFilter();
                mWorkFilter.init();
            }
            break;
            case 2: {
                mWorkFilter = new GPUImageAmaroFilter(filterDir);
                mWorkFilter.init();
            }
            break;
            case 8: {
                mWorkFilter = new GPUImageBrooklynFilter(filterDir);
                mWorkFilter.init();
            }
            break;
            case 6: {
                mWorkFilter = new GPUImageBrannanFilter(filterDir);
                mWorkFilter.init();
            }
            break;
            case 7: {
                mWorkFilter = new GPUImageN1977Filter(filterDir);
                mWorkFilter.init();
            }
            break;
            default: {
                mWorkFilter = new GPUImageRGBFilter();
                mWorkFilter.init();
            }
            break;
        }

        // The new filter has not been told the output size yet, so the next draw sends it.
        isOutputSizeUpdated = true;
    }
//***************New API Interface***************

    public void backWardForWardRecordEndAsync() {
        // Recording calls are forwarded only when a player exists; an IllegalStateException is
        // printed and dropped.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardForWardRecordEndAsync();
            }
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void backWardForWardRecordStart(String fileName, int startFrom) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardForWardRecordStart(fileName, startFrom);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void backWardRecordAsync() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardRecordAsync();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

//***************MediaPlayer Interface***************

    @Override
    protected void finalize() throws Throwable {
        // Stops the render thread when the view is finalized; super.finalize still runs if that
        // throws.
        try {
            deleteRenderThread();
        } finally {
            super.finalize();
        }

    }

    public int getCurrentPosition() {
        // Returns 0 while no player exists; getDuration does the same.
        int ret = 0;
        if (mMediaPlayer != null) {
            ret = mMediaPlayer.getCurrentPosition();
        }
        return ret;
    }

    public int getDuration() {
        int ret = 0;
        if (mMediaPlayer != null) ret = mMediaPlayer.getDuration();
        return ret;
    }

    public void initialize() {
        // Defaults for this view: mediaPlayerMode 1, recordMode 0 and videoDecodeMode 2; the
        // overload below keeps the caller's options except the decode mode.
        MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
        options.mediaPlayerMode = 1;
        options.recordMode = 0;
        options.videoDecodeMode = 2;

        // Under the lock so mInputSurface cannot change while it is handed over; it is null while
        // the worker is closed, and openGPUImageWorker passes it later.
        mLock.lock();
        mMediaPlayer = new MediaPlayer(options, externalLibraryDirectory, mNativeCrashListener, 1);
        mMediaPlayer.setSurface(mInputSurface);
        mLock.unlock();

        // Listeners are attached after the lock is released; each forwards its event to
        // mVideoViewListener.
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnMediaPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnMediaPlayerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnMediaPlayerOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnMediaPlayerCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnMediaPlayerBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnMediaPlayerSeekCompleteListener);
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        // Overwrites the decode mode in the caller's options object before the player is built.
        options.videoDecodeMode = 2;
        mLock.lock();
        mMediaPlayer = new MediaPlayer(options, externalLibraryDirectory, mNativeCrashListener, 1);
        mMediaPlayer.setSurface(mInputSurface);
        mLock.unlock();

        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnPreparedListener(mOnMediaPlayerPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnMediaPlayerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnMediaPlayerOnInfoListener);
        mMediaPlayer.setOnCompletionListener(mOnMediaPlayerCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnMediaPlayerBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnMediaPlayerSeekCompleteListener);
    }

    public boolean isPlaying() {
        boolean ret = false;
        if (mMediaPlayer != null) {
            ret = mMediaPlayer.isPlaying();
        }
        return ret;
    }

    public void pause() {
        try {
            if (mMediaPlayer != null) mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both exception types are printed and swallowed, so a failed prepare returns normally.
     */
    public void prepare() {
        try {
            if (mMediaPlayer != null) mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void prepareAsync() {
        try {
            if (mMediaPlayer != null) mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locked so the render thread, which calls setSurface on the player while closing the worker,
     * never uses a player that is being released.
     */
    public void release() {
        mLock.lock();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mLock.unlock();
    }

    public void seekTo(int msec) {
        try {
            if (mMediaPlayer != null) mMediaPlayer.seekTo(msec);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void seekToSource(int acID) {
        try {
            if (mMediaPlayer != null) mMediaPlayer.seekToSource(acID);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until initialize has run; all four exception types are printed and swallowed.
     */
    public void setDataSource(String path, int acID) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDataSource(path, acID);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applied asynchronously by the render thread.
     */
    public void setFilter(int itemId, String filterDir) {
        requestFilter(itemId, filterDir);
    }

    /**
     * Receives surface and player events; with no listener set, a completed video is also not
     * paused.
     */
    public void setListener(VideoViewListener listener) {
        mVideoViewListener = listener;
    }

    public void setMultiDataSource(MediaSource[] sources, int options) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setMultiDataSource(sources, options);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*****************************
     * 设置播放速率
     *
     * @param speed 播放速度
     *****************************/
    public void setPlayRate(float speed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayRate(speed);
        }
    }

    public void setVideoRotationMode(int rotationMode) {
        requestRotationMode(rotationMode);
    }

    public void setVideoScalingMode(int scalingMode) {
        requestScalingMode(scalingMode);
    }

    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    public void start() {
        try {
            if (mMediaPlayer != null) mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stop(boolean waitForStop) {
        try {
            if (mMediaPlayer != null) mMediaPlayer.stop(waitForStop);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created by initialize and cleared by release; most public methods do nothing while it is
     * null.
     */
    MediaPlayer mMediaPlayer = null;

    VideoViewListener mVideoViewListener = null;

    MediaPlayer.OnPreparedListener mOnMediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            if (mVideoViewListener != null) {
                mVideoViewListener.onPrepared();
            }
        }
    };

    MediaPlayer.OnErrorListener mOnMediaPlayerOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int error, int extra) {
            // Returns true whether or not a listener is set.
            if (mVideoViewListener != null) {
                mVideoViewListener.onError(error, extra);
            }
            return true;
        }
    };

    MediaPlayer.OnInfoListener mOnMediaPlayerOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mVideoViewListener != null) {
                mVideoViewListener.onInfo(what, extra);
            }
            return true;
        }
    };

    MediaPlayer.OnCompletionListener mOnMediaPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mVideoViewListener != null) {
                // Playback is paused on completion only when a listener is set.
                pause();
                mVideoViewListener.onCompletion();
            }
        }
    };

    MediaPlayer.OnVideoSizeChangedListener mOnMediaPlayerVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Stored under the lock so the render thread reads a consistent pair; no signal is
            // sent, so the new size takes effect at the next drawn frame.
            mLock.lock();
            mVideoWidth = width;
            mVideoHeight = height;
            mLock.unlock();

            if (mVideoViewListener != null) {
                mVideoViewListener.onVideoSizeChanged(width, height);
            }
        }
    };

    /**
     * Buffering progress is passed to the listener as received.
     */
    MediaPlayer.OnBufferingUpdateListener mOnMediaPlayerBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mVideoViewListener != null) {
                mVideoViewListener.onBufferingUpdate(percent);
            }
        }
    };

    MediaPlayer.OnSeekCompleteListener mOnMediaPlayerSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mVideoViewListener != null) {
                mVideoViewListener.OnSeekComplete();
            }
        }
    };
}
