/*
 * Gives the caller an action's outcome in one of two modes. Built with a result, it is
 * synchronous: code, message and category are copied at once, and getData returns the stored data.
 * Built with a Future, getData blocks up to the timeout, then copies the result; any failure sets
 * an error code and message and returns null. In that mode the status fields are only filled by
 * getData, so read them after calling it.
 */
package com.selterel.tga.core.execution;

import android.os.Looper;
import android.support.annotation.Nullable;

import com.selterel.tga.bundle.LogUtils2;
import com.selterel.tga.core.DebugConfig;
import com.selterel.tga.core.action.ActionResult;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ActionResponse {

    private String message;
    private int code;
    private int category;
    private ResponseData data;
    private Future<ActionResult> future;
    /**
     * Only Builder.build clears this, and only when a result was supplied.
     */
    private boolean async = true;
    /**
     * The wait in getData, in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
     */
    private int timeout = 30 * 1000;

    private ActionResponse() {
    }

    /**
     * Besides building the data object, this overwrites the response's code, message and category
     * from the result; this is the only place those fields get set.
     */
    private ResponseData applyResult(ActionResult result) {
        ResponseData responseData = new ResponseData();
        responseData.strings = result.getStrings();
        responseData.objects = result.getObjects();
        code = result.getCode();
        message = result.getMessage();
        category = result.getCategory();
        return responseData;
    }

    @Nullable
    public ResponseData getData() {
        try {
            if (!async) {
                return data;
            }
            // Blocking on the main thread is refused only in debug mode. The exception thrown here
            // goes to the last catch, which rethrows it in debug.
            if (Looper.getMainLooper() == Looper.myLooper() && DebugConfig.isDebug()) {
                throw new RuntimeException("the async action can not run the MainThread");
            }
            // Each async call waits on the future again and re-applies its result.
            data = applyResult(future.get(timeout, TimeUnit.MILLISECONDS));
            LogUtils2.logError("code : " + code + "  msg: " + message);
            return data;
        } catch (CancellationException cancel) {
            code = 9;
            message = cancel.getMessage();
            LogUtils2.logError("code : " + code + "  msg: " + message);
            return null;
        } catch (ExecutionException ex) {
            code = 1;
            message = ex.getMessage();
            LogUtils2.logError("code : " + code + "  msg: " + message);
            return null;
        } catch (TimeoutException e) {
            code = 16;
            message = e.getMessage();
            LogUtils2.logError("code : " + code + "  msg: " + message);
            return null;
        } catch (Exception ex) {
            code = 1;
            message = ex.getMessage();
            if (DebugConfig.isDebug() && ex instanceof RuntimeException) {
                throw ((RuntimeException) ex);
            }
            LogUtils2.logError("code : " + code + "  msg: " + message);
            return null;
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public int getCategory() {
        return category;
    }

    public static class Builder {
        private ActionResult result;
        private Future<ActionResult> future;

        public Builder setResult(ActionResult result) {
            this.result = result;
            return this;
        }

        public Builder setFuture(Future<ActionResult> future) {
            this.future = future;
            return this;
        }

        public ActionResponse build() {
            ActionResponse response = new ActionResponse();
            // A non-null result wins: async becomes false and data is filled now. The future is
            // still stored, but getData never reads it.
            if (result != null) {
                response.async = false;
                response.data = response.applyResult(result);
            }
            response.future = future;
            return response;
        }
    }

    public static class ResponseData {

        private Map<String, String> strings;
        private Map<String, Object> objects;

        public Map<String, Object> getObjects() {
            return objects;
        }
    }

}
