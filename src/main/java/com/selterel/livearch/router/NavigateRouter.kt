/*
 * Turns in-app navigation requests into MdRouter actions: every route call here builds an
 * ActionRequest tagged navigate_provider, names the target action and passes every parameter as a
 * string, so ints and booleans go through toString first. Card navigation runs through one chain,
 * gotoCard to gotoCardInRoom to gotoCardAction, and each step fills in a default before the
 * request is sent. Only showLoginDialog and gotoBuyGuard read the router's response, and they only
 * log its message and code.
 */
package com.selterel.livearch.router

import android.content.Context
import com.selterel.tga.core.MdRouter
import com.selterel.tga.core.execution.ActionRequest
import com.selterel.livearch.utils.ToastUtils2
import com.selterel.utils.log.Logger2

class NavigateRouter {
    companion object {
        private const val TAG = "navigate_provider"

        fun showLoginDialog(context: Context?) {
            val callResponse = MdRouter.instance().route(context,
                    ActionRequest.Builder()
                            .setTag(TAG)
                            .setName("gotoLoginDialog")
                            .build())
            Logger2.debug(callResponse.message + "---" + callResponse.code)
        }


        /**
         * Opens the user's sign-in, as the login dialog does.
         */
        fun openUser(context: Context?) {
            // Delegates entirely to showLoginDialog, so it sends the same gotoLoginDialog request.
            showLoginDialog(context)
        }

        fun gotoRoom(content: Context?,roomId:Int){
            MdRouter.instance().route(content,
                    ActionRequest.Builder()
                            .setTag(TAG)
                            .setName("gotoRoomAction")
                            .putParam("roomId",roomId.toString())
                            .build())
        }


        fun gotoCard(content: Context? , uid:String?){
            // Fills in "0" as the room uid, so callers with no room still reach gotoCardAction.
            gotoCardInRoom(content,"0",uid)
        }

        fun gotoCardInRoom(content: Context? ,roomUid:String? , uid:String?){
            // Stealthy is fixed to false here; only direct callers of gotoCardAction can send
            // true.
            gotoCardAction(content,roomUid,uid,false)
        }

        fun gotoBuyGuard(content: Context?, avatar:String, toUserId:Int){
            // A null context returns silently, with no toast and no route.
            if(content == null) return
            // Non-positive ids stop before routing and show a toast instead, so toUserId 0 never
            // reaches MdRouter.
            if(toUserId <= 0) {
                ToastUtils2.showText(content,"信息获取失败")
                return
            }
            val callResponse = MdRouter.instance().route(content,
                    ActionRequest.Builder()
                            .setTag(TAG)
                            .setName("gotoBuyGuard")
                            .putParam("avatar",avatar)
                            .putParam("toUserId",toUserId.toString())
                            .build())
            Logger2.debug(callResponse.message + "---" + callResponse.code)
        }

        /**
         * The stealthy flag travels as the string "true" or "false", while roomUid and uid are
         * passed through as given, null included.
         */
        fun gotoCardAction(content: Context? , roomUid:String? ,
                                   uid:String? , stealty : Boolean){
            MdRouter.instance().route(content,
                    ActionRequest.Builder()
                            .setTag(TAG)
                            .setName("gotoCardAction")
                            .putParam("roomId",roomUid)
                            .putParam("uId",uid)
                            .putParam("stealthy",stealty.toString())
                            .build())
        }

        fun gotoVehicleMall(context: Context?){
            MdRouter.instance().route(context,ActionRequest.Builder()
                    .setTag(TAG)
                    .setName("gotoVehicleMall")
                    .build())
        }

        /**
         * The page index is sent as text, so itemPage 2 becomes "2".
         */
        fun gotoBuyVip(context: Context?,itemPage: Int){
            MdRouter.instance().route(context,ActionRequest.Builder()
                    .setTag(TAG)
                    .setName("gotoBuyVip")
                    .putParam("itemPage",itemPage.toString())
                    .build())
        }

        fun gotoWebview(context:Context?,url : String?,activityTitle:String?){
            MdRouter.instance().route(context,ActionRequest.Builder()
                    .setTag(TAG)
                    .setName("page_webview")
                    .putParam("url",url)
                    .putParam("activityTitle",activityTitle)
                    .build())
        }


    }
}
