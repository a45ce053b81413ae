/*
 * Maps a clicked user-center item's numeric type to one UsercenterClickHelper action, passing the
 * item and context through unchanged. Types 3, 4 and 103 also pass a fixed integer as the third
 * argument. Types 101/102 and 105/106 share an action.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.androidphone.ui.usercenter.actions.UsercenterClickHelper;

/**
 * 不设置的item类别统一在此进行路由分发
 */

public class UsercenterItemRouter {


    /**
     * Routes by numeric item type: 3 live, 4 channel, 101/102 download list, 103 downloaded file, 104
     * folder, 105/106 history, 107 category module. Any other type does nothing.
     */
    public static void dispatch(UsercenterItemModel.ItemData data, Context ctx) {
        // data must be non-null, because its type field is read before any check. No default
        // branch exists, so an unmatched type returns without side effects.
        switch (data.type) {
            case 3:
                UsercenterClickHelper.playLiveItem(data, ctx, 6);
                break;
            case 4:
                UsercenterClickHelper.playChannel(data, ctx, 32);
                break;
            case 101:
            case 102:
                UsercenterClickHelper.openDownloadList(data, ctx);
                break;
            case 103:
                UsercenterClickHelper.playDownloadedFile(data, ctx, 9);
                break;
            case 104:
                UsercenterClickHelper.openDownloadFolder(data, ctx);
                break;
            case 105:
            case 106:
                UsercenterClickHelper.openHistory(data, ctx);
                break;
            case 107:
                UsercenterClickHelper.openCategoryModule(data, ctx);
                break;
        }

    }
}
