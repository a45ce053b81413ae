/*
 * Empty Handler subtype that NativeAdLoader extends anonymously for its timeout and result
 * messages.
 */
package com.zalnera.android.ad.nativead;

import android.os.Handler;

public class AdHandler extends Handler {

}
