/*
 * Receives downloaded byte counts, the total length and an end flag for a response.
 */
package com.mivaro.sports.comment.progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
