package com.zalnera.androidphone.skin.target;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.SkinTarget;

/**
 * A view bound to one skin resource: the app's own resource (its id, or only a name) is looked up
 * by entry name and type in the skin package and set on the view as its background, image, text
 * colour or text; without a match the view goes back to the app's default resource.
 */
public class SkinDrawableView implements SkinTarget {
    /** Skin index: the app's own resource is shown. */
    public static final int INDEX_DEFAULT = 0;
    /** Skin index: the skin package's resource shows while the view is pressed. */
    public static final int INDEX_SKIN_PRESSED = 1;
    /** Skin index: the skin package's resource is shown. */
    public static final int INDEX_SKIN = 2;

    protected View view;
    protected Skin.SkinType skinType;
    protected Skin.ResType resourceType;
    /** The app's own resource id, 0 when the target was bound by name only. */
    protected int defaultValue;
    /** The resource's entry name, looked up in the skin package. */
    protected String attrName;

    private boolean pressed;
    private int skinIndex = INDEX_DEFAULT;
    private Resources skinResources;
    private int skinResId;

    /**
     * A resId with no entry name leaves attrName null, so no skin resource is ever looked up for
     * this target.
     */
    public SkinDrawableView(View view, Skin.SkinType skinType, int resId) {
        this(view, skinType, entryName(view, resId));
        // Set after the delegated constructor, which leaves it 0 for name-only targets.
        this.defaultValue = resId;
    }

    public SkinDrawableView(View view, Skin.SkinType skinType, String attrName) {
        this.view = view;
        this.skinType = skinType;
        this.resourceType = getResType(skinType);
        this.attrName = attrName;
    }

