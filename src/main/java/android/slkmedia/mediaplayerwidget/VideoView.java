/*
 * Plays video through a MediaPlayer that draws into this SurfaceView. initialize creates the
 * player, with or without options, keeps the screen on while it plays, and registers seven
 * listener objects built around this view: prepared, error, info, completion, size change,
 * buffering and seek. The SurfaceHolder callback is attached in the constructors. The prepare
 * variants hand the current surfaceHolder to the player right before preparing. Many player calls
 * catch IllegalStateException and only print it, so the caller gets no failure signal. release
 * frees the player and nulls it, after which every call is a no-op.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.slkmedia.mediaplayerwidget.infocollection.CloudyTraceInfoCollector;
import android.slkmedia.mediaplayerwidget.infocollection.InfoCollectorInterface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Video view backed by a SurfaceView and a MediaPlayer.
 */
public class VideoView extends SurfaceView implements VideoViewInterface{
	private static String externalLibraryDirectory = null;
	
	private static OnNativeCrashListener nativeCrashListener = null;
	
	/**
	 * While this is 0, the three-argument setDataSource creates an info collector whenever
	 * outputPath is non-null.
	 */
	private int sourceType = 0;
	InfoCollectorInterface infoCollector = null;
	/**
	 * Null before initialize and after release; every method checks it before use.
	 */
	MediaPlayer mediaPlayer = null;
	VideoViewListener listener = null;
	/**
	 * Package-visible. The prepare methods pass its current value, null included, to setDisplay.
	 */
	SurfaceHolder surfaceHolder = null;
	/**
	 * One callback per instance, added to this view's holder by every constructor.
	 */
	SurfaceHolder.Callback surfaceCallback = new VideoViewSurfaceCallback(this);
	/**
	 * Listener objects are created with the view and bound to a player only in initialize, so each
	 * new player gets the same instances.
	 */
	MediaPlayer.OnPreparedListener preparedListener = new VideoViewPreparedListener(this);
	MediaPlayer.OnErrorListener errorListener = new VideoViewErrorListener(this);
	MediaPlayer.OnInfoListener infoListener = new VideoViewInfoListener(this);
	MediaPlayer.OnCompletionListener completionListener = new VideoViewCompletionListener(this);
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VideoViewSizeChangedListener(this);
	MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new VideoViewBufferingListener(this);
	MediaPlayer.OnSeekCompleteListener seekCompleteListener = new VideoViewSeekListener(this);
			
    /**
     * SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored from Honeycomb on; it only has an effect
     * on older releases.
     */
    public VideoView(Context context) {  
        super(context);  
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }  
	  
    public VideoView(Context context, AttributeSet attrs) {  
        super(context, attrs);   
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }   
  
    public VideoView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }    
    
	/**
	 * Null, empty or repeated paths are ignored; a different path replaces the old one. It is read
	 * when initialize constructs the player.
	 */
	public static void setExternalLibraryDirectory(String libraryDirectory){
		if(libraryDirectory == null || libraryDirectory.isEmpty() || 
		   (externalLibraryDirectory != null && externalLibraryDirectory.equals(libraryDirectory))){
			return;
		}
		externalLibraryDirectory = new String(libraryDirectory);
	}	
	
    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
    	nativeCrashListener = listener;
    }	
	
	/**
	 * This and the other record calls print IllegalStateException and return normally, so a failed
	 * call looks the same as a successful one.
	 */
	public void backWardForWardRecordEndAsync(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.backWardForWardRecordEndAsync();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	public void backWardForWardRecordStart(String outputPath, int duration){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.backWardForWardRecordStart(outputPath, duration);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	public void backWardRecordAsync(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.backWardRecordAsync();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	public void cancleRecord(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.cancleRecord();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Not wrapped in a try, so any exception from the player reaches the caller; returns 0 without
	 * a player.
	 */
	public int getCurrentPosition(){
		return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
	}
	
	public int getDuration(){
		return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;	
	}
	
	public View getView() {
		return this;
	}
		
	/**
	 * The player gets only the library directory and crash listener. The same listener
	 * registration follows in both initialize forms.
	 */
	public void initialize(){
		mediaPlayer = new MediaPlayer(externalLibraryDirectory, nativeCrashListener);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
	}

	public void initialize(MediaPlayer.MediaPlayerOptions selectedOptions) {
		// The options object may already have had its decode mode rewritten by SLKVideoView before
		// arriving here.
		mediaPlayer = new MediaPlayer(selectedOptions, externalLibraryDirectory, nativeCrashListener, 0);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);		
	}
	
	public boolean isPlaying(){
		return (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
	}
	
	public void pause(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * setDisplay must come before prepare so the player has the surface when preparation starts.
	 * Both IOException and IllegalStateException are printed and swallowed.
	 */
	public void prepare(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.prepare();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Unlike prepare, only IllegalStateException is caught here; the player is again given the
	 * current holder before preparing.
	 */
	public void prepareAsync(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.prepareAsync();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	public void prepareAsyncWithStartPos(int pos){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.prepareAsyncWithStartPos(pos);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Clearing the field makes a second release, and every later call, a no-op.
	 */
	public void release(){
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public void seekTo(int pos){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(pos);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
		
	}
	
	public void seekToSource(int pos){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekToSource(pos);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Without a player the path is silently ignored. With one, any of the four caught exception
	 * types is only printed.
	 */
	public void setDataSource(String path, int audienceType){
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setDataSource(path, audienceType);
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
	 * The collector is built with outputPath and 2L * 1024 * 1024, which is 2,097,152 as a long.
	 * Any earlier collector is replaced, then the two-argument form runs.
	 */
	public void setDataSource(String path, int audienceType, String outputPath){
		if (this.sourceType == 0 && outputPath != null) {
			this.infoCollector = new CloudyTraceInfoCollector(outputPath, 2L * 1024 * 1024);
		}
		this.setDataSource(path, audienceType);	
	}
	
	/**
	 * Forwarded to the player's setGPUImageFilter with type and action unchanged.
	 */
	public void setFilter(int type, String action){
		if (mediaPlayer != null) {
			mediaPlayer.setGPUImageFilter(type, action);
		}
	}
	
	/**
	 * Only stores the reference; the player keeps the listener objects registered in initialize.
	 */
	public void setListener(VideoViewListener listener) {
		this.listener = listener;
	}
	
	public void setMultiDataSource(MediaSource[] mediaSources, int mediaCount){
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setMultiDataSource(mediaSources, mediaCount);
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
	 * This and the following setters call the player without a try, so their exceptions propagate.
	 */
	public void setPlayRate(float rate){
		if (mediaPlayer != null) {
			mediaPlayer.setPlayRate(rate);
		}
	}
	
	public void setVideoRotationMode(int mode){
		if (mediaPlayer != null) {
			mediaPlayer.setVideoRotationMode(mode);
		}
	}
	
	public void setVideoScalingMode(int mode) {
		if (mediaPlayer != null) {
			mediaPlayer.setVideoScalingMode(mode);
		}		
	}
	
	public void setVolume(float volume){
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume);
		}
	}
	
	public void start(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();		
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * The flag is passed to the player's stop; IllegalStateException is printed and swallowed.
	 */
	public void stop(boolean isClearLastFrame){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop(isClearLastFrame);		
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}		
	}
	
}
