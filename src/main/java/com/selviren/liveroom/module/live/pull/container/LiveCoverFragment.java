/*
 * Displays a blurred cover image for the live room and keeps the blurred bitmap for other callers.
 * setImageUrl asks the image loader for the picture and blurs the first returned drawable on a new
 * background thread. It then hands the result to setImage, which posts to the UI thread to store
 * it and show it. Until that finishes, getCoverBitmap returns null.
 */
package com.selviren.liveroom.module.live.pull.container;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.utils.StackBlurUtil;

public class LiveCoverFragment extends BaseMvpFragment<LiveCoverPresenter> {

    ImageView mView;

    @Override
    protected void initArgs() {

    }


    Bitmap mBitmap;

    /**
     * Returns the last bitmap set on the UI thread, or null before any load has completed.
     */
    public Bitmap getCoverBitmap() {
        return mBitmap;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_live_conver, null);
        mView = (ImageView) view.findViewById(R.id.conver_bg);
        return view;
    }

    @Override
    protected void initEvents() {
    }

    void setImage(final Bitmap result) {
        // Results that arrive after the fragment has left its activity, and null results, are
        // discarded.
        if (getActivity() != null && result != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBitmap = result;
                    mView.setImageBitmap(result);
                }
            });
        }
    }

    public void setImageUrl(String coverImg) {
        ImageLoader.getInstance().loadImage(new ImageLoader.ImageLoaderCallback() {

            @Override
            public void onSuccess(final Drawable[] drawables) {
                // Blurring runs off the main thread; only setImage touches views.
                new Thread() {
                    public void run() {
                        super.run();
                        if (drawables.length > 0 && drawables[0] != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = ((BitmapDrawable) drawables[0]).getBitmap();
                                bitmap = StackBlurUtil.doStackBlur(bitmap);
                                setImage(bitmap);
                            } catch (OutOfMemoryError error) {

                            }

                        }
                    }
                }.start();
            }

            @Override
            public void onError(String err) {

            }
        }, coverImg);
    }
}
