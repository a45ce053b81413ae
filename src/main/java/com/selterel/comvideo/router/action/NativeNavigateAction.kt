/*
 * Starts ComVideoActivity for a native request. It parses the "video_id", "page_size" and
 * "page_index" headers as integers and passes them as int extras with the "navigate_from_native"
 * source tag. An absent header becomes 0. A null context or null request returns code 1 and starts
 * nothing. Otherwise the result is code 8 after the start.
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

class NativeNavigateAction : BaseAction(){
    override fun execute(context: Context?, request: ActionRequest?): ActionResult {
        val context = context ?: return ActionResult.Builder()
                .setCode(1)
                .setMessage("start activity fail because of context is null")
                .build()


        var video_id   = 0
        var page_size  = 0
        var page_index = 0

        val bundle = Bundle()
        // A header such as "abc" makes toInt throw NumberFormatException, which is caught here.
        // Since the tag and all ints are put only after all three parses, the bundle then stays
        // empty, yet the activity still starts.
        try{
            // This return leaves execute itself, not just the try block.
            val headers = request?.headers ?: return ActionResult.Builder()
                    .setCode(1)
                    .setMessage("request is null")
                    .build()
            val vId = headers["video_id"]
            video_id = vId?.toInt() ?: 0

            val pSize = headers["page_size"]
            page_size = pSize?.toInt() ?:0

            val pIndex = headers["page_index"]
            page_index = pIndex?.toInt() ?:0

            bundle.putString("common_video_provider","navigate_from_native")
            bundle.putInt("video_id",video_id)

            bundle.putInt("page_size",page_size)

            bundle.putInt("page_index",page_index)
        }catch(e:NumberFormatException){
            e.printStackTrace()
        }

        val intent = Intent(context, ComVideoActivity::class.java)
        intent.putExtras(bundle)
        // Any context that is not a FragmentActivity needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        if (context !is FragmentActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        }
        context.startActivity(intent)


        return ActionResult.Builder()
                .setCode(8)
                .build()
    }
}
