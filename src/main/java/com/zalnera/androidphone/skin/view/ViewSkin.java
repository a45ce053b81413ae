/*
 * Skins an ordinary view from a resource: a matching skin name and tag key is looked up as a
 * resource name in the given package and passed to the inherited setSkinResource. If that fails,
 * the view falls back to its defaults. setAttribute restores the defaults when the skin and key
 * match.
 */
package com.zalnera.androidphone.skin.view;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalnera.androidphone.skin.DynamicSkin;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.target.SkinDrawableView;

import java.util.ArrayList;

/**
 *
 * 功能描述:普通资源换肤view
 */
public class ViewSkin extends SkinDrawableView implements DynamicSkin {

    private String skinName;
    private ArrayList<String> tags = new ArrayList<String>();

    public ViewSkin(View view, String skinName, Skin.SkinType type, int skin) {
        super(view,type,skin);
        this.skinName = skinName;
    }

    @Override
    public <T> void setValue(T t) {
        // Tags are compared by toString(), so duplicates are dropped and null is ignored.
        if (t != null && !tags.contains(t.toString())) {
            tags.add(t.toString());
        }
    }

    @Override
    public boolean applyResources(Resources resources, String packageName, String skin, String key) {
        if (resources == null || TextUtils.isEmpty(skin) || TextUtils.isEmpty(key)) {
            return false;
        }

        // Both the skin name and a key registered through setValue must match; otherwise nothing
        // changes and false is returned.
        if (skin.equals(skinName) && tags.contains(key)
                ) {
            // 获取资源文件名所对应的id
            int resid = resources.getIdentifier(key, "" + resourceType, packageName);
            // getIdentifier returns 0 when the package has no resource of that name and type, and
            // the 0 is passed on unchanged; when setSkinResource reports failure the default is
            // restored, and true is still returned because the key matched.
            if (!setSkinResource(view, resources, resid, skinType, defaultValue)) {
                Log.e("alexdoe skin", " alexdoe set skin failure " + attrName);

                // 设置失败,恢复默认
                restoreDefault();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setAttribute(String skin, String key) {
        boolean flag = false;
        if (!TextUtils.isEmpty(skin) && !TextUtils.isEmpty(key) && skin.equals(skinName) && tags.contains(key)){
            // On a match this resets the view to its default rather than applying any resource.
            super.restoreDefault();
            flag = true;
        }
        return flag;
    }

    @Override
    public String getKey() {
        return skinName;
    }

}
