package com.zalnera.androidphone.ui.shortvideo;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.utils.DlistItemNavigator;

/**
 * Opens the space (home page) of a short video's uploader, through the app's link
 * "pptv://page/cate/vine/space?author=...".
 */
public class SpaceNavigator {

    public static Module.DlistItem createSpaceItem(String author) {
        Module.DlistItem item = new Module.DlistItem();
        item.target = "native";
        // The author is URL-encoded so characters such as & or = cannot break the query. A null
        // author becomes empty.
        item.link = "pptv://page/cate/vine/space?author=" + Uri.encode(author == null ? "" : author);
        return item;
    }

    public static void openSpace(Context context, String author) {
        DlistItemNavigator.jumpToLink(context, createSpaceItem(author), 0);
    }
}
