/*
 * Declares requestListener(), the SDK-listener lookup that the QQ and Qzone share channels
 * implement.
 */
package com.zalnera.androidphone.ui.share.qq;

public interface ShareResourceReleaser {

    void requestListener();

}
