/*
 * Fetches a book recommendation for a channel and attaches it to the channel's book list. loadBook
 * picks a category id from the channel, stores the callback and queues a BookTask on the thread
 * pool. The task posts a JSON request, parses the reply with parseBook and sends the outcome to
 * BookHandler, which calls onBookLoaded or onBookEmpty on the handler's thread. attachBook is a
 * separate static step that copies a BookInfo into a ChannelDetailInfo while its list is still
 * empty.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.BookInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BookLoader {
    /**
     * Set only when a request is actually queued, and read by BookHandler when a result arrives. A
     * later loadBook therefore replaces the target of an earlier pending result.
     */
    private BookCallback callback;
    /**
     * Created together with the loader, so it is bound to the looper of the thread that constructs
     * the loader, and results are delivered on that thread.
     */
    private BookHandler handler = new BookHandler(this);

    /**
     * Adds one Book copied from bookInfo, but only if the channel has no books yet. A null list is
     * first replaced by a new list set on the channel. A non-empty list is left untouched.
     */
    public static void attachBook(ChannelDetailInfo info, BookInfo bookInfo) {
        if (info == null || bookInfo == null) {
            return;
        }
        ArrayList<ChannelDetailInfo.Book> bookList = info.getBookList();
        if (bookList == null) {
            bookList = new ArrayList<ChannelDetailInfo.Book>();
            info.setBookList(bookList);
        } else {
            if (bookList.size() > 0) {
                return;
            }
        }

        ChannelDetailInfo.Book book = new ChannelDetailInfo.Book();
        book.bookId = bookInfo.bookId;
        book.title  = bookInfo.title;
        book.author = bookInfo.author;
        book.label = bookInfo.label;
        book.imgUrl = bookInfo.imgUrl;
        book.readUrl = bookInfo.readUrl;
        book.detailUrl = bookInfo.detailUrl;
        bookList.add(book);
    }

    /**
     * Returns a BookInfo only when retCode is exactly "Y" and a bookInfo object is present. Any
     * other code gives null, and so does malformed JSON or a missing retCode, which throw
     * JSONException. Absent fields inside bookInfo become empty strings through optString.
     */
    private static BookInfo parseBook(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if ("Y".equals(object.getString("retCode"))) {
                if (object.has("bookInfo")) {
                    JSONObject json = object.getJSONObject("bookInfo");
                    BookInfo model = new BookInfo();
                    model.bookId  = json.optString("bookId");
                    model.title   = json.optString("bookName");
                    model.author = json.optString("author");
                    model.label = json.optString("labelName");
                    model.imgUrl = json.optString("imgUrl");
                    model.readUrl = json.optString("readUrl");
                    model.detailUrl = json.optString("detailUrl");
                    return model;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadBook(Context context, ChannelDetailInfo channelDetail, BookCallback callback) {
        // A null argument, the config switch being off, or a channel that already has books ends
        // the call silently, and the callback is never invoked.
        if (context == null || channelDetail == null || callback == null) {
            return;
        }
        if (!ConfigUtil.isLoadSuningBook(context)) {
            return;
        }

        if (channelDetail.getBookList() != null && channelDetail.getBookList().size() > 0) {
            return;
        }

        String catId = null;
        // Types "1" and "2" take the id from the channel's category ids. Any other type is used
        // directly as the category id.
        if ("1".equals(channelDetail.getType()) || "2".equals(channelDetail.getType())) {
            String[] cataIDArrays = channelDetail.getCataIds();
            if (cataIDArrays != null) {
                int length = cataIDArrays.length;
                if (length > 1) {
                    // pick a category other than the first one
                    Random rand = new Random(length);
                    int index = Math.abs(rand.nextInt()) % length;
                    // Index 0 is bumped to 1. With three ids, a draw of 0 becomes index 1, while 1
                    // and 2 pass through. With two ids the result is always index 1.
                    index = (index == 0) ? (index + 1) : index;
                    catId = cataIDArrays[index];
                } else if (length == 1) {
                    catId = cataIDArrays[0];
                }
            }
        } else {
            catId = channelDetail.getType();
        }

        // A null or empty category array, or a null type, leaves catId null, so no request is made
        // and no callback follows.
        if (catId != null) {
            this.callback = callback;
            ThreadPool.add(new BookTask(catId, handler));
        }
    }

    /**
     * Static and holding a weak reference, so a queued message does not keep the loader alive. If
     * the loader is gone or has no callback, the message is dropped.
     */
    private static class BookHandler extends Handler {
        WeakReference<BookLoader> owner;

        BookHandler(BookLoader loader) {
            owner = new WeakReference<BookLoader>(loader);
        }
        @Override
        public void handleMessage(Message msg) {
            if (owner.get() == null) {
                return;
            }

            if (owner.get().callback == null) {
                return;
            }
            // what 1 carries the parsed BookInfo in obj. what 0 means nothing usable came back.
            switch (msg.what) {
                case 0:
                    owner.get().callback.onBookEmpty();
                    break;
                case 1:
                    owner.get().callback.onBookLoaded((BookInfo)msg.obj);
                    break;
            }
        }
    }

    /**
     * Runs on a pool thread and posts one message per run: 1 with the model on success, 0
     * otherwise.
     */
    private static class BookTask implements Runnable {
        String catId;
        Handler handler;
        BookTask(String catId, Handler handler) {
            this.catId = catId;
            this.handler = handler;
        }
        @Override
        public void run() {
            JSONObject message = new JSONObject();
            JSONObject head = new JSONObject();
            try {
                head.put("appCode", "YOUR_APP_CODE");
                head.put("authId", "YOUR_AUTH_ID");
                message.put("head", head);
            } catch(JSONException e){
                LogUtils.error("get Header error " + e.getMessage());
            }
            JSONObject body = new JSONObject();
            try {
                // The chosen category id travels in the body. A JSONException while building the
                // head or body is only logged, and the request is still sent with whatever was
                // built.
                body.put("pptvCategEid", this.catId);
                message.put("body", body);
            } catch(JSONException e) {
                LogUtils.error("get Body error " + e.getMessage());
            }

            try {
                OkHttpWrapperClient.Builder requestBuilder = new OkHttpWrapperClient.Builder();
                OkHttpWrapperClient client = requestBuilder.get().url("http://books.api.example/web/book/search.jsonp")
                        .postString(message.toString(), "application/json; charset=UTF-8").build();

                // A network error or a parse error thrown here lands in the catch below and falls
                // through to the empty message.
                String content = HttpUtils.doHttp(client).getData();
                BookInfo model = parseBook(content);
                if (model != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = model;
                    handler.sendMessage(msg);
                    return;
                }
            } catch(Exception e) {
                LogUtils.error("GetBookTask err: " + e.getMessage());
            }

            handler.sendEmptyMessage(0);
        }
    }

    public interface BookCallback {
        void onBookLoaded(BookInfo book);
        void onBookEmpty();
    }
}
