/*
 * Starts InfoCommentActivity through Robolectric with a parent comment in its intent, then calls
 * resolveResultData directly with a CommentDataResult as if the loader had answered. The first
 * test checks that the reply lands in dataList and is drawn in the list. The second calls
 * onLoadMore before any result has arrived and passes if nothing throws.
 */
package com.mivaro.sports.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.entity.CommentDataResult;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.result.CommentListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InfoCommentActivityTest {

    @Test
    public void repliesTheLoaderHandsInAreListed() {
        CommentEntity parent = comment("c1", "parent comment");
        // putExtra accepts the CommentEntity only because it is Parcelable or Serializable;
        // content_id and contenttype go in as plain strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCommentActivity.class)
                .putExtra("content_id", "n100")
                .putExtra("contenttype", "2")
                .putExtra("comment_entity", parent);
        InfoCommentActivity activity = Robolectric.buildActivity(InfoCommentActivity.class, intent).setup().get();

        // retCode "0", totalCount 1 and a single comment make one successful page holding one
        // reply.
        CommentDataResult result = new CommentDataResult();
        result.retCode = "0";
        result.data = new CommentListData();
        result.data.totalCount = 1;
        result.data.comments = new ArrayList<>();
        result.data.comments.add(comment("r1", "first reply"));
        activity.resolveResultData(result);
        // Runs whatever resolveResultData posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.general_rv);
        // The RecyclerView is measured and laid out by hand at 1080 by 1920, so it creates the
        // child views that shows searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // dataList holds one entry after a page with one reply.
        assertEquals(1, activity.dataList.size());
        assertTrue(shows(list, "first reply"));
    }

    @Test
    public void loadMoreBeforeTheFirstResultDoesNotThrow() {
        // Only comment_entity is given; content_id and contenttype are left out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCommentActivity.class)
                .putExtra("comment_entity", comment("c1", "parent comment"));
        InfoCommentActivity activity = Robolectric.buildActivity(InfoCommentActivity.class, intent).setup().get();

        // onLoadMore gets null and runs before any resolveResultData call.
        activity.onLoadMore(null);
    }

    /**
     * Fills the fields the tests read, using the same value for id and commentId and "0" for both
     * counts.
     */
    private static CommentEntity comment(String id, String content) {
        CommentEntity entity = new CommentEntity();
        entity.id = id;
        entity.commentId = id;
        entity.content = content;
        entity.userName = "user";
        entity.nickName = "user";
        entity.praiseCount = "0";
        entity.replyCount = "0";
        return entity;
    }

    /**
     * Returns true when view or any descendant is a TextView whose text contains text, searching
     * depth-first.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
