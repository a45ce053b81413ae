/*
 * Keeps the VideoTextureView's surface texture and size fields in step with the TextureView's
 * surface lifecycle, and passes each change on to the view's renderer if one exists. When the
 * surface becomes available, the surface and its size are stored. On destruction they are cleared
 * to null and zero, and a size change updates only the width and height.
 */
package android.slkmedia.mediaplayerwidget;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class VideoTextureViewSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoTextureView textureView;
    VideoTextureViewSurfaceListener(VideoTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The fields are set before the renderer call because the renderer is given the view's
        // fields, not the method arguments.
        this.textureView.surfaceTexture = surface;
        this.textureView.surfaceWidth = width;
        this.textureView.surfaceHeight = height;
        if (this.textureView.renderer != null) {
            this.textureView.renderer.setSurfaceTexture(this.textureView.surfaceTexture, this.textureView.surfaceWidth, this.textureView.surfaceHeight);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The renderer then receives null with a size of 0 by 0 through the same setSurfaceTexture
        // call.
        this.textureView.surfaceTexture = null;
        this.textureView.surfaceWidth = 0;
        this.textureView.surfaceHeight = 0;
        if (this.textureView.renderer != null) {
            this.textureView.renderer.setSurfaceTexture(this.textureView.surfaceTexture, this.textureView.surfaceWidth, this.textureView.surfaceHeight);
        }
        // Returning true tells TextureView that it may release the surface texture after this
        // callback.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.textureView.surfaceWidth = width;
        this.textureView.surfaceHeight = height;
        if (this.textureView.renderer != null) {
            // The stored surface is passed here, not the argument.
            this.textureView.renderer.resizeSurfaceTexture(this.textureView.surfaceTexture, this.textureView.surfaceWidth, this.textureView.surfaceHeight);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
