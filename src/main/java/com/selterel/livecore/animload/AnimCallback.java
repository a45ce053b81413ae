/*
 * Receives a loader's outcome: a result on success, or an integer code with its cause on failure.
 */
package com.selterel.livecore.animload;

import com.selterel.livecore.animload.entity.AnimResult;

public interface AnimCallback<T> {

    void onResult(AnimResult<T> result);

    void onError(int code, Throwable t);
}
