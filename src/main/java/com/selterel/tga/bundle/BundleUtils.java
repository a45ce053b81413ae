/*
 * Reads a typed extra from an Intent or Bundle, choosing the getter from a type-name string.
 * Primitive names and their boxed class names map to the matching Bundle getter with a zero
 * default, and "java.lang.String" maps to getString. Any other type is tried as Serializable, then
 * as Parcelable. Any failure, including a null bundle or a null type name, is caught and ends in a
 * null return.
 */
package com.selterel.tga.bundle;

import android.content.Intent;
import android.os.Bundle;

import com.selterel.tga.core.DebugConfig;

public class BundleUtils {

    /**
     * Intent.getExtras returns null when the intent has no extras. The null bundle then fails
     * inside the getter, and the method returns null.
     */
    public static <T> T getExtraFromIntent(String typeStr, Intent intent, String extraKey) {
        return getExtraFromBundle(typeStr, intent.getExtras(), extraKey);
    }

    public static <T> T getExtraFromBundle(String typeStr, Bundle bundle, String extraKey) {
        try {
            // Keys are the names Class.getName gives, e.g. "int" for int.class and
            // "java.lang.Integer" for Integer.class. Both of these go to getInt.
            switch (typeStr) {
                case "java.lang.String":
                    return (T) bundle.getString(extraKey);
                case "char":
                case "java.lang.Character":
                    // A missing char extra comes back as the character '0', not the null
                    // character; the numeric cases default to zero instead.
                    return (T) new Character(bundle.getChar(extraKey, '0'));
                case "int":
                case "java.lang.Integer":
                    return (T) new Integer(bundle.getInt(extraKey, 0));
                case "long":
                case "java.lang.Long":
                    return (T) new Long(bundle.getLong(extraKey, 0L));
                case "float":
                case "java.lang.Float":
                    return (T) new Float(bundle.getFloat(extraKey, 0F));
                case "double":
                case "java.lang.Double":
                    return (T) new Double(bundle.getDouble(extraKey, 0D));
                case "byte":
                case "java.lang.Byte":
                    return (T) new Byte(bundle.getByte(extraKey, (byte) 0));
                case "short":
                case "java.lang.Short":
                    return (T) new Short(bundle.getShort(extraKey, (short) 0));
                // A missing extra, or a type that is neither Serializable nor Parcelable, falls
                // through both attempts to the null return.
                default:
                    // other types: try Serializable first, then Parcelable
                    try {
                        Object object = bundle.getSerializable(extraKey);
                        object = object == null ? null : object;
                        if (object != null) {
                            return (T) object;
                        }
                    } catch (Exception e) {
                        // Read failures are printed only in debug builds, and the Parcelable
                        // attempt still runs afterwards.
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Object object = bundle.getParcelable(extraKey);
                        object = object == null ? null : object;
                        if (object != null) {
                            return (T) object;
                        }
                    } catch (Exception e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
            }
        } catch (Exception e) {
            // This outer catch always prints, e.g. the NullPointerException from a null bundle or
            // from switching on a null type name.
            e.printStackTrace();
        }
        return null;
    }

}
