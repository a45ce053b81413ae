package com.zalnera.androidphone.ui.selterel.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selterel.tga.sdk.callback.IRoute;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

/**
 * The live rooms open their web pages in the app's own web page (CategoryWebActivity).
 */
public class SelteRelRoute implements IRoute {

    @Override
    public boolean jumpWebViewActivity(Context context, String url, String title) {
        // A null context or an empty url starts nothing and returns false.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The url goes in recTypeInfo and the title in name. The title may be null.
        // CategoryWebActivity gets them through the "_type" extra.
        ChannelType type = new ChannelType();
        type.recTypeInfo = url;
        type.name = title;
        Intent intent = new Intent(context, CategoryWebActivity.class);
        intent.putExtra("_type", type);
        context.startActivity(intent);
        return true;
    }
}
