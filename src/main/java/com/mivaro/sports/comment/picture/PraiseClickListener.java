package com.mivaro.sports.comment.picture;

import android.view.View;

/**
 * Called with the item position, content id and praise state.
 */
public interface PraiseClickListener {
    void onPraiseClick(View view, int position, String contentId, boolean isPraise);
}
