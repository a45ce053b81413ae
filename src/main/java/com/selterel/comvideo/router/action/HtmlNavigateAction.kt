/*
 * Starts ComVideoActivity for a request from the HTML side. The "video_info_json" header is passed
 * on unchanged in the intent extras, next to the "navigate_from_html" source tag. A null context
 * or null request returns code 1 with a message and starts nothing. Otherwise the activity starts
 * and the result carries code 8.
 */
package com.selterel.comvideo.router.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.selterel.comvideo.video.ComVideoActivity
import com.selterel.tga.core.action.ActionResult
import com.selterel.tga.core.action.BaseAction
import com.selterel.tga.core.execution.ActionRequest
import com.selterel.utils.log.Logger2

class HtmlNavigateAction : BaseAction(){
    override fun execute(context: Context?, request: ActionRequest?): ActionResult {
        val context = context ?: return ActionResult.Builder()
                .setCode(1)
                .setMessage("start activity fail because of context is null")
                .build()
        val headers = request?.headers ?: return ActionResult.Builder()
                .setCode(1)
                .setMessage("request is null")
                .build()
        // A missing header is not treated as an error; the extra is then stored as null.
        val jumpjson = headers["video_info_json"]

        val bundle = Bundle()
        bundle.putString("common_video_provider","navigate_from_html")

        bundle.putString("video_info_json",jumpjson)

        Logger2.debug("jumpjson=$jumpjson")
        val intent = Intent(context, ComVideoActivity::class.java)
        intent.putExtras(bundle)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, so any context that is not a FragmentActivity gets it.
        if (context !is FragmentActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
        return ActionResult.Builder()
                .setCode(8)
                .build()
    }
}
