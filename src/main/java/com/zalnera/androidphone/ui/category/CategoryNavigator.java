package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlinkItem;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;

/**
 * Opens what a list item, module or link points at: "native" links go through
 * {@link DlistItemNavigator}, "html5" links open in {@link CategoryWebActivity}, other
 * targets ("outlink") in the system browser. The methods are the forms its callers use.
 */
public class CategoryNavigator {

    /**
     * The same as open(context, model, viewFrom): there is no request code and no push id.
     */
    public static boolean navigate(Context context, BaseModel model, int viewFrom) {
        return open(context, model, viewFrom);
    }

    /** A bubble's link: linktype "native" or "html5" is the target. */
    public static boolean navigate(Context context, BaseFansModel.BaseDataItem item, int viewFrom) {
        // item must not be null. Its linktype is used as the target.
        return open(context, item.title, item.linkurl, item.linktype, viewFrom);
    }

    /**
     * A request code of 0 or more gives startActivityForResult, but only when context is an
     * Activity.
     */
    public static boolean navigate(Context context, BaseModel model, int viewFrom, int requestCode) {
        return startActivity(context, toDlistItem(model), viewFrom, requestCode);
    }

    public static boolean open(Context context, BaseModel model, int viewFrom) {
        return startActivity(context, toDlistItem(model), viewFrom, -1, null);
    }

    public static boolean open(Context context, String title, String link, String target, int viewFrom) {
        DlistItem item = new DlistItem();
        item.title = title;
        item.link = link;
        item.target = target;
        return startActivity(context, item, viewFrom);
    }

    public static boolean openLink(Context context, String title, String link, String target, int viewFrom) {
        return open(context, title, link, target, viewFrom);
    }

    public static boolean openLink(Context context, BaseModel link, int viewFrom) {
        return open(context, link, viewFrom);
    }

    public static boolean openUrl(Context context, String title, String url, String target, int viewFrom) {
        return open(context, title, url, target, viewFrom);
    }

    public static boolean openItem(Context context, DlistItem item, int viewFrom) {
        return startActivity(context, item, viewFrom);
    }

    public static boolean openDlistItem(Context context, DlistItem item, int viewFrom) {
        return startActivity(context, item, viewFrom);
    }

    public static boolean openCategory(Context context, DlistItem item, int viewFrom) {
        return startActivity(context, item, viewFrom);
    }

    public static boolean jumpToLink(Context context, DlistItem item, int viewFrom) {
        return startActivity(context, item, viewFrom);
    }

    public static boolean jump(Context context, DlistItem item, int viewFrom, String pushId) {
        return startActivity(context, item, viewFrom, -1, pushId);
    }

    public static boolean openPushItem(Context context, DlistItem item, int viewFrom, String pushId) {
        return startActivity(context, item, viewFrom, -1, pushId);
    }

    public static boolean startActivity(Context context, DlistItem item, int viewFrom) {
        return startActivity(context, item, viewFrom, -1, null);
    }

    public static boolean startActivity(Context context, DlistItem item, int viewFrom, int requestCode) {
        return startActivity(context, item, viewFrom, requestCode, null);
    }

    /**
     * Returns false for a null context or item, an empty link, or a page no activity handles.
     * "native" links go to DlistItemNavigator with its answer returned, and requestCode is not
     * used for them.
     */
    private static boolean startActivity(Context context, DlistItem item, int viewFrom, int requestCode, String pushId) {
        if (context == null || item == null || TextUtils.isEmpty(item.link)) {
            return false;
        }
        if ("native".equals(item.target)) {
            return DlistItemNavigator.handleItemClick(context, item, viewFrom, pushId);
        }
        Intent intent;
        if ("html5".equals(item.target)) {
            intent = new Intent(context, CategoryWebActivity.class);
            ChannelType type = new ChannelType();
            // The web page's link travels as the channel type's recTypeInfo, under the "_type"
            // extra.
            type.recTypeInfo = item.link;
            type.setName(item.title);
            intent.putExtra("_type", type);
            intent.putExtra("view_from", viewFrom);
            if (!TextUtils.isEmpty(pushId)) {
                intent.putExtra("push_id", pushId);
            }
            if (!TextUtils.isEmpty(item.outFromPage)) {
                intent.putExtra("outFromPage", item.outFromPage);
            }
        } else {
            // Any other target, including null and "outlink", is opened as a VIEW of the link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
        }
        // This is sent before the start, so it happens even when no activity takes the intent.
        BipManager.sendInfo(intent, context, item.link);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // With a non-Activity context the request code is ignored and the start is a plain
            // one.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            LogUtils.error("no page for " + item.link + ": " + e);
            return false;
        }
        return true;
    }

    /** The item a model stands for: list items as they are, modules and links by their link. */
    static DlistItem toDlistItem(BaseModel model) {
        // A DlistItem is returned as it is, so later changes to the result touch the caller's
        // item. Other models give null, which startActivity answers with false.
        if (model instanceof DlistItem) {
            return (DlistItem) model;
        }
        DlistItem item = new DlistItem();
        if (model instanceof Module) {
            Module module = (Module) model;
            item.title = module.title;
            item.link = module.link;
            item.target = module.target;
        } else if (model instanceof DlinkItem) {
            DlinkItem link = (DlinkItem) model;
            item.title = link.title;
            item.link = link.link;
            item.target = link.target;
        } else {
            return null;
        }
        return item;
    }
}
