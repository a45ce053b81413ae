package com.geetest.gt3unbindsdk.Bind;

import com.geetest.sdk.R;

/**
 * The animation of the wait screen.
 */
class GifResourceProvider {
    int getGifResource() {
        // Uses the SDK's own R class, so the drawable must be packaged with the SDK.
        return R.drawable.gt3_wait_loading;
    }
}
