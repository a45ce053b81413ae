package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.message.MemberMessage;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages from the passport's message service: the activity messages, or the
 * system messages when opened with extra_is_activity false. A message with a link opens it.
 */
public class MemberMessageActivity extends BaseActivity {

    private static final String TYPE_ACTIVITY = "activity";
    private static final String TYPE_SYSTEM = "system";
    /**
     * The message service takes the page size as a string.
     */
    private static final String PAGE_SIZE = "20";

    private ListView listView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_message);
        ((TitleBar) findViewById(R.id.titlebar)).setText(R.string.member_message_title);
        listView = (ListView) findViewById(R.id.member_message_list);
        emptyView = findViewById(R.id.member_message_empty);
        // A missing extra counts as true, so the activity messages are the default.
        final String type = getIntent().getBooleanExtra("extra_is_activity", true) ? TYPE_ACTIVITY : TYPE_SYSTEM;
        // The request runs off the main thread; the list is filled back on the UI thread.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final MemberMessage message = DataService.get(MemberMessageActivity.this).getMessage(type, PAGE_SIZE, "1");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have closed while the request ran; then nothing is drawn.
                        if (!isFinishing()) {
                            // A null answer shows the empty view, the same as a list with no
                            // messages.
                            showMessages(message == null ? null : message.getData());
                        }
                    }
                });
            }
        });
    }

    private void showMessages(List<MemberMessage.MessageItem> data) {
        // Each row shows an item's user entry. Items without one are skipped, so list positions
        // index this list, not data.
        final List<MemberMessage.UserInfo> messages = new ArrayList<MemberMessage.UserInfo>();
        if (data != null) {
            for (MemberMessage.MessageItem item : data) {
                if (item.getUser() != null) {
                    messages.add(item.getUser());
                }
            }
        }
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        // simple_list_item_2 has two lines: the title goes in text1 and the content in text2.
        // super.getView writes the item's toString into text1, and that is replaced below.
        listView.setAdapter(new ArrayAdapter<MemberMessage.UserInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                MemberMessage.UserInfo message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(message.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getContent());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter, which holds this same filtered list.
                MemberMessage.UserInfo message = messages.get(position);
                // A click on a message without a link does nothing.
                if (!TextUtils.isEmpty(message.getLink())) {
                    Module.DlistItem item = new Module.DlistItem();
                    item.id = message.getId();
                    item.title = message.getTitle();
                    item.link = message.getLink();
                    CategoryNavigator.navigate(MemberMessageActivity.this, item, -1);
                }
            }
        });
    }
}
