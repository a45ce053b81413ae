/*
 * Wraps one of three concrete video views in a FrameLayout and forwards the playback API to it.
 * initialize picks the delegate (VideoView, GLVideoView or VideoTextureView) from the container
 * type, the decode mode and the SDK level. It copies the static library directory and crash
 * listener into the chosen class, adds the delegate's view centred, and initializes it. release
 * tears the delegate down and removes its view. Every forwarder takes the per-instance lock and
 * does nothing, returning 0 or false, while no delegate exists, so calls only take effect between
 * initialize and release.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.os.Build;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Container view that creates a concrete video view and forwards all calls to it under a lock.
 */
public class SLKVideoView extends FrameLayout implements VideoViewInterface{
	/**
	 * Shared by all instances and not guarded by the instance lock. It is pushed into the delegate
	 * class's static setter each time initialize runs.
	 */
	private static String externalLibraryDirectory = null;
	/**
	 * May be null; like the library directory, it reaches a delegate only through initialize.
	 */
	private static OnNativeCrashListener nativeCrashListener = null;
	/**
	 * Any containerType other than SURFACEVIEW_CONTAINER takes the TextureView branch of
	 * initialize.
	 */
	public static int SURFACEVIEW_CONTAINER = 0;
	public static int TEXTUREVIEW_CONTAINER = 1;
	/**
	 * One lock per instance, created in every constructor. It serializes initialize, release and
	 * all forwarders against each other.
	 */
	private Lock lock = null;
	/**
	 * Null before initialize and after release; every forwarder checks this before calling
	 * through.
	 */
	private VideoViewInterface delegate = null;
			
    public SLKVideoView(Context context) {  
        super(context);  
        lock = new ReentrantLock();
    }  
	  
