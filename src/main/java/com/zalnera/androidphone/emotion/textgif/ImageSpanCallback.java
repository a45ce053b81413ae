/*
 * Callback for a loaded image span; CommentTextView treats end as inclusive.
 */
package com.zalnera.androidphone.emotion.textgif;

import com.facebook.widget.text.span.BetterImageSpan;

public interface ImageSpanCallback {

    public void onImageSpanLoaded(int start, int end, BetterImageSpan span, String imageId, String content);
}
