/*
 * Shows video in a TextureView and hands playback to a renderer object chosen at initialize. A
 * JavaGLVideoTextureView is used when the options ask for externalRenderMode 1 on JELLY_BEAN or
 * later; a NativeGLVideoTextureView is used otherwise. Each constructor registers a surface
 * texture listener built around this view, and the renderer receives the surfaceTexture and size
 * fields as they stand at initialize. The renderer is registered with an internal adapter, while
 * the caller's listener sits in a plain field. Every playback call checks the renderer and is a
 * no-op, returning 0 or false, before initialize and after release.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.slkmedia.mediaplayer.JavaGLVideoTextureView;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.NativeGLVideoTextureView;
import android.slkmedia.mediaplayer.VideoTextureViewInterface;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.slkmedia.mediaplayerwidget.infocollection.CloudyTraceInfoCollector;
import android.slkmedia.mediaplayerwidget.infocollection.InfoCollectorInterface;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * Video view backed by a TextureView; playback is delegated to a GL renderer.
 */
public class VideoTextureView extends TextureView implements VideoViewInterface{
	/**
	 * Same rule as the container's setter: null, empty or repeated paths are ignored. The value is
	 * read when initialize configures the renderer.
	 */
	private static String externalLibraryDirectory = null;
	
	private static OnNativeCrashListener nativeCrashListener = null;	
	
	/**
	 * While this is 0, the three-argument setDataSource creates an info collector whenever
	 * outputPath is non-null.
	 */
	private int sourceType = 0;
	/**
	 * Null until setDataSource is called with an output path; each such call replaces it.
	 */
	InfoCollectorInterface infoCollector = null;
	/**
	 * These three fields are handed to the renderer at initialize with whatever values they hold
	 * then: null and 0 until something assigns them.
	 */
	int surfaceWidth = 0;
	int surfaceHeight = 0;
	SurfaceTexture surfaceTexture = null;
	private SurfaceTextureListener surfaceTextureListener = new VideoTextureViewSurfaceListener(this);
	/**
	 * Null before initialize and after release; every forwarding method tests it.
	 */
	VideoTextureViewInterface renderer = null;
	VideoViewListener listener = null;
	/**
	 * The only listener the renderer is given. The caller's listener is kept separately in the
	 * listener field.
	 */
	private VideoViewListener innerListener = new VideoTextureViewListenerAdapter(this);
			
    /**
     * Every constructor registers the same listener instance, so all inflation paths get identical
     * surface handling.
     */
    public VideoTextureView(Context context) {  
        super(context);  
        this.setSurfaceTextureListener(surfaceTextureListener);
    }  
	  
