/*
 * Skins an animated icon: when the skin name and key match, it loads a Lottie animation JSON and
 * its images from the asset folder named by the key. It plays the animation at a fixed size, then
 * at the end restores wrap_content sizing and calls the inherited applySkin. setValue fills the
 * accepted keys, applyResources does the loading, and setAttribute only reports whether a skin and
 * key would match. The image delegate and animator listener are created once and stay on the view
 * for later applies, while imageKey and imageAssets are overwritten by each apply that finds its
 * JSON.
 */
package com.zalnera.androidphone.skin.view;

import android.animation.Animator;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.zalnera.androidphone.skin.AssetHelper;
import com.zalnera.androidphone.skin.DynamicSkin;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.target.SkinDrawableView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 功能描述:动画Icon换肤view
 */
public class LottieSkinView extends SkinDrawableView implements DynamicSkin {

    /**
     * Skin name this view answers to; applyResources and setAttribute both require an exact match
     * with it, and getKey returns it.
     */
    private String skinName;
    /**
     * Keys accepted for this view, kept as strings without duplicates; applyResources acts only on
     * a key listed here.
     */
    private ArrayList<String> tags = new ArrayList<String>();
    /**
     * Built once, on the first successful apply; it reads the key and AssetManager of the latest
     * apply, so images always come from the current key's folder.
     */
    private ImageAssetDelegate imageDelegate;//获取带换肤png图片byte[]，需要返回Bitmap
    /**
     * Written by each apply that finds its JSON, before the delegate is built, so fetchBitmap
     * never reads them unset once the delegate exists.
     */
    private String imageKey;
    private AssetManager imageAssets;

    public LottieSkinView(View view, String skinName, Skin.SkinType type, String skin) {
        super(view,type,skin);
        this.skinName = skinName;
    }


    /**
     * Created on the first matching apply and added to the view once, so its callbacks keep the
     * view, resources and package name of that first call.
     */
    private Animator.AnimatorListener animationListener;

    /**
     * 重置图片的默认尺寸，只用于零时动画
     */
    private void setDefaultSize(LottieAnimationView lottieView) {
        if (lottieView != null) {
            // The view's parent must supply RelativeLayout.LayoutParams, otherwise this cast
            // throws.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieView.getLayoutParams();
            float density = lottieView.getContext().getResources().getDisplayMetrics().density;
            // Converts 24 dp to pixels with rounding: at density 3.0, 24 * 3.0 + 0.5 = 72.5, which
            // the cast cuts to 72 px; the height then copies the width to keep the icon square.
            layoutParams.width = (int) (24 * density + 0.5f);
            layoutParams.height = layoutParams.width;
        }
    }

    /**
     * 重置图片的wrap_content尺寸
     */
    private void setWrapContent(LottieAnimationView lottieView) {
        if (lottieView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // The height reuses the WRAP_CONTENT constant just stored in the width, so both axes
            // wrap.
            layoutParams.height = layoutParams.width;
        }
    }

    @Override
    public <T> void setValue(T t) {
        // Tags are compared by toString(), so a value and its string form count as the same tag;
        // null is ignored.
        if (t != null && !tags.contains(t.toString())) {
            tags.add(t.toString());
        }
    }

    @Override
    public boolean applyResources(final Resources resources, final String packageName,
                                  final String skin, final String key) {
        // A missing Resources object or an empty skin or key never matches.
        if (resources == null || TextUtils.isEmpty(skin) || TextUtils.isEmpty(key)) {
            return false;
        }
        // Only a LottieAnimationView can play the animation, so a matching skin on any other view
        // type is refused with false.
        if (skin.equals(skinName) && tags.contains(key) && view instanceof LottieAnimationView){
            try{
                //初始化目录下的文件句柄，可访问目录下文件列表
                final AssetManager assets = resources.getAssets();
                //判断目录结构是否存在，不存在即中断换肤
                if (!AssetHelper.hasJsonAsset(assets, key)) {
                    // Stops before touching the view when AssetHelper reports no JSON asset for
                    // the key.
                    return false;
                }
                //读取动画json
                JSONObject jsonObject = AssetHelper.readJsonAsset(assets, key + "/" + key + ".json");
                // The JSON path is key/key.json, e.g. key "home" reads "home/home.json"; a null
                // result aborts with false.
                if (jsonObject == null){
                    return false;
                }

                final LottieAnimationView lottieView = (LottieAnimationView) this.view;
                imageKey = key;
                imageAssets = assets;
                // The delegate is set on the view only when it is first built, and later applies
                // reuse it with the refreshed imageKey and imageAssets.
                if (imageDelegate == null) {
                    imageDelegate = new ImageAssetDelegate() {
                        @Override
                        public Bitmap fetchBitmap(LottieImageAsset lottieImage) {
                            if (lottieImage == null){
                                return null;
                            }
                            // Images sit in an images subfolder: with key "home" and file
                            // "img_0.png" the path is "home/images/img_0.png".
                            String path = imageKey + "/images/" + lottieImage.getFileName();
                            Bitmap bitmap = BitmapFactory.decodeStream(AssetHelper.openAsset(imageAssets, path));
                            if (bitmap == null){
                                // When the file is missing or fails to decode, a 1x1 ALPHA_8
                                // bitmap is returned instead of null, so Lottie still gets a
                                // bitmap for that layer.
                                bitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ALPHA_8);
                                //主要为解决无图图层
                            }
                            Log.e("LottieAnimationView ", "bitmap w = "  + bitmap.getWidth() + ",h = " +bitmap.getHeight());
                            return bitmap;
                        }
                    };
                    lottieView.setImageAssetDelegate(imageDelegate);
                }
                if (animationListener == null){
                    animationListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Holds the view at the 24 dp square while the animation plays.
                            setDefaultSize(lottieView);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // After one play the steps run in order: restore wrap_content, apply
                            // the static skin through applySkin, then cancel the animation.
                            setWrapContent(lottieView);
                            applySkin(resources,packageName);
                            lottieView.cancelAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    };
                    lottieView.addAnimatorListener(animationListener);
                }

                // Parsing is asynchronous, so this method returns true before the composition is
                // set; a null composition leaves the view unchanged.
                LottieComposition.Factory.fromJson(resources, jsonObject, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        if (composition != null){
                            lottieView.setComposition(composition);
                            lottieView.playAnimation();
                            Log.e("LottieAnimationView ", "playAnimation");
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while loading is only printed, and the method still returns true
                // because the skin and key matched.
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean setAttribute(String skin, String key) {
        boolean flag = false;
        // Applies the same skin, key and tag rules as applyResources, but loads nothing and does
        // not check the view type.
        if (!TextUtils.isEmpty(skin) && !TextUtils.isEmpty(key) && skin.equals(skinName) && tags.contains(key)){
            flag = true;
        }
        return flag;
    }

    @Override
    public String getKey() {
        return skinName;
    }

}
