/*
 * Plays video through MediaPlayer and draws the decoded frames with OpenGL ES 2 inside a
 * GLSurfaceView. onSurfaceCreated makes an external OES texture and wraps it in a SurfaceTexture
 * and Surface, and the player decodes into that Surface. Each new frame calls requestRender, and
 * onDrawFrame then latches the frame. The input filter copies it into a texture, and the RGB
 * filter draws it either fitted with bars or cropped to fill, rotated by rotationMode. A lock
 * guards the player, the surface objects and the video size, which are shared between the caller's
 * thread and the GL thread.
 */
package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayer.gpuimage.GPUImageFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageInputFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRGBFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;
import android.slkmedia.mediaplayer.gpuimage.OpenGLUtils;
import android.slkmedia.mediaplayer.gpuimage.TextureRotationUtil;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.slkmedia.mediaplayerwidget.infocollection.CloudyTraceInfoCollector;
import android.slkmedia.mediaplayerwidget.infocollection.InfoCollectorInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoView extends GLSurfaceView implements
		SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer,
		VideoViewInterface {

	/**
	 * Static, so it is shared by every view and passed to each MediaPlayer that initialize
	 * creates.
	 */
	static private String externalLibraryDirectory = null;
	static private OnNativeCrashListener nativeCrashListener = null;

	public GLVideoView(Context context) {
		super(context);
		initView();
	}

	public GLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public static void setExternalLibraryDirectory(String dir) {
		// A null or empty dir is ignored and the earlier value stays; an equal string is not
		// replaced.
		if (dir != null && (!dir.isEmpty())) {
			if (externalLibraryDirectory == null
					|| !externalLibraryDirectory.equals(dir))
				externalLibraryDirectory = new String(dir);
		}
	}

	public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
		nativeCrashListener = listener;
	}

	/**
	 * Vertex positions for a full-view quad, built once from TextureRotationUtil.CUBE.
	 */
	private FloatBuffer cubeBuffer;
	/**
	 * Holds the 8 texture coordinates (4 vertices, 2 each), rewritten from textureCoords on every
	 * drawn frame.
	 */
	private FloatBuffer textureBuffer;
	private float[] textureCoords;

	private void initView() {
		lock = new ReentrantLock();
		// 4 bytes per float; a direct buffer in native byte order is what GLES20 calls read from.
		cubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		cubeBuffer.put(TextureRotationUtil.CUBE).position(0);

		textureCoords = new float[8];
		TextureRotationUtil.calculateCropTextureCoordinates(GPUImageRotationMode.kGPUImageNoRotation, 0.f, 0.f, 1.f, 1.f, textureCoords);

		// 32 bytes is 8 floats of 4 bytes each, matching textureCoords.
		textureBuffer = ByteBuffer.allocateDirect(32)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		textureBuffer.put(textureCoords).position(0);

		inputFilter = new GPUImageInputFilter();
		rgbFilter = new GPUImageRGBFilter();
		rotationMode = GPUImageRotationMode.kGPUImageNoRotation;
		// The client version must be set before setRenderer, and the render mode after it, or
		// GLSurfaceView throws.
		setEGLContextClientVersion(2);
		setRenderer(this);
		// Draws only after requestRender, which onFrameAvailable and onSurfaceChanged call.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void backWardForWardRecordEndAsync() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.backWardForWardRecordEndAsync();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void backWardForWardRecordStart(String outFilePath, int millsSeconds) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.backWardForWardRecordStart(outFilePath, millsSeconds);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void backWardRecordAsync() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.backWardRecordAsync();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancleRecord() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.cancleRecord();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			queueEvent(new GLVideoReleaseTask(this));
		} finally {
			super.finalize();
		}
	}

	@Override
	public int getCurrentPosition() {
		// Returns 0 when initialize has not run or release has cleared the player.
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initialize() {
		MediaPlayer.MediaPlayerOptions mediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
		mediaPlayerOptions.mediaPlayerMode = 2;
		mediaPlayerOptions.recordMode = 0;
		mediaPlayerOptions.videoDecodeMode = 2;
		mediaPlayerOptions.recordMode = 1;
		// The lock keeps onSurfaceCreated on the GL thread from swapping the surface while the
		// player is being created. surface may still be null here; onSurfaceCreated attaches the
		// surface once it exists.
		lock.lock();
		mediaPlayer = new MediaPlayer(mediaPlayerOptions, externalLibraryDirectory, nativeCrashListener, 1);
		mediaPlayer.setSurface(surface);
		lock.unlock();
		// The listeners are the adapter fields built when the view is constructed, each holding
		// this view.
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
	}

	@Override
	public void initialize(MediaPlayer.MediaPlayerOptions mediaPlayerOptions) {
		// The caller's options object is changed in place: decode mode 2 and record mode 1 always
		// override what was passed.
		mediaPlayerOptions.videoDecodeMode = 2;
		mediaPlayerOptions.recordMode = 1;
		lock.lock();
		mediaPlayer = new MediaPlayer(mediaPlayerOptions, externalLibraryDirectory, nativeCrashListener, 1);
		mediaPlayer.setSurface(surface);
		lock.unlock();
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
				| GLES20.GL_DEPTH_BUFFER_BIT);
		// Before onSurfaceCreated has built the texture and surfaces, only the clear runs.
		if (oesTextureId == -1 || surfaceTexture == null || surface == null || inputFilter == null) {
			return;
		}
		final float[] mtx = new float[16];
		lock.lock();
		// Until both video dimensions are positive, no frame is latched; this also keeps the
		// scaling math below from dividing by zero.
		if (videoWidth > 0 && videoHeight > 0) {
			// updateTexImage latches the newest decoded frame into the OES texture, and the
			// transform matrix read after it belongs to that frame.
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(mtx);
			inputFilter.setTextureTransformMatrix(mtx);
			// -1 means the input pass produced no texture; the lock is released before returning
			// so later calls don't block.
			int frameBufferTexture = inputFilter.onDrawToTexture(oesTextureId, videoWidth, videoHeight);
			if (frameBufferTexture == -1) {
				lock.unlock();
				return;
			}
			// The view size comes from onSurfaceChanged.
			int targetWidth = viewWidth;
			int targetHeight = viewHeight;
			int scalingWidth = 0;
			int scalingHeight = 0;
			float l = 0, b = 0, r = 1, t = 1;
			// scalingMode 1, the default, fits the frame with bars; any other value crops to fill.
			if (scalingMode == 1) {
				// no crop: fit the whole frame into the view, centered
				GPUImageRotationMode tmpRotationMode = rotationMode;
				// These four modes turn the frame a quarter turn, so its width and height swap
				// before the aspect ratios are compared.
				if (tmpRotationMode == GPUImageRotationMode.kGPUImageRotateLeft
						|| tmpRotationMode == GPUImageRotationMode.kGPUImageRotateRight
						|| tmpRotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical
						|| tmpRotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
					scalingWidth = videoHeight;
					scalingHeight = videoWidth;
				} else {
					scalingWidth = videoWidth;
					scalingHeight = videoHeight;
				}
				int viewportX;
				int viewportY;
				int viewportWidth;
				int viewportHeight;
				// Aspect ratios are compared by cross-multiplying in integers. Example: a
				// 1080x1920 view and a 1920x1080 video give 1166400 against 3686400, so the else
				// branch runs: width 1080, height 1080*1080/1920 = 607, y offset (1920-607)/2 =
				// 656.
				if (targetWidth * scalingHeight > scalingWidth * targetHeight) {
					viewportWidth = scalingWidth * targetHeight / scalingHeight;
					viewportHeight = targetHeight;
					viewportX = (targetWidth - viewportWidth) / 2;
					viewportY = 0;
				} else {
					viewportWidth = targetWidth;
					viewportHeight = scalingHeight * targetWidth / scalingWidth;
					viewportX = 0;
					viewportY = (targetHeight - viewportHeight) / 2;
				}
				
				// In fit mode the output size is the rotated video size. The filter is resized
				// only when that size changes, or when sizeChanged was set by onSurfaceCreated or
				// updateGLViewport.
				if (outputWidth != scalingWidth || outputHeight != scalingHeight) {
					outputWidth = scalingWidth;
					outputHeight = scalingHeight;
					sizeChanged = true;
				}
				if (sizeChanged) {
					sizeChanged = false;
					rgbFilter.onOutputSizeChanged(outputWidth, outputHeight);
				}
				
				GLES20.glClearColor(0, 0, 0, 0);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
						| GLES20.GL_DEPTH_BUFFER_BIT);
				
				GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
				// l, b, r, t are still 0, 0, 1, 1 here, so the whole frame is sampled. Resetting
				// the position lets GL read from the first coordinate.
				TextureRotationUtil.calculateCropTextureCoordinates(tmpRotationMode, l, b, r, t, textureCoords);
				textureBuffer.put(textureCoords).position(0);
			} else {
				// crop: fill the view and cut off the overflowing part of the frame
				GPUImageRotationMode tmpRotationMode = rotationMode;
				if (tmpRotationMode == GPUImageRotationMode.kGPUImageRotateLeft
						|| tmpRotationMode == GPUImageRotationMode.kGPUImageRotateRight
						|| tmpRotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical
						|| tmpRotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
					scalingWidth = videoHeight;
					scalingHeight = videoWidth;
				} else {
					scalingWidth = videoWidth;
					scalingHeight = videoHeight;
				}
				int cropWidth;
				int cropHeight;
				// Frame wider than the view: trim left and right. Example: a 1080x1920 view and a
				// 1920x1080 video give cropWidth 1080*1080/1920 = 607 and l = (1920-607)/2 = 656
				// (integer division). That becomes 656/1920 ≈ 0.342 below, so r ≈ 0.658.
				if (scalingWidth * targetHeight > targetWidth * scalingHeight) {
					cropWidth = targetWidth * scalingHeight / targetHeight;
					cropHeight = scalingHeight;
					l = (scalingWidth - cropWidth) / 2;
					b = 0;
				} else if (scalingWidth * targetHeight < targetWidth * scalingHeight) {
					cropWidth = scalingWidth;
					cropHeight = targetHeight * scalingWidth / targetWidth;
					l = 0;
					b = (scalingHeight - cropHeight) / 2;
				} else {
					cropWidth = scalingWidth;
					cropHeight = scalingHeight;
					l = 0;
					b = 0;
				}
				// crop offsets as texture coordinates
				l = l / scalingWidth;
				b = b / scalingHeight;
				// The crop is centered, so r and t mirror l and b.
				r = 1 - l;
				t = 1 - b;
				
				if (outputWidth != cropWidth || outputHeight != cropHeight) {
					outputWidth = cropWidth;
					outputHeight = cropHeight;
					sizeChanged = true;
				}
				if (sizeChanged) {
					sizeChanged = false;
					rgbFilter.onOutputSizeChanged(outputWidth, outputHeight);
				}
				
				GLES20.glClearColor(0, 0, 0, 0);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
						| GLES20.GL_DEPTH_BUFFER_BIT);
				
				// The viewport covers the whole view; the crop is done through the texture
				// coordinates alone.
				GLES20.glViewport(0, 0, targetWidth, targetHeight);
				TextureRotationUtil.calculateCropTextureCoordinates(tmpRotationMode, l, b, r, t, textureCoords);
				textureBuffer.put(textureCoords).position(0);
			}
			// The lock is released before the final draw, which uses only frameBufferTexture and
			// buffers already filled on this thread.
			lock.unlock();
			rgbFilter.onDrawFrame(frameBufferTexture, cubeBuffer, textureBuffer);
		} else {
			// The no-size path also unlocks, so every path after lock.lock releases it exactly
			// once.
			lock.unlock();
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// requestRender may be called from any thread; the frame is latched later on the GL thread
		// in onDrawFrame.
		requestRender();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("GLVideoView", "onSurfaceChanged");
		// Written on the GL thread and read only by onDrawFrame on the same thread, so no lock is
		// taken.
		viewWidth = width;
		viewHeight = height;
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d("GLVideoView", "onSurfaceCreated");
		lock.lock();
		// A new texture, SurfaceTexture and Surface are made every time the GL surface is created,
		// and the old ones are released first.
		if (oesTextureId != -1) {
			GLES20.glDeleteTextures(1, new int[] { oesTextureId }, 0);
			oesTextureId = -1;
		}
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if (surface != null) {
			surface.release();
			surface = null;
		}
		// Always true at this point, since the block above has just reset the id.
		if (oesTextureId == -1) {
			oesTextureId = OpenGLUtils.getExternalOESTextureID();
			surfaceTexture = new SurfaceTexture(oesTextureId);
			surfaceTexture.setOnFrameAvailableListener(this);
			surface = new Surface(surfaceTexture);
		}
		// If initialize has already made a player, it is switched to the new surface; otherwise
		// initialize attaches it later.
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
		lock.unlock();
		// The filters are rebuilt on the current context. sizeChanged then makes the next draw
		// resize rgbFilter's output.
		inputFilter.destroy();
		inputFilter.init();
		rgbFilter.destroy();
		rgbFilter.init();
		sizeChanged = true;
	}

	@Override
	public void pause() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void prepare() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.prepare();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void prepareAsync() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.prepareAsync();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void prepareAsyncWithStartPos(int pos) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.prepareAsyncWithStartPos(pos);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void release() {
		// Done under the lock, so onSurfaceCreated cannot hand a surface to a player that is being
		// released. Afterwards, every forwarding method does nothing until initialize runs again.
		lock.lock();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		lock.unlock();
	}

	@Override
	public void seekTo(int seconds) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(seconds);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void seekToSource(int millsSeconds) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekToSource(millsSeconds);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setDataSource(String path, int timeout) {
		// Does nothing if initialize has not created a player.
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setDataSource(path, timeout);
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

	@Override
	public void setDataSource(String path, int timeout, String traceFilePath) {
		// A trace collector, given 2*1024*1024, is made only when infoMode is 0 and a trace path
		// is given. The source is then set as in the two-argument form.
		if (infoMode == 0 && traceFilePath != null) {
			infoCollector = new CloudyTraceInfoCollector(traceFilePath,
					2 * 1024 * 1024/* 2M */);
		}
		setDataSource(path, timeout);
	}

	@Override
	public void setFilter(int type, String config) {
		// Queued so the change runs on the GL thread, where the GL context is current.
		queueEvent(new GLVideoViewFilterTask(this, type, config));
	}

	@Override
	public void setListener(VideoViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setMultiDataSource(MediaSource[] mediaSources, int timeout) {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setMultiDataSource(mediaSources, timeout);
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

	@Override
	public void setPlayRate(float rate) {
		if (mediaPlayer != null) {
			mediaPlayer.setPlayRate(rate);
		}
	}

	@Override
	public void setVideoRotationMode(int type) {
		// Queued to the GL thread, where onDrawFrame reads the rotation.
		queueEvent(new GLVideoViewRotationSetter(this, type));
	}

	@Override
	public void setVideoScalingMode(int type) {
		// Queued to the GL thread, where onDrawFrame reads the scaling mode.
		queueEvent(new GLVideoViewModeSetter(this, type));
	}

	@Override
	public void setVolume(float leftVolume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(leftVolume);
		}
	}

	@Override
	public void start() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop(boolean syncClose) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop(syncClose);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 means no OES texture exists yet; onDrawFrame checks it along with the two surface
	 * objects.
	 */
	int oesTextureId = -1;
	SurfaceTexture surfaceTexture = null;
	Surface surface = null;

	private int viewWidth = 0;
	private int viewHeight = 0;

	/**
	 * Read under the lock in onDrawFrame; while either is 0, no frame is drawn.
	 */
	int videoWidth = 0;
	int videoHeight = 0;

	MediaPlayer mediaPlayer = null;
	/**
	 * Guards mediaPlayer, the surface objects and the video size across the caller's thread and
	 * the GL thread.
	 */
	Lock lock = null;
	int scalingMode = 1;
	VideoViewListener listener = null;
	private int infoMode = 0;
	InfoCollectorInterface infoCollector = null;

	MediaPlayer.OnPreparedListener preparedListener = new GLVideoViewPreparedListener(
			this);
	MediaPlayer.OnErrorListener errorListener = new GLVideoViewErrorListener(
			this);
	MediaPlayer.OnInfoListener infoListener = new GLVideoViewInfoListener(this);
	MediaPlayer.OnCompletionListener completionListener = new GLVideoViewCompletionListener(
			this);
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new GLVideoViewSizeChangedListener(
			this);
	MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new GLVideoBufferingUpdateListener(this);
	MediaPlayer.OnSeekCompleteListener seekCompleteListener = new GLVideoViewSeekListener(this);

	GPUImageInputFilter inputFilter = null;
	GPUImageFilter rgbFilter = null;
	GPUImageRotationMode rotationMode;
	/**
	 * Starting at -1 makes the first drawn frame always count as a size change.
	 */
	private int outputWidth = -1;
	private int outputHeight = -1;
	boolean sizeChanged = false;

	/**
	 * Makes the next draw size the current filter to the output again, as a new filter needs.
	 */
	void updateGLViewport() {
		sizeChanged = true;
		// Renders at once so the resize happens without waiting for the next decoded frame.
		requestRender();
	}
}