    public VideoTextureView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.setSurfaceTextureListener(surfaceTextureListener);
    }   
  
    public VideoTextureView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.setSurfaceTextureListener(surfaceTextureListener);
    }  
    
    public VideoTextureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {  
        super(context, attrs, defStyle, defStyleRes);  
        this.setSurfaceTextureListener(surfaceTextureListener);
    }   
    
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
	
	public void backWardForWardRecordEndAsync(){
		if (renderer != null) {
			renderer.backWardForWardRecordEndAsync();		
		}
	}
	
	public void backWardForWardRecordStart(String outputPath, int duration){
		if (renderer != null) {
			renderer.backWardForWardRecordStart(outputPath, duration);		
		}
	}
	
	public void backWardRecordAsync(){
		if (renderer != null) {
			renderer.backWardRecordAsync();		
		}
	}
	
	public void cancleRecord(){
		if (renderer != null) {
			renderer.cancleRecord();
		}		
	}
	
	public int getCurrentPosition(){
		return (renderer != null) ? renderer.getCurrentPosition() : 0;
	}
	
	public int getDuration(){
		return (renderer != null) ? renderer.getDuration() : 0;	
	}
	
	public View getView() {
		return this;
	}
		
	/**
	 * The no-argument form always uses the native renderer. The order is Setup, then surface, then
	 * initialize, then listener, as in both branches below.
	 */
	public void initialize(){
		renderer = new NativeGLVideoTextureView();
		renderer.Setup();
		renderer.setSurfaceTexture(surfaceTexture, surfaceWidth, surfaceHeight);
		renderer.initialize(externalLibraryDirectory, nativeCrashListener);
		renderer.setListener(innerListener);		
	}

	/**
	 * Example: externalRenderMode 1 on a JELLY_BEAN or later device selects the Java renderer. The
	 * same option on an older device, or any other mode, falls to the native renderer.
	 */
	public void initialize(MediaPlayer.MediaPlayerOptions selectedOptions) {
		if(selectedOptions.externalRenderMode == 1 && 
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			renderer = new JavaGLVideoTextureView();
			renderer.Setup();			
			renderer.setSurfaceTexture(surfaceTexture, surfaceWidth, surfaceHeight);	
			renderer.initialize(selectedOptions, externalLibraryDirectory, nativeCrashListener);
			renderer.setListener(innerListener);
		} else {
			renderer = new NativeGLVideoTextureView();
			renderer.Setup();			
			renderer.setSurfaceTexture(surfaceTexture, surfaceWidth, surfaceHeight);	
			renderer.initialize(selectedOptions, externalLibraryDirectory, nativeCrashListener);
			renderer.setListener(innerListener);			
		}			
	}
	
	public boolean isPlaying(){
		return (renderer != null) ? renderer.isPlaying() : false;
	}
	
	public void pause(){
		if (renderer != null) {
			renderer.pause();
		}
	}
	
	public void prepare(){
		if (renderer != null) {
			renderer.prepare();
		}
	}
	
	public void prepareAsync(){
		if (renderer != null) {
			renderer.prepareAsync();
		}
	}
	
	public void prepareAsyncWithStartPos(int pos){
		if (renderer != null) {
			renderer.prepareAsyncWithStartPos(pos);
		}
	}
	
	/**
	 * release is called before Finalize, and the field is then cleared, so repeated release calls
	 * do nothing.
	 */
	public void release(){
		if (renderer != null) {
			renderer.release();
			renderer.Finalize();
			renderer = null;			
		}
	}
	
	public void seekTo(int pos){
		if (renderer != null) {
			renderer.seekTo(pos);
		}
	}
	
	public void seekToSource(int pos){
		if (renderer != null) {
			renderer.seekToSource(pos);
		}		
	}
	
	public void setDataSource(String path, int audienceType){
		if (renderer != null) {
			renderer.setDataSource(path, audienceType);	
		}
	}
	
	/**
	 * The collector is built with outputPath and 2L * 1024 * 1024, which is 2,097,152 computed as
	 * a long. The call then continues through the two-argument form.
	 */
	public void setDataSource(String path, int audienceType, String outputPath){
		if (this.sourceType == 0 && outputPath != null) {
			this.infoCollector = new CloudyTraceInfoCollector(outputPath, 2L * 1024 * 1024);
		}
		this.setDataSource(path, audienceType);	
	}
	
	public void setFilter(int type, String action){
		if (renderer != null) {
			renderer.setFilter(type, action);	
		}
	}
	
	/**
	 * Only stores the reference; the renderer keeps reporting to innerListener.
	 */
	public void setListener(VideoViewListener listener) {
		this.listener = listener;
	}
	
	public void setMultiDataSource(MediaSource[] mediaSources, int mediaCount){
		if (renderer != null) {
			renderer.setMultiDataSource(mediaSources, mediaCount);
		}		
	}
	
	public void setPlayRate(float rate){
		if (renderer != null) {
			renderer.setPlayRate(rate);
		}
	}
	
	public void setVideoRotationMode(int mode){
		if (renderer != null) {
			renderer.setVideoRotationMode(mode);
		}
	}
	
	public void setVideoScalingMode(int mode) {
		if (renderer != null) {
			renderer.setVideoScalingMode(mode);
		}
	}
	
	public void setVolume(float volume){
		if (renderer != null) {
			renderer.setVolume(volume);
		}
	}
	
	public void start(){
		if (renderer != null) {
			renderer.start();
		}		
	}
	
	public void stop(boolean isClearLastFrame){
		if (renderer != null) {
			renderer.stop(isClearLastFrame);
		}		
	}
	
}
