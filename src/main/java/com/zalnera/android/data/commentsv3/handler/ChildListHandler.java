/*
 * Lists the child replies of one feed, reusing FeedListHandler's options, query and parsing;
 * refName fills the {feedid} slot.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

//跟帖列表
public class ChildListHandler extends FeedListHandler {

    public ChildListHandler(Context context, FeedListOptions options) {
        super(context, options);
        this.url = "http://apicdn.sc.ixraren.com/sc/v3/{platform}/feed/{feedid}/child/list";
    }

}