    public SLKVideoView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        lock = new ReentrantLock();
    }   
  
    public SLKVideoView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        lock = new ReentrantLock();
    }  
    
    public SLKVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {  
        super(context, attrs, defStyle, defStyleRes);  
        lock = new ReentrantLock();
    } 

	/**
	 * Null, empty or unchanged paths are ignored. A different non-empty path replaces the stored
	 * one, but there is no way to clear it back to null. The value only reaches a delegate at the
	 * next initialize.
	 */
	public static void setExternalLibraryDirectory(String libraryDirectory){
		if(libraryDirectory == null || libraryDirectory.isEmpty() || 
		   (externalLibraryDirectory != null && externalLibraryDirectory.equals(libraryDirectory))){
			return;
		}
		externalLibraryDirectory = new String(libraryDirectory);
	}	

    /**
     * Stored as given, null included, and read only when initialize creates a delegate.
     */
    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
    	nativeCrashListener = listener;
    }
		
	public void backWardForWardRecordEndAsync(){
		lock.lock();
		if (delegate != null) {
			delegate.backWardForWardRecordEndAsync();
		}
		lock.unlock();		
	}
	
	public void backWardForWardRecordStart(String outputPath, int duration){
		lock.lock();
		if (delegate != null) {
			delegate.backWardForWardRecordStart(outputPath, duration);
		}
		lock.unlock();		
	}
	
	public void backWardRecordAsync(){
		lock.lock();
		if (delegate != null) {
			delegate.backWardRecordAsync();
		}
		lock.unlock();		
	}
	
	/**
	 * Like the other forwarders this one takes the lock, so it cannot run while release is
	 * clearing the delegate; it also catches IllegalStateException.
	 */
	public void cancleRecord(){
		lock.lock();
		try {
			if (delegate != null) {
				delegate.cancleRecord();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Without a delegate this returns 0, which cannot be told apart from a real position of 0.
	 */
	public int getCurrentPosition(){
		int pos = 0;
		lock.lock();
		if (delegate != null) {
			pos = delegate.getCurrentPosition();
		}
		lock.unlock();
		return pos;
	}
	
	public int getDuration(){
		int duration = 0;
		lock.lock();
		if (delegate != null) {
			duration = delegate.getDuration();	
		}
		lock.unlock();
		return duration;
	}
	
	public View getView() {
		return this;
	}
		
	/**
	 * Always builds a plain VideoView, whatever the SDK level. The statics are set on VideoView
	 * before construction so that delegate.initialize() sees them, and the view is added to this
	 * frame before the delegate is initialized.
	 */
	public void initialize(){
		lock.lock();
		VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
		VideoView.setOnNativeCrashListener(nativeCrashListener);
		delegate = new VideoView(this.getContext());
		
		View view = delegate.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);  
        view.setLayoutParams(lp);  
		this.addView(view);	
		delegate.initialize();
		lock.unlock();
	}

	/**
	 * Defaults to the TextureView container; the SDK check in the overload below may still turn it
	 * into a SurfaceView.
	 */
	public void initialize(MediaPlayer.MediaPlayerOptions selectedOptions) {
		initialize(selectedOptions, TEXTUREVIEW_CONTAINER);
	}	
	
	public void initialize(MediaPlayer.MediaPlayerOptions selectedOptions, int containerType) {
		lock.lock();
		// TextureView is not available before API 14, fall back to a SurfaceView
		if(containerType == TEXTUREVIEW_CONTAINER){
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				containerType = SURFACEVIEW_CONTAINER;
			}
		}		
		
		// Example: SURFACEVIEW_CONTAINER with videoDecodeMode 2 on a JELLY_BEAN or later device
		// creates a GLVideoView. The same request on an older device rewrites the mode to 1 and
		// creates a VideoView.
		if (containerType == SURFACEVIEW_CONTAINER) {
			// The downgrade writes into the caller's options object, so the caller sees
			// videoDecodeMode 1 after this returns.
			if (selectedOptions.videoDecodeMode == 2 &&
			    Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			    selectedOptions.videoDecodeMode = 1;
			}
			if (selectedOptions.videoDecodeMode == 2) {
				GLVideoView.setExternalLibraryDirectory(externalLibraryDirectory);
				GLVideoView.setOnNativeCrashListener(nativeCrashListener);
				delegate = new GLVideoView(this.getContext());
			} else {
				VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
				VideoView.setOnNativeCrashListener(nativeCrashListener);
				delegate = new VideoView(this.getContext());
			}
		} else {
			// The same downgrade is applied here, but this branch always creates a
			// VideoTextureView. The possibly rewritten options are what its initialize receives.
			if (selectedOptions.videoDecodeMode == 2 &&
			    Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				selectedOptions.videoDecodeMode = 1;
			}
			
			VideoTextureView.setExternalLibraryDirectory(externalLibraryDirectory);
			VideoTextureView.setOnNativeCrashListener(nativeCrashListener);
			delegate = new VideoTextureView(this.getContext());
		}
		
		// The child is sized WRAP_CONTENT in both directions and centred in the frame. It is
		// attached before delegate.initialize runs.
		View view = delegate.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);  
        view.setLayoutParams(lp);  
		this.addView(view);	
		delegate.initialize(selectedOptions);
		
		lock.unlock();
	}
	
	public boolean isPlaying(){
		boolean playing = false;
		lock.lock();
		if (delegate != null) {
			playing = delegate.isPlaying();
		}
		lock.unlock();
		return playing;
	}
	
	public void pause(){
		lock.lock();
		if (delegate != null) {
			delegate.pause();
		}
		lock.unlock();
	}
	
	public void prepare(){
		lock.lock();
		if (delegate != null) {
			delegate.prepare();
		}
		lock.unlock();
	}
	
	public void prepareAsync(){
		lock.lock();
		if (delegate != null) {
			delegate.prepareAsync();
		}
		lock.unlock();
	}
	
	public void prepareAsyncWithStartPos(int pos){
		lock.lock();
		if (delegate != null) {
			delegate.prepareAsyncWithStartPos(pos);
		}
		lock.unlock();
	}
	
	/**
	 * The delegate is released before its view is removed. The field is cleared unconditionally,
	 * so a second release is a no-op and later forwarders return defaults.
	 */
	public void release(){
		lock.lock();
		if (delegate != null) {
			delegate.release();
			this.removeView(delegate.getView());
		}
		delegate = null;
		lock.unlock();
	}
	
	public void seekTo(int pos){
		lock.lock();
		if (delegate != null) {
			delegate.seekTo(pos);
		}
		lock.unlock();
	}
	
	public void seekToSource(int pos){
		lock.lock();		
		if (delegate != null) {
			delegate.seekToSource(pos);
		}
		lock.unlock();		
	}
	
	public void setDataSource(String path, int audienceType){
		lock.lock();
		if (delegate != null) {
			delegate.setDataSource(path, audienceType);	
		}
		lock.unlock();
	}
	
	public void setDataSource(String path, int audienceType, String outputPath){
		lock.lock();
		if (delegate != null) {
			delegate.setDataSource(path, audienceType, outputPath);	
		}
		lock.unlock();
	}
	
	public void setFilter(int type, String action){
		lock.lock();
		if (delegate != null) {
			delegate.setFilter(type, action);	
		}
		lock.unlock();		
	}
	
	/**
	 * Forwarded only to an existing delegate. A listener set before initialize is dropped, not
	 * remembered for later.
	 */
	public void setListener(VideoViewListener listener) {
		lock.lock();
		if (delegate != null) {
			delegate.setListener(listener);	
		}
		lock.unlock();
	}
	
	public void setMultiDataSource(MediaSource[] mediaSources, int mediaCount){
		lock.lock();
		if (delegate != null) {
			delegate.setMultiDataSource(mediaSources, mediaCount);
		}
		lock.unlock();		
	}
	
	public void setPlayRate(float rate){
		lock.lock();
		if (delegate != null) {
			delegate.setPlayRate(rate);
		}
		lock.unlock();	
	}
	
	public void setVideoRotationMode(int mode){
		lock.lock();
		if (delegate != null) {
			delegate.setVideoRotationMode(mode);
		}
		lock.unlock();
	}
	
	public void setVideoScalingMode(int mode) {
		lock.lock();
		if (delegate != null) {
			delegate.setVideoScalingMode(mode);
		}
		lock.unlock();
	}
	
	public void setVolume(float volume){
		lock.lock();
		if (delegate != null) {
			delegate.setVolume(volume);
		}
		lock.unlock();
	}
	
	public void start(){
		lock.lock();
		if (delegate != null) {
			delegate.start();
		}
		lock.unlock();		
	}
	
	/**
	 * The flag is passed through unchanged to the delegate's stop.
	 */
	public void stop(boolean isClearLastFrame){
		lock.lock();
		if (delegate != null) {
			delegate.stop(isClearLastFrame);
		}
		lock.unlock();
	}
	
}
