/*
 * Builds drawables from files in the app's assets: a single bitmap or nine-patch image, and a
 * two-state selector for pressed and normal. Each asset is opened, decoded with BitmapFactory and
 * closed in a finally block. The bitmap is tagged with the display density. Failures are printed
 * and reported as a null return, not thrown.
 */
package com.fentera.sdk.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class ResourceTool {

    /**
     * Returns null for a null context, a missing asset, or running out of memory while decoding.
     */
    public static Drawable getDrawableFromAssert(Context ctx, String picName, boolean isNinePatch)
    {
        Drawable drawable 	= null;
        if (ctx != null) {
            AssetManager manager = ctx.getAssets();

            InputStream in 		= null;
            try {
                in = manager.open(picName);
                if (in != null) {
                    Bitmap bitmap 		= BitmapFactory.decodeStream(in);
                    DisplayMetrics metrics 	= ctx.getResources().getDisplayMetrics();

                    if (isNinePatch) {
                        Configuration config	= ctx.getResources().getConfiguration();
                        // A new Resources object is built over the same assets, metrics and
                        // configuration for the NinePatchDrawable constructor.
                        Resources res			= new Resources(ctx.getAssets(), metrics, config);
                        // The nine-patch chunk comes from the decoded bitmap, and the all-zero
                        // rect gives the drawable no padding.
                        drawable				= new NinePatchDrawable(res, bitmap, bitmap.getNinePatchChunk(), new Rect(0, 0, 0, 0), null);
                    }
                    else {
                        // Tagging the bitmap with the screen density means BitmapDrawable does not
                        // rescale it, so one image pixel maps to one screen pixel.
                        bitmap.setDensity(metrics.densityDpi);
                        drawable			= new BitmapDrawable(ctx.getResources(), bitmap);
                    }
                }

            } catch (IOException | OutOfMemoryError e) {
                // OutOfMemoryError is caught along with IOException, so a very large image yields
                // null instead of ending the process.
                e.printStackTrace();

            } finally {
                // Closing in finally releases the stream whether decoding succeeded or failed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return drawable;
    }

    /**
     * Loads the normal and pressed images from assets and returns null unless both load. Both are
     * density-tagged the same way as in getDrawableFromAssert.
     */
    public static StateListDrawable getStateListDrawableFromAssert(
            Context ctx,
            String normalPicName,
            String pressedPickName)
    {
        StateListDrawable selector = null;

        if (ctx != null) {
            AssetManager assertManager = ctx.getAssets();
            InputStream in 		= null;

            // Holds the normal image, which becomes the selector's catch-all entry below.
            BitmapDrawable disableDrawable = null;
            try {
                in = assertManager.open(normalPicName);
                if (in != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    bitmap.setDensity(ctx.getResources().getDisplayMetrics().densityDpi);
                    disableDrawable = new BitmapDrawable(ctx.getResources(), bitmap);
                }

            } catch (IOException | OutOfMemoryError e) {
                e.printStackTrace();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            BitmapDrawable pressedDrawable = null;
            // The stream variable is reused; the first stream was already closed in the finally
            // block above.
            try {
                in = assertManager.open(pressedPickName);
                if (in != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    bitmap.setDensity(ctx.getResources().getDisplayMetrics().densityDpi);
                    pressedDrawable = new BitmapDrawable(ctx.getResources(), bitmap);
                }

            } catch (IOException | OutOfMemoryError e) {
                e.printStackTrace();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Both images are required, so if one asset is missing the whole result is null rather
            // than a partial selector.
            if (disableDrawable != null && pressedDrawable != null) {
                selector = new StateListDrawable();
                // State order matters: the first matching entry wins, so the pressed entry comes
                // first and the normal image serves every other state, disabled included.
                selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

                selector.addState(new int[]{}, disableDrawable);
            }
        }

        return selector;
    }
}
