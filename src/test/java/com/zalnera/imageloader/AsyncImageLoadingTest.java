package com.zalnera.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.zalnera.imageloader.blur.BlurPostprocessor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * NATIVE graphics mode gives bitmaps real pixel data, which the blur and width checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncImageLoadingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host has no Android native library folders: the blur's stand-in library is built
        // into target/native, and the pipeline keeps encoded images in Java buffers.
        SoLoader.setInTestMode();
        // Prepended so this folder is searched first. The path comes from the
        // project.build.directory system property, which must be set when the tests run.
        SoLoader.prependSoSource(new DirectorySoSource(
                new File(System.getProperty("project.build.directory"), "native"), 0));
        // The app's start set up its own pipeline, with native buffers: this one replaces it.
        Fresco.shutDown();
        Fresco.initialize(activity.getApplicationContext(), ImagePipelineConfig.newBuilder(activity)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * Writes a solid, fully opaque PNG of the given size. The file name is fixed, so
     * TemporaryFolder.newFile fails on a second call within the same test.
     */
    private String pngFile(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xff336699);
            }
        }
        File file = folder.newFile("cover.png");
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /**
     * Keeps the last callback. uri stays null until either method runs, and width stays -1 when
     * loading fails.
     */
    private static class Result implements ImageLoadListener {
        String uri;
        int width = -1;
        boolean failed;

        @Override
        public void onLoadingComplete(String imageUri, Bitmap bitmap) {
            uri = imageUri;
            width = bitmap.getWidth();
        }

        @Override
        public void onLoadingFail(String imageUri) {
            uri = imageUri;
            failed = true;
        }
    }

    /**
     * Polls at most 100 times at 50 ms, about 5 s, idling the main looper each turn so posted
     * callbacks run. On timeout it returns quietly and the asserts fail.
     */
    private void await(Result result) throws InterruptedException {
        for (int i = 0; i < 100 && result.uri == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loaderDeliversTheDecodedBitmap() throws Exception {
        String path = pngFile(24, 12);
        Result result = new Result();
        ImageLoader.loadImage(activity, path, result);
        await(result);
        assertEquals(path, result.uri);
        assertEquals(24, result.width);
    }

    @Test
    public void blurSpreadsASinglePoint() {
        // A 9x9 black image with a single white pixel at the centre, (4,4).
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(4, 4, Color.WHITE);

        // The blur must dim the centre and brighten its right neighbour. The corner (0,0), four
        // pixels off on both axes, must stay black.
        new BlurPostprocessor(2, 1).process(bitmap);

        assertTrue(Color.red(bitmap.getPixel(4, 4)) < 255);
        assertTrue(Color.red(bitmap.getPixel(5, 4)) > 0);
        assertEquals(0, Color.red(bitmap.getPixel(0, 0)));
    }

    @Test
    public void viewReportsItsLoadedImage() throws Exception {
        String path = pngFile(16, 8);
        AsyncImageView view = new AsyncImageView(activity);
        activity.setContentView(view);
        Result result = new Result();
        view.setImageUrl(path, -1, result);
        await(result);
        // After loading, the view must hold a controller and report the same path and the image's
        // 16-pixel width.
        assertNotNull(view.getController());
        assertEquals(path, result.uri);
        assertEquals(16, result.width);
    }
}
