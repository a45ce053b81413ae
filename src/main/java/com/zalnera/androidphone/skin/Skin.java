/*
 * Collects skin bindings for views and replays them against the shared SkinPackage. Static
 * bindings (SkinTarget) come from the set* builders or addTarget and are applied or reset together
 * by applyTheme. Keyed bindings (DynamicSkin) are driven one key/value pair at a time by
 * applyDynamic. Both paths do nothing unless the package is valid, and the package's active flag
 * decides between applying skin resources and falling back to defaults. Builders return this so
 * calls can be chained, and clearSkins drops every binding.
 */
package com.zalnera.androidphone.skin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.skin.target.SkinDrawableView;
import com.zalnera.androidphone.skin.view.LottieSkinView;
import com.zalnera.androidphone.skin.view.ViewSkin;

import java.util.ArrayList;
import java.util.List;

public class Skin {
    /**
     * Keyed bindings. The dynamic builders search them by getKey(), and applyDynamic offers them a
     * key/value pair in list order.
     */
    private final List<DynamicSkin> dynamicSkins = new ArrayList<DynamicSkin>();
    /**
     * Static bindings applied together by applyTheme. addTarget never adds null, but the loops
     * still skip null entries.
     */
    private final List<SkinTarget> targets = new ArrayList<SkinTarget>();

    public enum SkinType {
        bgColor, //背景色
        bgDrawable, //背景图
        srcDrawable,//图标
        textColor, //文本颜色
        text, // 文本
    }

    /**
     * Constant names match Android resource type names such as drawable, color and string.
     */
    public enum ResType {
        id, string, layout, anim, style, drawable, dimen, color, array
    }

