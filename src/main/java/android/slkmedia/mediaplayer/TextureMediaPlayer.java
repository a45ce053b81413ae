/*
 * Plays media into an external OES texture that it creates itself, instead of into a caller's
 * surface. The constructor makes the texture and wraps it in a SurfaceTexture and a Surface. It
 * then hands that Surface to the base player, and a GL renderer reads the texture through
 * getInputTextureId and getInputSurfaceTexture. New frames are forwarded to an optional listener,
 * and size changes are stored under a lock for getVideoSize.
 */
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TextureMediaPlayer extends MediaPlayer implements SurfaceTexture.OnFrameAvailableListener{

    private static final String TAG="TextureMediaPlayer";
    private int                             mInputTextureId = -1;
    private SurfaceTexture                  mInputSurfaceTexture = null;
    private Surface                         mInputSurface = null;
    Lock                                    mTextureMediaPlayerLock = null;
    int                                     mVideoWidth=0;
    int                                     mVideoHeight=0;
    /**
     * Reused by every getVideoSize call rather than allocated per call.
     */
    private VideoSize mVideoSize=new VideoSize();

    public static class VideoSize{
        public int width=0;
        public int height=0;
    }

    public TextureMediaPlayer(MediaPlayerOptions options, String inUrl, OnNativeCrashListener onNativeCrashListener, int player_type) {
        super(options, inUrl, onNativeCrashListener, player_type);
        if(mInputTextureId == -1) {
            mInputTextureId = OpenGLUtils.getExternalOESTextureID();
            mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
            mInputSurfaceTexture.setOnFrameAvailableListener(this);
            mInputSurface = new Surface(mInputSurfaceTexture);
        }
        // The base player decodes into the Surface backed by the OES texture.
        super.setSurface(mInputSurface);
        super.setScreenOnWhilePlaying(true);
        super.setOnVideoSizeChangedListener(mOnMediaPlayerVideoSizeChangedListener);
        mTextureMediaPlayerLock = new ReentrantLock();
    }

    public SurfaceTexture getInputSurfaceTexture() {
        return mInputSurfaceTexture;
    }

    public int getInputTextureId() {
        return mInputTextureId;
    }


    /**
     * The lock makes width and height a matching pair, but the returned object is shared and
     * overwritten by later calls, so copy its fields if they must be kept.
     */
    public VideoSize getVideoSize(){
        mTextureMediaPlayerLock.lock();
        mVideoSize.width=mVideoWidth;
        mVideoSize.height=mVideoHeight;
        mTextureMediaPlayerLock.unlock();
        return mVideoSize;
    }

    MediaPlayer.OnVideoSizeChangedListener mOnMediaPlayerVideoSizeChangedListener =  new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Stores the new size under the same lock getVideoSize uses, then enables rendering on
            // the reporting player.
            mTextureMediaPlayerLock.lock();
            mVideoWidth = width;
            mVideoHeight = height;
            mTextureMediaPlayerLock.unlock();
            Log.d(TAG, "Width : "+String.valueOf(width));
            Log.d(TAG, "Height :"+String.valueOf(height));
            mp.enableRender(true);
        }
    };


    /**
     * Runs whenever the SurfaceTexture receives a frame; does nothing if no listener is set.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if(mOnVideoFrameAvailableListener != null){
            mOnVideoFrameAvailableListener.onVideoFrameAvailable();
        }
    }
    
    public void release() {
        // The base player is released before the texture and surfaces it was given.
        super.release();
        if(mInputTextureId != -1){
            int[] texs=new int[1];
            texs[0]=mInputTextureId;
            // glDeleteTextures acts on the GL context current on the calling thread, so release
            // should run where the texture's context is current.
            GLES20.glDeleteTextures(1, texs, 0);
            // Each resource is reset after freeing, so a repeated release skips it and the getters
            // then return -1 or null.
            mInputTextureId = -1;
        }
        if(mInputSurfaceTexture != null) {
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }
        if(mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }
    private OnVideoFrameAvailableListener mOnVideoFrameAvailableListener=null;
    public void setOnVideoFrameAvailableListener(OnVideoFrameAvailableListener listener){
        this.mOnVideoFrameAvailableListener=listener;
    }
    public interface OnVideoFrameAvailableListener{
            void onVideoFrameAvailable();
        }
}
