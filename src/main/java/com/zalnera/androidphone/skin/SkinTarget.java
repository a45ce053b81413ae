/*
 * Contract for a view binding that applies, resets and locates its skin.
 */
package com.zalnera.androidphone.skin;

import android.content.res.Resources;
import android.view.View;

public interface SkinTarget {
    public void applySkin(Resources res, String pkgName);

    public void resetSkin();

    public int getSkinIndex(View view);
}
