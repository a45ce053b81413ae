/*
 * Callback that receives a loaded danmu segment.
 */
package com.zalnera.androidphone.danmu;

import com.zalnera.androidphone.danmu.data.DanmuSegment;

public interface DanmuDataCallback {
    void onDanmuData(DanmuSegment segment);
}
