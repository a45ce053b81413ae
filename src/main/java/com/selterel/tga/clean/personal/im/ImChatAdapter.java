/*
 * RecyclerView adapter for one chat conversation. The LayoutProvider built in the constructor
 * gives each message one of three layouts: incoming, own, or a clickable new-type notice. bindItem
 * sends each row to the time, send-status and content binders, and row actions go out through the
 * ChatActionListener set by the owner. addOrUpdateMessage is the entry for live messages: it
 * refreshes a row already in the list or appends a new one.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.jakewharton.rxbinding.view.RxView;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.selterel.views.recycler.adapter.LayoutProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ImChatAdapter extends HeaderFooterAdapter<ImMessageBean> {

    /**
     * The index in this array is the view type: 0 is incoming, 1 is an own message and 2 is a
     * new-type notice, matching getViewType.
     */
    private static final int[] itemLayouts = new int[]{R.layout.item_msg_left,
            R.layout.item_msg_right, R.layout.item_new_msg_type};
    private int screenWidth;
    private int screenHeight;
    private ChatActionListener actionListener;

    public ImChatAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, null, layoutManager);
        setLayoutProvider(createTypeResolver());
        // Screen size is read once here; bindContent uses the shorter side, so the bubble width
        // does not depend on which side is longer.
        screenWidth = ScreenUtil2.getScreenWidth(context);
        screenHeight = ScreenUtil2.getScreenHeight(context);
    }

    /**
     * Shows the timestamp label only when the message's isShowTime flag is set; otherwise the view
     * is GONE, so it takes no space.
     */
    private void bindTime(BaseViewHolder holder, final ImMessageBean data) {
        long temstamp = data.getMsg().getTimestamp();
        ImTimeTextView tvDateTime = (ImTimeTextView) holder.getView(R.id.tv_time);

        if (data.isShowTime()) {
            tvDateTime.setVisibility(View.VISIBLE);
            tvDateTime.setTimestamp(temstamp);
        } else {
            tvDateTime.setVisibility(View.GONE);
        }

    }

    /**
     * Only the click on the notice text is wired here, and the click is dropped when no listener
     * is set.
     */
    private void bindNewTypeView(final BaseViewHolder holder, int position, final ImMessageBean data) {
        holder.getView(R.id.tv_newtype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onNewTypeClick();
                }
            }
        });
    }

    /**
     * 绑定信息
     */
    private void bindContent(BaseViewHolder holder, ImMessageBean data) {
        SimpleDraweeView imgHead = (SimpleDraweeView) holder.getView(R.id.img_head);
        ImMessageBean.SenderInfoBean senderInfoBean = data.getSenderInfo();
        if(senderInfoBean != null) {
            String url = senderInfoBean.getAvatar();
            // An empty avatar URL is replaced by a fixed placeholder string, so the loader always
            // gets a non-empty value; with no sender info the image view is not touched.
            ImageLoader2.loadImage(imgHead, TextUtils.isEmpty(url) ? "no" : url);
        }

        if (data.getMsg().isValid()) { //过滤掉不认识的消息
            TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
            tvMsg.setText(data.getContent());
            final int oldWidth = tvMsg.getMaxWidth();
            // Bubble max width is the shorter screen side minus 160dp. For example, a 1080 by 1920
            // screen where dip2px turns 160dp into 480 pixels gives 1080 - 480 = 600 pixels.
            final int width = (screenHeight > screenWidth ? screenWidth : screenHeight) - ScreenUtil2.dip2px(context, 160f);
            // setMaxWidth and requestLayout run only when the value differs, so rebinding a row
            // does not force a new layout each time.
            if (oldWidth != width) {
                tvMsg.setMaxWidth(width);
                tvMsg.requestLayout();
            }
        }

    }

    /**
     * 绑定发送状态
     */
    private void bindSendStatus(BaseViewHolder holder, final int position, final ImMessageBean data) {
        // The failure icon shows only when the message failed and is not being resent; while
        // loading, only the progress bar is visible.
        final boolean wrong = data.isWrong();
        final boolean loading = data.isLoading();
        holder.getImageView(R.id.img_wrong).setVisibility(wrong && !loading ? View.VISIBLE : View.GONE);
        holder.getView(R.id.progressBar).setVisibility(loading ? View.VISIBLE : View.GONE);

        // Both flags are captured at bind time, so a click calls onResend only if the row was
        // bound as failed and not loading.
        Action1<Void> action = new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (wrong && !loading && actionListener != null) {
                    actionListener.onResend(data, position);
                }
            }
        };

        // Taps on the bubble and on the failure icon share one action. throttleFirst passes the
        // first click on each view and drops further clicks within one second, so a quick double
        // tap asks for one resend.
        RxView.clicks(holder.getView(R.id.tv_msg))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(action);

        RxView.clicks(holder.getView(R.id.img_wrong))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(action);

    }


    private LayoutProvider<ImMessageBean> createTypeResolver() {
        return new LayoutProvider<ImMessageBean>() {

            @Override
            public int getLayoutId(int position) {
                // The argument is used as an index into itemLayouts, so it must be 0, 1 or 2, the
                // same values getViewType returns.
                return itemLayouts[position];
            }

            @Override
            public int getViewType(int position, ImMessageBean item) {
                ImMessageBean.MsgBean msg = item.getMsg();
                // The new-type check comes before the sender check; a null msg falls through to
                // the own-or-incoming choice.
                if (msg != null && msg.isNewType()) {
                    return 2;
                }else {
                    return item.isSendSelf() ? 1 : 0;
                }

            }
        };
    }


    @Override
    public void clear() {
        super.clear();
    }


    public void addOrUpdateMessage(ImMessageBean message){
        if(message != null){
            List<ImMessageBean> messages = getData();
            // The timestamp of the current last message, or 0 for an empty list, is handed to
            // updateTimeState before the list is changed.
            long lastTs = messages.size() > 0 ? messages.get(messages.size() - 1).getTimestamp() : 0;
            message.updateTimeState(lastTs);
            // Whether the message is already present depends on ImMessageBean's equals; a match
            // refreshes the existing row instead of adding a duplicate.
            if(messages.contains(message)){
                Logger2.debug("chat update");
                // Header rows come before data rows in the adapter, so the data index is shifted
                // by the header count.
                notifyItemChanged(getHeaderCount() + messages.indexOf(message));
            }else{
                Logger2.debug("chat add");
                add(message);
            }
        }
    }


    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, ImMessageBean data) {
        // Null or invalid messages leave the recycled view as it was last bound.
        if (data == null) {
            return;
        }

        if (!data.isValidMsg()) return;

        if(data.isNewType()){
            bindNewTypeView(holder, position,data);
        }else {
            // Incoming messages get the time label and own messages get the send status; both then
            // get avatar and text.
            if (!data.isSendSelf()) {
                bindTime(holder, data);
            } else {
                bindSendStatus(holder, position, data);
            }

            bindContent(holder, data);
        }


    }


    /**
     * Callbacks to the screen: onResend for a tap on a failed own message, with its position, and
     * onNewTypeClick for a tap on the notice row.
     */
    public interface ChatActionListener {

        void onResend(ImMessageBean message, int position);

        void onNewTypeClick();
    }
}
