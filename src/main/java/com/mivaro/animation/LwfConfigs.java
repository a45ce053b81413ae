/*
 * Chainable, Parcelable settings for an asset-based item: asset name and path, an optional Arg,
 * tag and label text, a two-value pivot, and primary and secondary horizontal and vertical
 * placements. Each setter returns this so calls can be chained. isComplete checks only that asset
 * name and path are both non-empty; every other field may stay null. The Parcel constructor and
 * writeToParcel must keep one field order for an instance to survive a round trip.
 */
package com.mivaro.animation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LwfConfigs implements Parcelable {


    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean enabled;

    /**
     * Asset name
     */
    public LwfConfigs setAssetName(String assetName) {
        this.assetName = assetName;
        return this;
    }

    public String getAssetName() {
        return assetName;
    }

    private String assetName;
    private String assetPath;

    public LwfConfigs setAssetPath(String assetPath) {
        this.assetPath = assetPath;
        return this;
    }

    public String getAssetPath() {
        return assetPath;
    }

    private Arg arg;

    private String tagName;

    private String label;


    public LwfConfigs setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public String getTagName() {
        return tagName;
    }

    public LwfConfigs setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getLabel() {
        return label;
    }

    /**
     * [x,y]
     */
    public LwfConfigs setPivot(float[] pivot) {
        this.pivot = pivot;
        return this;
    }

    /**
     * [x,y]
     */
    private float[] pivot;

    public float[] getPivot() {
        // A null or wrongly sized pivot is replaced by [0,0] and kept, so later calls return that
        // same array; a three-element array from setPivot comes back here as [0,0].
        if (pivot == null || pivot.length != 2)
            pivot = new float[]{0, 0};
        return pivot;
    }

    public LwfConfigs() {
    }

    /**
     * Reads enabled, asset name, asset path, arg, tag, label, pivot, then primary horizontal,
     * primary vertical, secondary horizontal, secondary vertical, the same order writeToParcel
     * uses.
     */
    protected LwfConfigs(Parcel in) {
        enabled = in.readByte() != 0;
        assetName = in.readString();
        assetPath = in.readString();
        arg = in.readParcelable(Arg.class.getClassLoader());
        tagName = in.readString();
        label = in.readString();
        // createFloatArray returns null when null was written, so an unset pivot stays null until
        // getPivot fills it.
        pivot = in.createFloatArray();
        primaryHorizontal = in.readParcelable(HorizontalSite.class.getClassLoader());
        primaryVertical = in.readParcelable(VerticalSite.class.getClassLoader());
        secondaryHorizontal = in.readParcelable(HorizontalSite.class.getClassLoader());
        secondaryVertical = in.readParcelable(VerticalSite.class.getClassLoader());
    }

    /**
     * Picks the primary or secondary horizontal placement; either may be null when it was never
     * set.
     */
    public HorizontalSite horizontalSite(boolean primary) {
        return primary ? primaryHorizontal : secondaryHorizontal;
    }

    /**
     * Sets dynamic parameters
     */
    public LwfConfigs setArg(Arg arg) {
        this.arg = arg;
        return this;
    }

    /**
     * primary tag horizontal arguments
     */
    private HorizontalSite primaryHorizontal;

    /**
     * Secondary tag horizontal arguments
     */
    private HorizontalSite secondaryHorizontal;

    /**
     * primary tag vertical arguments
     */
    private VerticalSite primaryVertical;

    /**
     * Secondary tag vertical arguments
     */
    private VerticalSite secondaryVertical;

    /**
     * Sets the horizontal parameters of the main label
     */
    public LwfConfigs setPrimaryHorizontal(HorizontalSite primaryHorizontal) {
        this.primaryHorizontal = primaryHorizontal;
        return this;
    }

    public VerticalSite verticalSite(boolean primary) {
        return primary ? primaryVertical : secondaryVertical;
    }

    /**
     * Sets the vertical parameters of the main label
     */
    public LwfConfigs setPrimaryVertical(VerticalSite primaryVertical) {
        this.primaryVertical = primaryVertical;
        return this;
    }

    /**
     * Sets horizontal parameters of the secondary label
     */
    public LwfConfigs setSecondaryHorizontal(HorizontalSite secondaryHorizontal) {
        this.secondaryHorizontal = secondaryHorizontal;
        return this;
    }

    /**
     * Sets vertical parameters of the secondary label
     */
    public LwfConfigs setSecondaryVertical(VerticalSite secondaryVertical) {
        this.secondaryVertical = secondaryVertical;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LwfConfigs setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Arg getArg() {
        return arg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(assetName);
        dest.writeString(assetPath);
        dest.writeParcelable(arg, flags);
        dest.writeString(tagName);
        dest.writeString(label);
        // Writes the raw field, not getPivot's default, so an unset pivot stays null after
        // parcelling.
        dest.writeFloatArray(pivot);
        // Placements are written primary horizontal, primary vertical, secondary horizontal,
        // secondary vertical; the constructor reads them back in this order.
        dest.writeParcelable(primaryHorizontal, flags);
        dest.writeParcelable(primaryVertical, flags);
        dest.writeParcelable(secondaryHorizontal, flags);
        dest.writeParcelable(secondaryVertical, flags);
    }

    public static final Creator<LwfConfigs> CREATOR = new Creator<LwfConfigs>() {
        @Override
        public LwfConfigs createFromParcel(Parcel in) {
            return new LwfConfigs(in);
        }

        @Override
        public LwfConfigs[] newArray(int size) {
            return new LwfConfigs[size];
        }
    };

    public boolean isComplete() {
        // TextUtils.isEmpty treats null and "" alike, so each asset field needs at least one
        // character.
        return !TextUtils.isEmpty(assetName) && !TextUtils.isEmpty(assetPath);
    }
}
