/*
 * A callback for body-read progress, called by ProgressResponseBody.
 */
package com.mivaro.sports.modulepublic.progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean localFlag);
}