    private static String entryName(View view, int resId) {
        try {
            // Any failure, such as an unknown id, gives null rather than an exception.
            return view.getContext().getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The enum name of the result is the type argument to getIdentifier in applySkin, so it must
     * match a resource type such as color.
     */
    public static Skin.ResType getResType(Skin.SkinType skinType) {
        switch (skinType) {
            case bgColor:
            case textColor:
                return Skin.ResType.color;
            case text:
                return Skin.ResType.string;
            default:
                return Skin.ResType.drawable;
        }
    }

    /**
     * Sets the resource on the view as the skin type says; a pressed resource shows only while the
     * view is pressed, over what the view shows now. False when the view can't take that type or
     * the resource is not found.
     */
    public static boolean applyToView(View view, Resources res, int resId, Skin.SkinType skinType, boolean pressed) {
        // The view's current look becomes the unpressed state: the image for srcDrawable on an
        // ImageView, the text colours for textColor on a TextView, otherwise the background.
        Drawable normal = null;
        ColorStateList normalColor = null;
        if (view instanceof ImageView && skinType == Skin.SkinType.srcDrawable) {
            normal = ((ImageView) view).getDrawable();
        } else if (view instanceof TextView && skinType == Skin.SkinType.textColor) {
            normalColor = ((TextView) view).getTextColors();
        } else {
            normal = view.getBackground();
        }
        return applyToView(view, res, resId, skinType, pressed, normal, normalColor);
    }

    private static boolean applyToView(View view, Resources res, int resId, Skin.SkinType skinType, boolean pressed,
                                       Drawable normal, ColorStateList normalColor) {
        // An id of 0 or less means not found, since getIdentifier returns 0 then. It yields false,
        // and apply() falls back to the default.
        if (view == null || res == null || resId <= 0 || skinType == null) {
            return false;
        }
        try {
            switch (skinType) {
                case bgColor:
                    if (pressed) {
                        // Pressed colour: a state list showing the colour only while pressed and
                        // the normal drawable otherwise.
                        view.setBackground(pressedDrawable(new ColorDrawable(res.getColor(resId)), normal));
                    } else {
                        view.setBackgroundColor(res.getColor(resId));
                    }
                    return true;
                case bgDrawable:
                    view.setBackground(pressed ? pressedDrawable(res.getDrawable(resId), normal) : res.getDrawable(resId));
                    return true;
                case srcDrawable:
                    if (!(view instanceof ImageView)) {
                        return false;
                    }
                    ((ImageView) view).setImageDrawable(pressed ? pressedDrawable(res.getDrawable(resId), normal) : res.getDrawable(resId));
                    return true;
                case textColor:
                    if (!(view instanceof TextView)) {
                        return false;
                    }
                    // Pressed text takes the skin's default colour. Every other state takes the
                    // normal colours' default, or the skin's own default when there are none.
                    // Other states of either list are dropped.
                    ColorStateList colors = res.getColorStateList(resId);
                    ((TextView) view).setTextColor(pressed
                            ? new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                            new int[]{colors.getDefaultColor(), normalColor == null ? colors.getDefaultColor() : normalColor.getDefaultColor()})
                            : colors);
                    return true;
                case text:
                    if (!(view instanceof TextView)) {
                        return false;
                    }
                    ((TextView) view).setText(res.getString(resId));
                    return true;
                default:
                    return false;
            }
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private static Drawable pressedDrawable(Drawable pressed, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        // Pressed is added first because a StateListDrawable uses the first matching entry, and
        // the empty state set matches everything.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Without a normal drawable, the list shows nothing while the view is not pressed.
        if (normal != null) {
            states.addState(new int[]{}, normal);
        }
        return states;
    }

    /**
     * Sets a skin package's resource on the view; the other states of a pressed target show the
     * app's default resource. True when it was set.
     */
    public boolean setSkinResource(View view, Resources res, int resId, Skin.SkinType skinType, int defaultValue) {
        boolean success;
        // A pressed target with an app resource uses that resource as the normal state, so
        // applying a skin again builds on the app's resource rather than on the previous state
        // list.
        if (pressed && defaultValue > 0 && view != null) {
            Resources own = view.getContext().getResources();
            Drawable normal = null;
            ColorStateList normalColor = null;
            try {
                if (skinType == Skin.SkinType.textColor) {
                    normalColor = own.getColorStateList(defaultValue);
                } else if (skinType == Skin.SkinType.bgColor) {
                    normal = new ColorDrawable(own.getColor(defaultValue));
                } else if (skinType != Skin.SkinType.text) {
                    normal = own.getDrawable(defaultValue);
                }
            } catch (Resources.NotFoundException e) {
                // the view's current look stays the normal state
            }
            success = applyToView(view, res, resId, skinType, true, normal, normalColor);
        } else {
            success = applyToView(view, res, resId, skinType, pressed);
        }
        // The index changes only on success; on failure apply() resets it through restoreDefault.
        if (success) {
            skinIndex = pressed ? INDEX_SKIN_PRESSED : INDEX_SKIN;
        }
        return success;
    }

    /**
     * Puts the app's own resource back on the view; a target bound by name only has none and keeps
     * what the view shows.
     */
    public void restoreDefault() {
        // A name-only target (defaultValue 0) keeps the view's look but still reports
        // INDEX_DEFAULT.
        if (defaultValue > 0 && view != null) {
            applyToView(view, view.getContext().getResources(), defaultValue, skinType, false);
        }
        skinIndex = INDEX_DEFAULT;
    }

    /** This target's resource then shows only while the view is pressed. */
    public SkinDrawableView toPressed() {
        pressed = true;
        return this;
    }

    /**
     * Sets the skin resource that applySkin found, or the default when the skin package has none
     * under this target's name.
     */
    public void apply() {
        // A skinResId of 0, from no match or no skin resources, fails and restores the default.
        if (!setSkinResource(view, skinResources, skinResId, skinType, defaultValue)) {
            restoreDefault();
        }
    }

    @Override
    public void applySkin(Resources res, String pkgName) {
        skinResources = res;
        // Cleared first, so a name the new skin lacks does not keep the previous skin's id.
        skinResId = 0;
        if (res != null && !TextUtils.isEmpty(attrName)) {
            skinResId = res.getIdentifier(attrName, "" + resourceType, pkgName);
        }
        apply();
    }

    @Override
    public void resetSkin() {
        restoreDefault();
    }

    @Override
    public int getSkinIndex(View view) {
        // Gives -1 for any view other than the bound one.
        return view != null && view == this.view ? skinIndex : -1;
    }
}
