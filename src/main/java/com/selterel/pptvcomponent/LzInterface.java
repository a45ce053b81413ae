/*
 * Values the host app supplies: a money type name, its resource id, and a cache directory path for
 * each directory name.
 */
package com.selterel.pptvcomponent;

public interface LzInterface {
    String getMoneyType();

    int getMoneyResId();

    String getCacheDirPath(String dirName);
}
