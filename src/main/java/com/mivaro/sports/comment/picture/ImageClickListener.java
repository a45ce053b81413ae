/*
 * Opens a tapped image in a full-size popup and saves images to local storage. A click loads the
 * image into the clicked view's add_iv ImageView, feeding download progress to loadingView, then
 * opens PictDetailPopWindow on the stored page. The popup's save action calls the static
 * saveImage. saveImage downloads through Glide, writes a GIF as raw bytes or a bitmap as JPEG into
 * the storage dir, and reports the outcome by toast.
 */
package com.mivaro.sports.comment.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.support.util.FileUtil2;
import com.mivaro.support.util.StorageUtil;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.progress.ProgressLoaderFactory;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.ProgressHandler;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.sports.modulepublic.widget.LodingCircleView;
import com.mivaro.sports.comment.view.widget.PictDetailPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 点击图片放大 监听
 */

public class ImageClickListener implements View.OnClickListener {
    /**
     * The image this listener opens; its url is loaded on click.
     */
    private ClickImageEntity entity;
    private Context context;
    private PictDetailPopWindow popWindow;
    /**
     * Page list handed to the popup; the constructor puts only entity into it.
     */
    List<ClickImageEntity> images = new ArrayList<>();
    private LodingCircleView loadingView;
    /**
     * Page the popup selects after opening, taken from the constructor's index argument.
     */
    int currentIndex = 0;

    /**
     * context must be an Activity, because onClick casts it for the progress handler.
     */
    public ImageClickListener(Context context, int index, LodingCircleView loadingView , ClickImageEntity entity) {
        this.context = context;
        this.loadingView = loadingView;
        this.entity = entity;
        images.add(entity);
        currentIndex = index;
    }

    @Override
    public void onClick(View v) {
        String url = entity.url;
        // The indicator is shown and reset to zero before the download starts sending progress to
        // it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(0, true);
        // Loading through ProgressLoaderFactory routes byte counts to ProgressHandler, which
        // updates loadingView. SOURCE caching keeps the downloaded original. The target is add_iv
        // inside the clicked view, so v must contain that view.
        Glide.with(context)
                .using(new ProgressLoaderFactory(new ProgressHandler((Activity) context,loadingView)))
                .load(ImageUtil.normalizeGifUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget((ImageView) v.findViewById(R.id.add_iv)) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        // Null check before the loading indicator is hidden once the image is
                        // drawn.
                        if (loadingView !=null){
                            loadingView.setVisibility(View.GONE);
                        }

                    }
                });

        // A new popup is built on every click, replacing the previous reference.
        popWindow = new PictDetailPopWindow(context, images);
        popWindow.setSaveListener(new PictDetailPopWindow.SaveListener() {
            @Override
            public void onSave(String url) {
                // The size suffix is stripped from the url before it is saved.
                saveImage(context, ImageUtil
                        .stripSizeSuffix(url));
            }
        });
        popWindow.show();
        popWindow.setCurrentPage(currentIndex);
    }

    /**
     * Static, so it needs only a context and a url. It shows a loading dialog, downloads the url,
     * and writes the decoded result to a file whose extension follows its type.
     */
    public static void saveImage(final Context context, String smallPhotoUrl) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setLoadingText(context.getResources().getString(R.string.circle_img_saving));
        // The dialog is cancelable, but the Glide load is not tied to it, so the callbacks still
        // run dismiss and show a toast.
        dialog.setCancelable(true);
        String url = smallPhotoUrl;

        // Only urls containing _gif are passed through normalizeGifUrl.
        if (url != null && url.contains("_gif")) {
            url = ImageUtil.normalizeGifUrl(url);
        }
        // When the network check reports inactive, a 720w format query is appended. For example,
        // a.jpg becomes a.jpg?format=720w.
        if (!NetworkTypeUtil.isNetworkActive(context)) {
            url = url + "?format=720w";
        }
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                dialog.dismiss();
                String path = "";
                // The file name is the current time in milliseconds. A GifDrawable gets .gif and a
                // GlideBitmapDrawable gets .jpg.
                if (resource instanceof GifDrawable) {
                    path = StorageUtil.getStorageDir(context) + File.separator
                            + System.currentTimeMillis() + ".gif";
                } else if (resource instanceof GlideBitmapDrawable) {
                    path = StorageUtil.getStorageDir(context) + File.separator
                            + System.currentTimeMillis() + ".jpg";
                }

                File file = new File(path);

                // Writing happens only if no file exists at that path; otherwise the already-saved
                // toast is shown.
                if (!file.exists()) {
                    if (resource instanceof GlideBitmapDrawable) {
                        FileUtil2.saveBitmap(((GlideBitmapDrawable) resource).getBitmap(), path);
                    } else if (resource instanceof GifDrawable) {
                        FileUtil2.saveBytes(((GifDrawable) resource).getData(), path);
                    }
                    // The new path is passed to the media scan and then inserted into the success
                    // message through the format string.
                    FileUtil2.scanMediaFile(context, path);
                    ToastUtils2.showToastText(String.format(context.getString(R.string.circle_img_save_success), path));
                } else {
                    ToastUtils2.showToastText(context.getString(R.string.circle_img_has_save));
                }
            }

            @Override
            public void onLoadFailed(Exception e,
                                     Drawable errorDrawable) {
                // The dialog is dismissed on failure as well as on success.
                dialog.dismiss();
                ToastUtils2.showToastText(context.getResources().getString(R.string.circle_img_save_fail));
            }
        });
    }
}
