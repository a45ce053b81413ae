/*
 * Replaces the GLVideoView's current filter with one chosen by a numeric type, then refreshes the
 * view's viewport. The task is a Runnable that reads and writes the view's rgbFilter field
 * directly, destroying the old filter before building and initialising the new one. The filter
 * name reaches only the filter types whose constructors take it.
 */
package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.gpuimage.GPUImageAmaroFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageAntiqueFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBeautyFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBlackCatFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBrannanFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageBrooklynFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageCoolFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageCrayonFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageN1977Filter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRGBFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageSketchFilter;

final class GLVideoViewFilterTask implements Runnable {
    final GLVideoView videoView;
    /**
     * Selects the filter. The values 1 to 10 map to specific filters, and any other value, such as
     * 0 or a negative number, falls back to the plain RGB filter.
     */
    final int filterType;
    /**
     * Passed only to the filters constructed with a name (types 2, 6, 7 and 8) and ignored for all
     * other types.
     */
    final String filterName;

    GLVideoViewFilterTask(GLVideoView videoView, int filterType, String filterName) {
        this.videoView = videoView;
        this.filterType = filterType;
        this.filterName = filterName;
    }

    @Override
    public final void run() {
        // The old filter is destroyed and the field cleared before a replacement is built, so two
        // filters are never live through this field at once. The field stays null until the switch
        // assigns the new one.
        if (this.videoView.rgbFilter != null) {
            this.videoView.rgbFilter.destroy();
            this.videoView.rgbFilter = null;
        }

        // Each case creates its filter and initialises it at once. For example, filterType 7
        // builds an N1977 filter with filterName, while 11 reaches the default.
        switch (this.filterType) {
            case 1: {
                this.videoView.rgbFilter = new GPUImageSketchFilter();
                this.videoView.rgbFilter.init();
                break;
            }
            case 2: {
                this.videoView.rgbFilter = new GPUImageAmaroFilter(this.filterName);
                this.videoView.rgbFilter.init();
                break;
            }
            case 3: {
                this.videoView.rgbFilter = new GPUImageAntiqueFilter();
                this.videoView.rgbFilter.init();
                break;
            }
            case 4: {
                this.videoView.rgbFilter = new GPUImageBlackCatFilter();
                this.videoView.rgbFilter.init();
                break;
            }
            case 5: {
                this.videoView.rgbFilter = new GPUImageBeautyFilter();
                this.videoView.rgbFilter.init();
                break;
            }
            case 6: {
                this.videoView.rgbFilter = new GPUImageBrannanFilter(this.filterName);
                this.videoView.rgbFilter.init();
                break;
            }
            case 7: {
                this.videoView.rgbFilter = new GPUImageN1977Filter(this.filterName);
                this.videoView.rgbFilter.init();
                break;
            }
            case 8: {
                this.videoView.rgbFilter = new GPUImageBrooklynFilter(this.filterName);
                this.videoView.rgbFilter.init();
                break;
            }
            case 9: {
                this.videoView.rgbFilter = new GPUImageCoolFilter();
                this.videoView.rgbFilter.init();
                break;
            }
            case 10: {
                this.videoView.rgbFilter = new GPUImageCrayonFilter();
                this.videoView.rgbFilter.init();
                break;
            }
            // Unknown types fall back to the plain RGB filter, so rgbFilter is not left null when
            // run returns normally.
            default: {
                this.videoView.rgbFilter = new GPUImageRGBFilter();
                this.videoView.rgbFilter.init();
            }
        }

        // Runs once after whichever branch was taken, so the viewport is refreshed for every
        // filter choice.
        this.videoView.updateGLViewport();
    }
}
