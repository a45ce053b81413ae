package com.zalnera.androidphone.skin;

import android.content.res.Resources;

/**
 * A skin bound by key whose value can change at runtime, beyond the static resource of SkinTarget.
 */
public interface DynamicSkin extends SkinTarget {

    /**
     * Set skin attribute.
     *
     * @return {@code true} view responsible for the attribute key, {@code false} otherwise.
     */
    public boolean setAttribute(String key, String value);

    /**
     * Apply resources.
     *
     * @return {@code true} view responsible for the attribute key, {@code false} otherwise.
     */
    public boolean applyResources(Resources res, String pkgName, String key, String value);

    /**
     * get dynamic key
     */
    public String getKey();
    /**
     * set item value
     */
    public <T> void setValue(T t);
}
