/*
 * Robolectric test for BaseCommentFragment. It hosts the fragment in a bare AppCompatActivity and
 * feeds a comment page in which the signed-in user's comment is also the only hot comment. It then
 * opens the first hot comment's menu, clicks its entry and feeds a successful delete response.
 * Afterwards only the other user's comment may remain in dataList. The @After logout keeps the
 * static signed-in user from leaking into other tests.
 */
package com.mivaro.sports.comment.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.entity.CommentEntity;
import com.mivaro.sports.comment.entity.result.CommentPageData;
import com.mivaro.sports.comment.entity.result.CommentPageResult;
import com.mivaro.sports.modulepublic.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseCommentFragmentTest {

    @After
    public void signOut() {
        UserManager.logout();
    }

    @Test
    public void deletingOwnHotCommentRemovesThatCommentFromTheList() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup(), since AppCompatActivity refuses to create its
        // views under a non-AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        BaseCommentFragment fragment = BaseCommentFragment.newInstance("n100", "2", "title", "1", "", "0", "m1");
        // commitNow attaches the fragment synchronously, so its views exist before
        // resolveResultData is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        UserManager.saveUser("fan01", "tok", "球迷", null, null, null, false);
        // Here the helper's second argument is the user name, so r2 belongs to the signed-in
        // "fan01" and r1 to "fan02".
        CommentEntity mine = comment("r2", "fan01");
        CommentPageResult page = new CommentPageResult();
        page.retCode = "0";
        page.setTag("0");
        page.data = new CommentPageData();
        // This page type fills commentCount, commentList and hotList rather than the totalCount,
        // comments and hotComments fields the activity's page uses.
        page.data.commentCount = "2";
        page.data.commentList = new ArrayList<>(Arrays.asList(comment("r1", "fan02"), mine));
        page.data.hotList = new ArrayList<>(Arrays.asList(mine));
        fragment.resolveResultData(page);

        // The first hot comment's menu, then its delete entry; the wait keeps the menu tap out of
        // the 500 ms double-tap window of any earlier tap.
        Thread.sleep(600);
        // A bare View tagged 0 is passed to moreClickListener; it is added to the content view so
        // it sits in the activity's window.
        View hotItem = new View(activity);
        hotItem.setTag(0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(hotItem);
        fragment.moreClickListener.onClick(hotItem);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.popup_report_tv).performClick();
        BaseResult deleted = new BaseResult();
        deleted.retCode = "0";
        deleted.setTag("/client/comment/del.do");
        deleted.setTag2("0");
        // The delete response carries the delete path as its tag and "0" as tag2.
        fragment.resolveResultData(deleted);

        assertEquals(1, fragment.dataList.size());
        assertEquals("r1", fragment.dataList.get(0).commentId);
    }

    /**
     * Builds a comment with identical id and commentId, content "comment " plus the id, and zero
     * counts.
     */
    private static CommentEntity comment(String id, String userName) {
        CommentEntity entity = new CommentEntity();
        entity.id = id;
        entity.commentId = id;
        entity.content = "comment " + id;
        entity.userName = userName;
        entity.nickName = userName;
        entity.praiseCount = "0";
        entity.replyCount = "0";
        return entity;
    }
}
