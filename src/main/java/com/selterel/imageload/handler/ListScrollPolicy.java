/*
 * Pauses or resumes the Fresco image pipeline from a status header, for use while a list scrolls.
 * Resume is checked before pause. Each request changes the pipeline only when its isPaused state
 * differs, so a repeated request leaves the state as it is.
 */
package com.selterel.imageload.handler;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class ListScrollPolicy extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) {

        String resumeStatus = request.getHeaders().get("");
        //pause status
        String pauseStatus = request.getHeaders().get("");
        ActionResult result = null;
        //resume status
        if (!TextUtils.isEmpty(resumeStatus) && resumeStatus.equals("resume")) {
            if (Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().resume();
            }
            result = new ActionResult.Builder()
                    .setCode(8)
                    .setMessage("resume success")
                    .build();

            //pause status
        } else if (!TextUtils.isEmpty(pauseStatus) && pauseStatus.equals("pause")) {
            if (!Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().pause();
            }
            result = new ActionResult.Builder()
                    .setCode(8)
                    .setMessage("pause success")
                    .build();
        } else {
            // Any other value, or no value, returns code 1 without touching the pipeline.
            result = new ActionResult.Builder()
                    .setCode(1)
                    .setMessage("not found the val which name is ImageLoadContract.ListScroll.STATUS")
                    .build();
        }

        return result;
    }
}
