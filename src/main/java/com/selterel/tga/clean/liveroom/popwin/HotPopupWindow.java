/*
 * Shows a list of hot words fetched through an injected HotWordUseCase and passes the tapped
 * word's name to a LiveMediaController through setStreamUrl. show(View, int) sizes and places the
 * window, then calls loadHotWords. The callback of loadHotWords creates the adapter on the first
 * result and swaps its list on later ones. useCase is set only by injector.inject in
 * bindPresenter, and loadHotWords and destroy both dereference it.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.basedomain.biz.HotWordUseCase;
import com.selterel.basedomain.entity.clean.HotWord;
import com.selterel.basedomain.entity.clean.SendMsgPair;
import com.selterel.tga.R;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.component.PopupInjector;
import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.utils.common.ScreenUtil2;

import java.util.List;

import javax.inject.Inject;

public class HotPopupWindow extends BasePopupWindow {

    /**
     * May stay null; a click then still closes the window and starts the 5-second wait but sends
     * nothing.
     */
    private LiveMediaController listener;
    private ListView listView;
    private HotWordAdapter adapter;
    /**
     * Null until the first accepted click, which skips the time check.
     */
    private SendMsgPair lastSendMsg;

    public HotPopupWindow(Context context) {
        super(context);
        setOutsideTouchable(true);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HotPopupWindow.this.dismiss();
            }
        });
    }


    private void loadHotWords()
    {
        // A null list gives an empty adapter, since getCount returns 0 for it.
        useCase.execute(null, new HotWordUseCase.HotWordCallback() {
            @Override
            public void onHotWords(List<HotWord> dataList)
            {
                if(adapter == null)
                {
                    adapter = new HotWordAdapter(context, dataList);
                    listView.setAdapter(adapter);
                }else{
                    // Later results reuse the same adapter, and notifyDataSetChanged redraws the
                    // rows with the new list.
                    adapter.hotWords = dataList;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.hot_popup_window;
    }

    @Override
    public void initView(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.lv_hot);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                if (null != context) {
                    // The window closes before the time check, so a rejected click still dismisses
                    // it.
                    dismiss();
                    long time = System.currentTimeMillis();
                    if (lastSendMsg == null) {
                        lastSendMsg = new SendMsgPair();
                    } else {
                        // a hot word may be sent at most once every 5 seconds
                        if (time - lastSendMsg.getSendTimeMills() < 5000) {
                            ToastUtil2.showToast(context, context.getResources().getString(R.string.send_hot_in_time_text));
                            return;
                        }
                    }
                    HotWord hotWord = (HotWord) adapter.getItem(pos);
                    // The time is stored only when a send goes ahead, so rejected clicks do not
                    // extend the wait: after a send at 10000 ms, a click at 13000 is refused and
                    // one at 15000 passes, since 15000 - 10000 is not below 5000.
                    lastSendMsg.setSendTimeMills(time);
                    String msg = hotWord.name;
                    if (null != listener) {
                        listener.setStreamUrl(msg);
                    }
                }

            }
        });

    }
    @Inject
    HotWordUseCase useCase;
    /**
     * Width is a third of the screen width, 360 on a 1080-wide screen. Height is the screen height
     * minus dip2px(44) and dip2px(100). With the window placed at y = dip2px(100), its bottom ends
     * dip2px(44) above the screen bottom.
     */
    public void show(View clickView, int msgTips) {
        setWidth(ScreenUtil2.getInstance().getScreenWidth() / 3);
        setHeight(ScreenUtil2.getInstance().getScreenHeight() - ScreenUtil2.getInstance().dip2px(44.0F) - ScreenUtil2.getInstance().dip2px(100.0F));
        showAtLocation(clickView, Gravity.TOP | Gravity.LEFT, ScreenUtil2.getInstance().dip2px(96.0F), ScreenUtil2.getInstance().dip2px(100.0F));
        loadHotWords();
    }

    @Override
    protected void bindPresenter(PopupInjector injector) {
        super.bindPresenter(injector);
        injector.inject(this);
    }

    public void setListener(LiveMediaController listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Only delegates to the base class; unlike show(View, int), it sets no size or position and
     * does not load hot words.
     */
    @Override
    public void show(View anchor) {
        super.show(anchor);
    }

    @Override
    public void destroy()
    {
        super.destroy();
        useCase.release();
    }

    public class HotWordAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<HotWord> hotWords;

        public HotWordAdapter(Context context, List<HotWord> itms) {
            inflater = LayoutInflater.from(context);
            hotWords = itms;
        }

        @Override
        public int getCount() {
            return null != hotWords ? hotWords.size() : 0;
        }

        @Override
        public Object getItem(int pos) {
            return hotWords.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            HotWordViewHolder holder = null;
            // Inflates only when no recycled row is given and caches the TextView in the tag, so
            // reused rows skip findViewById.
            if (convertView == null) {
                holder = new HotWordViewHolder();
                convertView = inflater.inflate(R.layout.item_hot, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_hot);
                convertView.setTag(holder);
            } else {
                holder = (HotWordViewHolder) convertView.getTag();
            }
            holder.textView.setText(hotWords.get(pos).name);
            return convertView;
        }

        class HotWordViewHolder {
            public TextView textView;
        }
    }

}
