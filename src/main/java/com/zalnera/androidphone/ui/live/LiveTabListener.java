/*
 * Callbacks that TVStationAdapter hands to its views: the inherited feed-dialog, dialog-action and
 * show-all callbacks, plus data-ready, ad-event and share callbacks.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;

public interface LiveTabListener extends FeedDialogCallback, DialogActions, ShowAllCommentView.ShowAllListener{
    
	void onDataReady();
	
	void onAdEvent(String url);

	/** The share button of the station title. */
	void onShare();
}
