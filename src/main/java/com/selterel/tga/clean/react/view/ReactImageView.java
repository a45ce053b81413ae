/*
 * Renders network images for React Native as RCTFrescoImage using Fresco's SimpleDraweeView. Each
 * view carries its own ReactImageData in its tag under R.id.react_img. The prop setters only
 * record values there, and onAfterUpdateTransaction, which React Native runs after a batch of
 * props is applied, turns them into a drawee hierarchy and starts the load. With a positive
 * blurRadius the bitmap is fetched separately and set directly on the view; otherwise ImageLoader2
 * loads the URL into the view.
 */
package com.selterel.tga.clean.react.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class ReactImageView extends SimpleViewManager<SimpleDraweeView> {

    private static final String MODULE_NAME = "RCTFrescoImage";
    private int key = -1;

    @Inject
    public ReactImageView(){
    }

    @Override
    protected SimpleDraweeView createViewInstance(ThemedReactContext reactContext) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(reactContext);

        // The settings object gets its hierarchy builder here, because onAfterUpdateTransaction
        // builds from data.builder on every update.
        ReactImageData imageData = new ReactImageData();
        imageData.builder = new GenericDraweeHierarchyBuilder(reactContext.getResources());
        simpleDraweeView.setTag(R.id.react_img, imageData);

        Logger2.debug("get key..." + key);
        return simpleDraweeView;
    }

    /**
     * Returns the settings stored in the view's tag, attaching a new empty ReactImageData when the
     * tag is missing so setters never write to null.
     */
    public ReactImageData getData(SimpleDraweeView simpleDraweeView){
        ReactImageData data = (ReactImageData)simpleDraweeView.getTag(R.id.react_img);
        if(data == null){
            data = new ReactImageData();
            simpleDraweeView.setTag(R.id.react_img, data);
        }
        return data;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    @Override
    protected void onAfterUpdateTransaction(SimpleDraweeView view) {
        super.onAfterUpdateTransaction(view);
        final SimpleDraweeView simpleDraweeView = view;
        ReactImageData data = getData(simpleDraweeView);
        // roundType wins over cornerRadius: a circle ignores the radius, otherwise all four
        // corners get cornerRadius, already in pixels from setCornerRadius.
        RoundingParams roundingParams = data.roundType ? RoundingParams.asCircle() : RoundingParams.fromCornersRadii(data.cornerRadius, data.cornerRadius, data.cornerRadius, data.cornerRadius);
        // A borderWidth of 0 means no border; a non-zero value is treated as dp and converted
        // here, and the border is always opaque white.
        if (data.roundBorderWidth != 0) {
            // 描边的尺寸
            roundingParams.setBorderWidth(ScreenUtil2.getInstance().dip2px(data.roundBorderWidth));
            roundingParams.setBorderColor(0xffffffff);
        }
        // The same builder is rebuilt on every update, so each prop change replaces the whole
        // hierarchy; the placeholder drawable also serves as the failure image.
        simpleDraweeView.setHierarchy(data.builder
                .setFadeDuration(data.fadeDuration)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(data.PLACE_HOLDER_IMG)
                .setFailureImage(data.PLACE_HOLDER_IMG)
                .setRoundingParams(roundingParams).build());

        if (!TextUtils.isEmpty(data.borderColor) && !data.borderColor.equals("-1")) {
            try {
                int borderColor = Color.parseColor(data.borderColor);
            } catch (IllegalArgumentException e) {
                Logger2.debug("reactImageView...borderColor...." + data.borderColor);
            }
        }

        Logger2.debug("reactImageView..." + data.imgWidth+ "----" + data.imgHeight);
        // Negative sizes are made positive first: imgWidth "-120" is stored as -120 and used as
        // 120 before ScreenUtil2.dip2px converts it.
        int mWidth = ScreenUtil2.dip2px(view.getContext(), Math.abs(data.imgWidth));
        int mHeight = ScreenUtil2.dip2px(view.getContext(), Math.abs(data.imgHeight));
        Logger2.debug("reactImageView...px...." + mWidth + "----" + mHeight);
        // Fresco uses these options to decode the image no larger than needed; a size prop that
        // was never set stays 0 here.
        final ResizeOptions resizeOptions = new ResizeOptions(mWidth, mHeight);


        // 如果有模糊造作
        if (data.blurRadius > 0) {
            // With blur requested, the image is fetched as a bitmap instead of through the drawee,
            // and the result is applied by hand.
            ImageLoader2.fetchBitmap(data.url, resizeOptions, new ImageLoader2.BitmapCallback(key, data.url) {
                @Override
                protected void onSafeResultImpl(final Bitmap bitmap) {
                    // copy with isMutable false makes an immutable ARGB_8888 bitmap held by the
                    // view, separate from the one handed to this callback.
                    final Bitmap dstbmp = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    // Android views may only be changed on the UI thread, so the bitmap is applied
                    // through runOnUiThread.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (simpleDraweeView != null) {
                                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                simpleDraweeView.setImageBitmap(dstbmp);
                            }
                        }
                    });

                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            });
        } else {
            if ("-1".equals(data.borderColor)) {
                ImageLoader2.loadImage(simpleDraweeView, data.url, resizeOptions);
            } else {
                ImageLoader2.loadImage(simpleDraweeView, data.url, resizeOptions);
            }
        }
    }

    /**
     * Fade-in time in milliseconds, default 300, used when the hierarchy is next rebuilt.
     */
    @ReactProp(name = "fadeDuration")
    public void setFadeDuration(SimpleDraweeView view, int fdt){
        ReactImageData data = getData(view);
        data.fadeDuration = fdt;
    }

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(SimpleDraweeView view, int blr) {
        ReactImageData data = getData(view);
        data.blurRadius = blr;
    }

    /**
     * Width arrives as a string; concatenating with "" turns null into "null", so
     * NumberUtil.parseInt always gets a non-null string.
     */
    @ReactProp(name = "imgWidth")
    public void setImgWidth(SimpleDraweeView view, final String width) {
        Logger2.debug("imgWidth...." + width);
        ReactImageData data = getData(view);
        data.imgWidth = NumberUtil.parseInt("" + width);
    }

    @ReactProp(name = "imgHeight")
    public void setImgHeight(SimpleDraweeView view, final String height) {
        Logger2.debug("imgHeight...." + height);
        ReactImageData data = getData(view);
        data.imgHeight = NumberUtil.parseInt("" + height);
    }


    @ReactProp(name = "borderColor")
    public void setBorderColor(SimpleDraweeView view, String bdc) {
        ReactImageData data = getData(view);
        data.borderColor = bdc;
    }

    /**
     * Stored in dp; conversion to pixels happens in onAfterUpdateTransaction.
     */
    @ReactProp(name = "borderWidth")
    public void setRoundBorderWidth(SimpleDraweeView view, int rbw) {
        ReactImageData data = getData(view);
        data.roundBorderWidth = rbw;
    }


    @ReactProp(name = "roundType")
    public void setRoundImageType(SimpleDraweeView view, boolean rot) {
        ReactImageData data = getData(view);
        data.roundType = rot;
    }

    /**
     * Unlike borderWidth, the radius is converted to pixels right away, so cornerRadius in
     * ReactImageData holds pixels.
     */
    @ReactProp(name = "cornerRadius")
    public void setCornerRadius(SimpleDraweeView view, int crs) {
        ReactImageData data = getData(view);
        data.cornerRadius = ScreenUtil2.getInstance().dip2px(crs);
    }

    @ReactProp(name = "url")
    public void setUrl(SimpleDraweeView view, String url){
        ReactImageData data = getData(view);
        data.url = url;
    }

    /**
     * Per-view settings gathered from props; each field keeps its last value until that prop is
     * set again.
     */
    private static class ReactImageData{
        GenericDraweeHierarchyBuilder builder;
        //图片淡入的时间
        int fadeDuration = 300;
        // 默认占位图
        int PLACE_HOLDER_IMG = R.drawable.no_pic_vertical;

        // 模糊半径
        int blurRadius;

        // 图片宽度
        int imgWidth;

        // 图片高度
        int imgHeight;

        // 边框颜色
        String borderColor;

        // 圆角边界宽度
        int roundBorderWidth = 0;
        //图片是否为圆形
        boolean roundType = false;
        // 圆角半径
        float cornerRadius = 0.0F;

        String url;
    }
}
