/*
 * Frees a GLVideoView's GL and surface resources: the two filters, the OES texture, the
 * SurfaceTexture and the Surface. Each is released and then nulled, or the texture id is reset to
 * -1, so a second run skips whatever is already freed.
 */
package android.slkmedia.mediaplayerwidget;

import android.opengl.GLES20;

final class GLVideoReleaseTask implements Runnable {
	
	final GLVideoView view;
	
	GLVideoReleaseTask(GLVideoView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		if (view.rgbFilter != null) {
			view.rgbFilter.destroy();
			view.rgbFilter = null;
		}
		
		if (view.inputFilter != null) {
			view.inputFilter.destroy();
			view.inputFilter = null;
		}
		
		// -1 marks "no texture". glDeleteTextures acts on the GL context current on the calling
		// thread.
		if (view.oesTextureId != -1) {
			int tex[] = new int[1];
			tex[0] = view.oesTextureId;
			GLES20.glDeleteTextures(1, tex, 0);
			view.oesTextureId = -1;
		}
		
        if (view.surfaceTexture != null) {
        	view.surfaceTexture.release();
        	view.surfaceTexture = null;
        }
		
		if (view.surface != null) {
			view.surface.release();
			view.surface = null;
		}
	}
}
