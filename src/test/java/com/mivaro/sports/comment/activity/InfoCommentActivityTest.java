/*
 * Robolectric tests for InfoCommentActivity, which is launched with a parent comment in its
 * intent. Each test hands result objects straight to resolveResultData, then checks the activity's
 * dataList and, in one case, its rendered rows. One case covers a reply page, one covers
 * onLoadMore before any result arrives, and one covers the signed-in user deleting a comment from
 * the hot list. That last case goes through the popup menu and a simulated delete response.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.entity.CommentDataResult;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.result.CommentListData;
import com.mivaro.sports.comment.entity.result.CommentPageData;
import com.mivaro.sports.comment.entity.result.CommentPageResult;
import com.mivaro.sports.modulepublic.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InfoCommentActivityTest {

    /**
     * UserManager is used through static calls, so a user saved in one test would still be signed
     * in for the next unless logged out here.
     */
    @After
    public void signOut() {
        UserManager.logout();
    }

    @Test
    public void repliesTheLoaderHandsInAreListed() {
        // The parent comment goes in as the comment_entity extra; content_id and contenttype are
        // the other extras read on launch.
        CommentEntity parent = comment("c1", "parent comment");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCommentActivity.class)
                .putExtra("content_id", "n100")
                .putExtra("contenttype", "2")
                .putExtra("comment_entity", parent);
        // setup() runs the activity through create, start and resume, so its views exist before
        // results are fed in.
        InfoCommentActivity activity = Robolectric.buildActivity(InfoCommentActivity.class, intent).setup().get();

        // A reply page with retCode "0", totalCount 1 and a single comment r1 whose text is "first
        // reply".
        CommentDataResult result = new CommentDataResult();
        result.retCode = "0";
        result.data = new CommentListData();
        result.data.totalCount = 1;
        result.data.comments = new ArrayList<>();
        result.data.comments.add(comment("r1", "first reply"));
        activity.resolveResultData(result);
        // Runs the work queued on the main looper, so list updates posted by resolveResultData
        // happen before the views are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // A RecyclerView creates its child rows only after measure and layout; without these calls
        // shows() would find no text at 1080 by 1920.
        RecyclerView list = activity.findViewById(R.id.general_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // One reply in the result gives exactly one entry in dataList, and its text must appear in
        // a laid-out row.
        assertEquals(1, activity.dataList.size());
        assertTrue(shows(list, "first reply"));
    }

    @Test
    public void loadMoreBeforeTheFirstResultDoesNotThrow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCommentActivity.class)
                .putExtra("comment_entity", comment("c1", "parent comment"));
        InfoCommentActivity activity = Robolectric.buildActivity(InfoCommentActivity.class, intent).setup().get();

        // The test passes only if onLoadMore with a null argument returns without throwing while
        // no page has been loaded.
        activity.onLoadMore(null);
    }

    @Test
    public void deletingOwnHotCommentRemovesThatCommentFromTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCommentActivity.class)
                .putExtra("comment_entity", comment("c1", "parent comment"));
        InfoCommentActivity activity = Robolectric.buildActivity(InfoCommentActivity.class, intent).setup().get();
        // Signs in as "fan01", the same user name that is set on comment r2 below.
        UserManager.saveUser("fan01", "tok", "球迷", null, null, null, false);
        CommentEntity mine = comment("r2", "my comment");
        mine.userName = "fan01";
        CommentPageResult page = new CommentPageResult();
        page.retCode = "0";
        page.setTag("0");
        page.data = new CommentPageData();
        page.data.totalCount = "2";
        // r1 belongs to "user" and r2 to "fan01"; the same r2 object is also the only hot comment,
        // so one delete must take it out of the list.
        page.data.comments = new ArrayList<>(Arrays.asList(comment("r1", "other comment"), mine));
        page.data.hotComments = new ArrayList<>(Arrays.asList(mine));
        activity.resolveResultData(page);

        // The first hot comment's menu, then its delete entry; the wait keeps the menu tap out of
        // the 500 ms double-tap window of any earlier tap.
        Thread.sleep(600);
        // A bare View tagged 0 is given to the menu listener in place of a list row; adding it to
        // the content view gives it a parent in the activity's window.
        View hotItem = new View(activity);
        hotItem.setTag(0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(hotItem);
        activity.contextMenuListener.onClick(hotItem);
        // Robolectric records each popup it shows, so the latest one is the menu opened by the
        // click above.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.popup_report_tv).performClick();
        // A successful delete response, tagged with the delete path and with tag2 "0".
        BaseResult deleted = new BaseResult();
        deleted.retCode = "0";
        deleted.setTag("/client/comment/del.do");
        deleted.setTag2("0");
        activity.resolveResultData(deleted);

        // Of the two comments, only r1 (another user's) may remain after the delete.
        assertEquals(1, activity.dataList.size());
        assertEquals("r1", activity.dataList.get(0).commentId);
    }

    /**
     * Builds a comment whose id and commentId are both the given id, with zero praise and reply
     * counts and user name "user".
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
     * Depth-first search of the view tree; true as soon as any TextView's text contains the given
     * string.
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
