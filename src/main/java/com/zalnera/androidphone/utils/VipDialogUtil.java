/*
 * Helpers for the member-only download prompt and related icons. createVipDialog builds a
 * two-button dialog whose confirm action opens the member centre activity for a logged-in user, or
 * starts login otherwise. The other methods style the download button, the member icon and episode
 * list items from numeric codes.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;

/**
 *
 * <pre>
 * 会员逻辑控制
 * </pre>
 */
public class VipDialogUtil {


    /**
     * 创建开通会员提示对话框
     * @param context 当前界面
     * @param aid 专辑id
     * @param fromVid 来源vid，为0时不传
     */
    public static Dialog createVipDialog(final Context context, final String aid, final long fromVid) {
        // Cancel only dismisses the dialog; confirm calls openVipCenter and does not dismiss it
        // here.
        return new SimpleDialog.Builder(context)
                .setContent("此视频为仅限会员下载\n        是否开通会员？")
                .setCancelButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setConfirmButton("去开通", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openVipCenter(context, aid, fromVid);
            }
        }).create();
    }

    /**
     * Does nothing unless the context is an Activity. The album id is always passed, but fromvid
     * is added only when it is non-zero, so a zero vid leaves the extra absent. A user who is not
     * logged in gets PPTVAuth.login with the fixed code 10038 and an empty bundle array instead.
     */
    private static void openVipCenter(Context context, String aid, long fromVid) {
        if(context instanceof Activity){
            if(AccountPreferences.getLogin(context)){
                Intent intent = new Intent(context, UserCenterVipActivity.class);
                intent.putExtra("aid", aid);
                if(fromVid != 0){
                    intent.putExtra("fromvid", fromVid);
                }
                context.startActivity(intent);
            }else{
                PPTVAuth.login(context, 10038, new Bundle[0]);
            }
        }
    }

    /**
     * Returns true for every input.
     */
    public static boolean shouldShow(Context context, int downloadFormat, Dialog vipDialog){
        return true;
    }

    /**
     *
     * 配置下载按钮
     */
    public static void setDownloadIcon(View downloadll, ImageView downloadimg, int format) {


        //设置下载按钮图标
        downloadimg.setImageResource(R.drawable.download_new_selector);
        // The same icon and clickable state are applied for every format value.
        downloadll.setClickable(true);

    }


    public static void setVipIcon(ImageView vipIcon, int clarityOnLine) {
        // Only the value 3 shows the member icon; any other value hides it with GONE, so it takes
        // no layout space.
        if (clarityOnLine == 3) {
            vipIcon.setImageResource(R.drawable.video_icon_vip);
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 针对剧集列表item 开通会员提示设置
     * @param status 视频收费状态
     */
    public static void setSerialItemStyle(Context context, TextView serialTV, int status){
        if(context != null && serialTV != null){
            // Statuses 1 and 2 share the disabled colour and background; any other value,
            // including 0, gets the normal item style. A null context or view leaves the view
            // unchanged.
            switch (status){
                case 1 :
                case 2 :
                    serialTV.setTextColor(context.getResources().getColor(R.color.live_disable));
                    serialTV.setBackgroundResource(R.drawable.serial_deny_download_bg);
                    break;
                default:
                    serialTV.setBackgroundResource(R.drawable.serial_item_bg);
                    serialTV.setTextColor(context.getResources().getColor(R.color.serial_item));
                    break;
            }
        }
    }


}