    /**
     * One-shot application by resource name that registers nothing. It resolves skinRes in the
     * skin package under the type SkinDrawableView maps skinType to. It returns true only when
     * getIdentifier finds an id (0 means absent) and applyToView reports success. Unlike
     * applyTheme, it checks that the package is valid but not that it is active.
     */
    public static boolean applyResourceToView(View view, String skinRes, SkinType skinType, boolean pressed) {
        if (view == null || view.getContext() == null) {
            return false;
        }

        boolean success = false;
        SkinPackage skinPackage = SkinPackage.getInstance(view.getContext());
        if (skinPackage != null && skinPackage.isValid()) {
            int skinResId = skinPackage.resources.getIdentifier(skinRes, SkinDrawableView.getResType(skinType) + "", skinPackage.packageName);
            if (skinResId > 0 && SkinDrawableView.applyToView(view, skinPackage.resources, skinResId, skinType, pressed)) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Returns null unless the singleton has both resources and a package name, so callers need
     * only a null check.
     */
    private SkinPackage getSkinPackage(Context context) {
        SkinPackage skinPackage = SkinPackage.getInstance(context);
        if (skinPackage == null || !skinPackage.isValid()) {
            skinPackage = null;
        }
        return skinPackage;
    }

    /**
     * Static targets are checked before dynamic skins, and the first index that is not negative
     * wins. -1 means no binding claims the view.
     */
    public int findSkinIndex(View view) {
        if (view == null || view.getContext() == null) {
            return -1;
        }

        int skinIndex = -1;
        for (SkinTarget skinTarget : targets) {
            if (skinTarget == null)
                continue;
            skinIndex = skinTarget.getSkinIndex(view);
            if (skinIndex > -1) {
                return skinIndex;
            }
        }

        for (DynamicSkin dynamicSkin : dynamicSkins) {
            if (dynamicSkin == null)
                continue;
            skinIndex = dynamicSkin.getSkinIndex(view);
            if (skinIndex > -1) {
                return skinIndex;
            }
        }

        return -1;
    }

    public Skin setBackgroundResource(View view, int skinResId, boolean pressed) {
        SkinDrawableView skinDrawableView = new SkinDrawableView(view, SkinType.bgDrawable, skinResId);
        // pressed registers the variant returned by toPressed() instead of the plain binding; the
        // same applies in setImageResource and setTextColorResource.
        return addTarget(pressed ? skinDrawableView.toPressed() : skinDrawableView);
    }

    /**
     * @param key        绑定key
     */
    public Skin setDynamicDrawable(View view, String key, String defaultVlue) {
        // Reuses an existing dynamic skin with the same key, otherwise creates one for the view.
        // addDynamicSkin appends in both cases, so a reused entry can appear in the list more than
        // once. An empty key changes nothing.
        if (!TextUtils.isEmpty(key)) {
            DynamicSkin dynamicSkin = null;
            for (DynamicSkin skin : dynamicSkins) {
                if (key.equals(skin.getKey())) {
                    dynamicSkin = skin;
                    break;
                }
            }
            if (dynamicSkin == null) {
                dynamicSkin = new LottieSkinView(view, key, SkinType.srcDrawable, defaultVlue);
            }
            dynamicSkin.setValue(key);

            return addDynamicSkin(dynamicSkin);
        }
        return this;
    }

    public Skin setDynamicBackground(View view, String skinResKey, String skinResValue, int skinResId) {
        // Same lookup-or-create as setDynamicDrawable, but a newly created entry binds the view's
        // background, and the entry receives skinResValue.
        if (!TextUtils.isEmpty(skinResKey)) {
            DynamicSkin dynamicSkin = null;
            for (DynamicSkin skin : dynamicSkins) {
                if (skinResKey.equals(skin.getKey())) {
                    dynamicSkin = skin;
                    break;
                }
            }
            if (dynamicSkin == null) {
                dynamicSkin = new ViewSkin(view, skinResKey, SkinType.bgDrawable, skinResId);
            }

            dynamicSkin.setValue(skinResValue);

            return addDynamicSkin(dynamicSkin);
        }
        return this;
    }

    public Skin setImageResource(ImageView imageView, int skinResId, boolean pressed) {
        SkinDrawableView skinInfo = new SkinDrawableView(imageView, SkinType.srcDrawable, skinResId);
        return addTarget(pressed ? skinInfo.toPressed() : skinInfo);
    }

    public Skin setImageDrawable(ImageView imageView, String drawableName) {
        return addTarget(new SkinDrawableView(imageView, SkinType.srcDrawable, drawableName));
    }

    public Skin setTextResource(TextView view, int resId) {
        return addTarget(new SkinDrawableView(view, SkinType.text, resId));
    }

    public Skin setTextColorResource(TextView textView, int skinResId, boolean pressed) {
        SkinDrawableView skinInfo = new SkinDrawableView(textView, SkinType.textColor, skinResId);
        return addTarget(pressed ? skinInfo.toPressed() : skinInfo);
    }

    public Skin addTarget(SkinTarget target) {
        if (target != null) {
            targets.add(target);
        }
        return this;
    }

    public Skin addDynamicSkin(DynamicSkin dynamicSkin) {
        if (dynamicSkin != null) {
            dynamicSkins.add(dynamicSkin);
        }
        return this;
    }

    public void clearSkins() {
        dynamicSkins.clear();
        targets.clear();
    }

    /**
     * When the package is loaded but no longer active, every target is reset to its defaults
     * instead of skinned.
     */
    public void applyTheme(Context context) {
        SkinPackage skinPackage = getSkinPackage(context);
        if (skinPackage == null)
            return;
        for (SkinTarget target : targets) {
            if (target == null)
                continue;
            if (skinPackage.isActive()) {
                target.applySkin(skinPackage.resources, skinPackage.packageName);
            } else {
                // 如果主题过期将主题置为默认主题
                target.resetSkin();
            }
        }
    }

    public void applyDynamic(Context context, String skinResKey, String skinResValue) {
        SkinPackage skinPackage = getSkinPackage(context);
        if (skinPackage == null)
            return;
        for (DynamicSkin dynamicSkin : dynamicSkins) {
            if (dynamicSkin == null)
                continue;
            if (skinPackage.isActive()) {
                // Stops at the first dynamic skin that returns true, so later entries are not
                // offered the key. When the package is inactive, setAttribute receives the raw
                // value instead of skin resources.
                if (dynamicSkin.applyResources(skinPackage.resources, skinPackage.packageName, skinResKey, skinResValue))
                    break;
            } else {
                if (dynamicSkin.setAttribute(skinResKey, skinResValue))
                    break;
            }
        }
    }
}
