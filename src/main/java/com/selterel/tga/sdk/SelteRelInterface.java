/*
 * Host hooks that return a cache directory path for a given path, a money type string and a money
 * resource id.
 */
package com.selterel.tga.sdk;

public interface SelteRelInterface {

    String getCacheDirPath(String path);

    String getMoneyType();

    int getMoneyResId();
}
