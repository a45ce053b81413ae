/*
 * Drives CommentPresenter against canned answers from the local server rule and reads the results
 * back through Page, which records the calls the presenter makes to show things: rows in order,
 * the total count, the top list, the reply dialog and the error flag. Answers arrive off the main
 * thread, so tests poll by idling the Robolectric main looper and sleeping until Page changes. The
 * send throttles in CommentPresenter and DetailUtils are static fields, so tearDown resets them by
 * reflection after every test; otherwise a post in one test would block posts in the next. The
 * last two tests check CommentListAdapter's first group row and PatternReplacer alone.
 */
package com.zalnera.androidphone.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.PatternReplacer;
import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A video's comments come from the comment server (here on 127.0.0.1); a posted one shows at once. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    /**
     * One top comment and two new comments, with next-page token p2; the first test expects a
     * count of 3, which matches the two lists' counts added together (1 + 2).
     */
    private static final String ANSWER = "{\"err\":0,\"data\":{"
            + "\"topList\":{\"count\":1,\"list\":[{\"id\":9,\"content\":\"official\",\"type\":6,\"user\":{\"user_name\":\"o\"}}]},"
            + "\"newList\":{\"count\":2,\"nt\":\"p2\",\"list\":["
            + "{\"id\":1,\"content\":\"first\",\"user\":{\"user_name\":\"a\"}},"
            + "{\"id\":2,\"content\":\"second\",\"user\":{\"user_name\":\"b\"}}]}}}";

    /**
     * Each test registers a reply for a path before the presenter asks for it; take(path) hands
     * back the request the presenter made, waiting for one, and take(path, ms) returns null if
     * none comes within that time.
     */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** What the comment page shows. */
    private static class Page extends CommentPresenter.CommentCallback {
        /**
         * addComment inserts at the front and addNewComment appends, so a posted comment lands
         * before loaded ones; resetList empties it.
         */
        final List<String> shown = new ArrayList<String>();
        List<FeedBeanModel> top;
        /**
         * Stays -1 until setCount is called, which is how waitFor tells that an answer, even a
         * failed one, has been handled.
         */
        int count = -1;
        Dialog dialog;
        boolean error;

        @Override public void setReplyCount(int count) { }
        @Override public void setCount(int count) { this.count = count; }
        @Override public void setLoadingVisible(boolean visible) { }
        @Override public void setTopSectionVisible(boolean visible) { }
        @Override public void setTopComments(List<FeedBeanModel> datas) { top = datas; }
        @Override public void setRefreshing(boolean refresh) { }
        @Override public void setLoadSuccess(boolean success) { }
        @Override public void showLoading() { }
        @Override public void showEmpty() { }
        @Override public void showErrorView() { error = true; }
        @Override public void addComment(FeedBeanModel item) { shown.add(0, item.getContent()); }
        @Override public void addNewComment(FeedBeanModel item) { shown.add(item.getContent()); }
        @Override public void addReply(FeedBeanModel item) { }
        @Override public void resetList() { shown.clear(); }
        @Override public void onClear() { }
        @Override public void onDialogReady(Dialog dialog) { this.dialog = dialog; }
    }

    /**
     * Passes null as the instance because the field is static; getDeclaredField finds only fields
     * declared on that exact class, not inherited ones.
     */
    private static void setStatic(Class<?> type, String name, long value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(null, value);
    }

    @After
    public void tearDown() throws Exception {
        // the send throttles are process-wide: put them back as a fresh app has them
        setStatic(CommentPresenter.class, "lastSendTime", -1L);
        // The second throttle that guards sending lives in DetailUtils; leaving it set would
        // refuse the next test's first post.
        setStatic(DetailUtils.class, "lastActionTime", 0L);
    }

    /**
     * Polls up to 300 rounds 50 ms apart (about 15 s), idling the main looper each round so posted
     * callbacks run. With listed it waits for the first row, otherwise for setCount; on timeout it
     * returns quietly and the asserts fail instead.
     */
    private static void waitFor(Page page, boolean listed) throws InterruptedException {
        for (int i = 0; i < 300 && (listed ? page.shown.isEmpty() : page.count < 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void commentsAreListedAndAPostedOneShowsUnlessTooShortOrTooSoon() throws Exception {
        // The reply must be registered before loadComments, since the request leaves at once.
        local.server.reply("/sc/v3/zalnera/ref/vod_1/combine/feed/list", 200, ANSWER);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page();
        CommentPresenter presenter = new CommentPresenter(activity, "vod_1", 1, "c1", page);
        presenter.loadComments();
        waitFor(page, true);
        assertEquals(Arrays.asList("first", "second"), page.shown);
        // One top comment plus two new ones.
        assertEquals(3, page.count);
        assertEquals("official", page.top.get(0).getContent());

        // Opens a top-level reply dialog; Page captures it through onDialogReady.
        presenter.showReplyDialog(false, null, null, false);
        EditText edit = (EditText) page.dialog.findViewById(R.id.reply_edit);
        // A one-character text is refused: the dialog stays open and no row is added.
        edit.setText("a");
        page.dialog.findViewById(R.id.replybtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.dialog.isShowing());
        assertEquals(2, page.shown.size());

        // Long enough, but no one is signed in: the dialog gives way to the login prompt.
        edit.setText("good one");
        // Clicked with no user saved, the long-enough text is not posted either, and the dialog
        // closes.
        page.dialog.findViewById(R.id.replybtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.dialog.isShowing());
        assertEquals(2, page.shown.size());

        // Signed in with a bound phone: the posted comment shows first at once.
        User user = new User();
        user.name = "c";
        user.token = "tk";
        user.phone = "13800138000";
        user.isPhoneBound = true;
        // Saving a user with a token and a bound phone is what lets the next click post.
        AccountManager2.saveUser(activity, user);
        presenter.showReplyDialog(false, null, null, false);
        // No text is set here: the posted "good one" is what the edit field still holds, so the
        // dialog keeps its text across showReplyDialog calls.
        page.dialog.findViewById(R.id.replybtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("good one", "first", "second"), page.shown);
        assertFalse(page.dialog.isShowing());

        // Another within 10 s is refused (past the half-second guard against double taps).
        Thread.sleep(600); // the guard reads the wall clock
        presenter.showReplyDialog(false, null, null, false);
        // This writes into the same edit field as before, so the dialog shown again is the one
        // already captured.
        edit.setText("again");
        page.dialog.findViewById(R.id.replybtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still three rows: "again" was refused.
        assertEquals(3, page.shown.size());
    }

    @Test
    public void theLastPageIsNotFollowedByTheFirstPageAgain() throws Exception {
        String path = "/sc/v3/zalnera/ref/vod_1/combine/feed/list";
        local.server.reply(path, 200, ANSWER);
        Page page = new Page();
        CommentPresenter presenter = new CommentPresenter(
                Robolectric.buildActivity(Activity.class).setup().get(), "vod_1", 1, "c1", page);
        presenter.loadComments();
        waitFor(page, true);
        // Taking the first request out leaves the server's queue empty, so later takes see only
        // requests made after this point.
        assertNotNull(local.server.take(path));
        // page p2 is the last one: the server hands back the same token
        local.server.reply(path, 200, "{\"err\":0,\"data\":{\"topList\":{\"count\":0,\"list\":[]},\"newList\":{\"count\":3,\"nt\":\"p2\",\"list\":["
                + "{\"id\":3,\"content\":\"third\",\"user\":{\"user_name\":\"c\"}}]}}}");
        presenter.loadComments();
        // waitFor stops at the first row, which is already there, so this loop waits for a third
        // one instead.
        for (int i = 0; i < 300 && page.shown.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The second load did go to the server, asking for page p2.
        assertNotNull(local.server.take(path));
        local.server.reply(path, 200, ANSWER);
        presenter.loadComments(); // scrolled to the end once more
        // Because the answer to p2 named p2 again, the presenter treats the list as finished and
        // sends no request within 2 s, so the first page is never appended again.
        assertNull(local.server.take(path, 2000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second", "third"), page.shown);
    }

    @Test
    public void aCommentAsTheFirstGroupIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBeanModel comment = new FeedBeanModel();
        comment.setContent("first");
        comment.setCreate_time(0L);
        DetailItemModel item = new DetailItemModel(8);
        item.setData(comment);
        CommentListAdapter adapter = new CommentListAdapter(activity,
                new ArrayList<DetailItemModel>(Arrays.asList(item)), null, null);
        View view = adapter.getGroupView(0, false, null, new FrameLayout(activity));
        // The group at position 0 hides its divider line.
        assertEquals(View.GONE, view.findViewById(R.id.divider_line).getVisibility());
    }

    @Test
    public void aFailedAnswerShowsTheErrorView() throws Exception {
        // A 500 answer with an empty body stands for a failed load.
        local.server.reply("/sc/v3/zalnera/ref/vod_1/combine/feed/list", 500, "");
        Page page = new Page();
        new CommentPresenter(Robolectric.buildActivity(Activity.class).setup().get(), "vod_1", 1, "c1", page).loadComments();
        waitFor(page, false);
        // A failed load still calls setCount, with 0, and shows the error view without adding
        // rows.
        assertEquals(0, page.count);
        assertTrue(page.error);
        assertTrue(page.shown.isEmpty());
    }

    @Test
    public void linksInATopCommentBecomeLabelsThatKeepTheirLinks() {
        // as the top comment's text view replaces its links
        PatternReplacer replacer = new PatternReplacer();
        // Two links, so there are two matches at indexes 0 and 1.
        replacer.setInput("see http://a.example.com/x and http://b.example.com/y");
        replacer.setPattern("http://\\S+");
        // replaceAll returns true here, when at least one match was replaced.
        assertTrue(replacer.replaceAll("查看详情"));
        assertEquals("see 查看详情 and 查看详情", replacer.getResult());
        // getMatch keeps the original link text of each match.
        assertEquals("http://b.example.com/y", replacer.getMatch(1));
        // getStart gives the offset in the result, not in the input: "see " is 4, the 4-character
        // label brings it to 8 and " and " to 13, whereas in the input the second link starts at
        // 31.
        assertEquals(13, replacer.getStart(1));
    }
}
