/*
 * A RecyclerView adapter for chat messages that keeps at most 100 rows. The mode passed at
 * construction fixes two things: which formatter builds each row's span (modes 1 to 3) and which
 * background branch applyItemStyle uses. New messages arrive through addMessage or addMessages,
 * which drop the oldest rows and send matching range notifications. convert then styles each row,
 * asks the formatter for the span, and sets margins by message type.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.biz.msg.entity.MsgTypes;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseRecyclerAdapter;
import com.selterel.tga.base.adapter.BaseViewHolder;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * des:聊天列表适配器
 */
public class ChatListAdapter2 extends BaseRecyclerAdapter<PollMsgBean> {

    /**
     * Upper bound on kept rows, enforced by both addMessage and addMessages.
     */
    private final int maxMessages = 100;
    /**
     * In sp units; convert applies it with COMPLEX_UNIT_SP.
     */
    private int textSize = 14;
    private ChatMessageFormatter spanBuilder;
    private OnChatClickListener clickListener;
    /**
     * Also read by convert and setRankVisible, so it must keep the value given at construction.
     */
    private int mode;

    public ChatListAdapter2(Context context,int mode) {
        super(context);
        this.mode = mode;
        // Any mode other than 1, 2 or 3 leaves spanBuilder null, which setStyle and setRankVisible
        // check for.
        switch (mode) {
            case 1:
                spanBuilder = new ChatGiftSpanBuilder(context);
                break;
            case 2:
                spanBuilder = new PlainMessageBinder(context);
                break;
            case 3:
                spanBuilder = new GiftMessageBinder(context);
                break;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_chatlist;
    }

    /**
     * 设置样式
     */
    public void applyItemStyle(TextView textView, View background, PollMsgBean pollMsgBean) {
        UserBean user = pollMsgBean.getUser();
        // Modes 1 and 3 take the first matching background in this order: top_rank color, then
        // white for no user or a join type, open guard (type 1 silvery, else golden), hidden user
        // purple, rank-top white, special user orange, guard (type 1 silvery, else golden), VIP
        // (viptype 1 yellow, else purple), and finally white. A hidden VIP user therefore gets
        // purple from isHide. Modes 2 and 4 add a text shadow and stay transparent unless the user
        // is special. Other modes change nothing.
        switch (mode) {
            case 1:
            case 3:
                if ("top_rank".equals(pollMsgBean.getType())) {
                    ViewUtils.setBackground(background, new ColorDrawable(Color.parseColor("#fde3cc")));
                } else if (user == null || MsgTypes.isJoinType(pollMsgBean.getType())) {
                    ViewUtils.setBackground(background, ContextCompat.getDrawable(context, R.drawable.item_danmu_white_bg));
                } else {
                    if (pollMsgBean.isOpenGuard()) {
                        int newResource = pollMsgBean.getCurrentBuyGuardType() == 1 ? R.drawable.bg_chat_silvery : R.drawable.bg_chat_golden;
                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, newResource));
                    } else if (user.isHide()) {
                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, R.drawable.bg_chat_purple));
                    } else if (isRankTop(pollMsgBean)) {
                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, R.drawable.item_danmu_white_bg));
                    } else if (user.getUserType() == UserType.SPECIAL_USER) {
                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, R.drawable.item_danmu_orange_bg));
                    } else if (user.isGuard()) {
                        int newResource = user.getGuardType() == 1 ? R.drawable.bg_chat_silvery : R.drawable.bg_chat_golden;

                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, newResource));
                    } else if (user.isVip()) {
                        int newResource = user.getViptype() == 1 ? R.drawable.bg_chat_yellow : R.drawable.bg_chat_purple;

                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, newResource));
                    } else {
                        ViewUtils.setBackground(background, ContextCompat.getDrawable(context, R.drawable.item_danmu_white_bg));
                    }
                }

                break;
            case 2:
            case 4:
                // Shadow with radius 5, offset 2px right and 2px down, in opaque black.
                textView.setShadowLayer(5, 2, 2, 0xff000000);

                if (user != null && user.getUserType() == UserType.SPECIAL_USER) {
                    ViewUtils.setBackground(background, ContextCompat.getDrawable(context, R.drawable.item_danmu_orange_bg));
                } else {
                    background.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
        }

    }

    /**
     * 设置消息样式
     */
    public void setStyle(ChatMsgStyle chatMsgStyle) {
        // Forwards the room style to the formatter, so it affects rows built after this call.
        if (spanBuilder != null) {
            spanBuilder.applyRoomInfo(chatMsgStyle);
        }
    }


    public void setClickListener(OnChatClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * 添加消息列表，保存最多100条记录
     */
    public void addMessages(List<PollMsgBean> msgBeans) {
        //【1】原始的总数
        int count = items.size();
        //【2】本次更新的数量
        int appendCount = msgBeans.size();
        //【3】判断是否超过最大100条上限
        if (count + appendCount > maxMessages) {
            // Example: with 90 rows and 20 new ones, chopUnits is 10. The list grows to 110, and
            // subList(10, 110) keeps the last 100. Rows 0 to 9 are reported removed, and 20 rows
            // are inserted at 80. With 30 rows and 150 new ones, chopUnits is 80. The list keeps
            // the last 100 new messages, reports 30 removed, and reports 100 inserted at 0.
            int chopUnits = count + appendCount - maxMessages;
            //如果超出100条消息，先全部加入
            items.addAll(msgBeans);
            //再截取从count+appendCount-maxMessages到count+appendCount
            this.items = new ArrayList<>(items.subList(count + appendCount - maxMessages, count + appendCount));
            //先通知移除最前面chopUnits条(最多count条)
            notifyItemRangeRemoved(0, Math.min(chopUnits, count));
            //再通知从count - chopUnits(不小于0)开始插入appendCount条(最多maxMessages条)数据
            notifyItemRangeInserted(Math.max(count - chopUnits, 0), Math.min(appendCount, maxMessages));
        } else {
            //追加进adapter
            items.addAll(msgBeans);
            // Within the cap, the new rows are simply reported at the old end of the list.
            notifyItemRangeInserted(count, appendCount);
        }
    }

    /**
     * 仅在模式3下传给消息格式化器
     */
    public void setRankVisible(boolean show){
        // Only a mode 3 adapter holding a GiftMessageBinder passes the flag on; every other case
        // ignores the call.
        if(mode == 3&&spanBuilder!=null
                &&spanBuilder instanceof GiftMessageBinder){
            ((GiftMessageBinder)spanBuilder).setSportRoom(show);
        }

    }
    /**
     * 是否是置顶发送用户
     */
    protected boolean isRankTop(PollMsgBean pollMsgBean) {
        // True only when the user has a non-empty uid, the message has an empty sport room id, and
        // that uid equals one of the two configured resource keys. Messages in a sport room are
        // never rank-top.
        UserBean user = pollMsgBean.getUser();
        boolean isTop = false;
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            if(TextUtils.isEmpty(pollMsgBean.getSportRoomId())){
                Logger2.info("isRankTop" + user.getUid() + "," + AppConfig.ResourceKeys.giftKeyA + "," + AppConfig.ResourceKeys.giftKeyB);
                //取配置中的值
                isTop = AppConfig.ResourceKeys.giftKeyA.equals(user.getUid()) || AppConfig.ResourceKeys.giftKeyB.equals(user.getUid());
            }
        }
        return isTop;
    }

    public int getType() {
        return mode;
    }

    /**
     * Appends one message and reports it at the last position. Once the count passes 100, the head
     * row is removed and reported, which keeps the list at the cap.
     */
    public void addMessage(PollMsgBean pollMsgBean) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.add(pollMsgBean);
        int itemCount = getItemCount();
        if (itemCount != 0) {
            notifyItemInserted(itemCount - 1);
            if (itemCount > maxMessages) {
                this.items.remove(0);
                notifyItemRemoved(0);
            }
        }

    }

    @Override
    public void initHolder(BaseViewHolder holder, int viewType) {

    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        if (context == null) {
            return;
        }
        // Tags the row with its adapter position so other code can read which row a view belongs
        // to.
        holder.getRootView().setTag(position);

        final TextView tv = (TextView) holder.findViewById(R.id.textView);
        // LinkMovementMethod is needed for clickable spans from the formatter to receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Notifies the listener on every touch event. Returning false leaves the event to
                // the link handling and the TextView.
                if (clickListener != null && getItemCount() > 0) {
                    clickListener.onContentTouched();
                }
                return false;
            }
        });
        holder.findViewById(R.id.image_original).setVisibility(View.GONE);

        if (tv.getTextSize() != textSize) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        View background = holder.findViewById(R.id.rlContent);

        {
            final PollMsgBean pollMsgBean = items.get(position);

            if (pollMsgBean != null) {
                String msgType = pollMsgBean.getType();
                //设置样式
                applyItemStyle(tv, background, pollMsgBean);
                SpannableStringBuilder span = null;
                // A formatter exception is printed and leaves span null. In that case, as with an
                // empty span, the TextView keeps its previous text and the layout params are not
                // touched.
                try {
                    span = spanBuilder.buildMessage(holder, pollMsgBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(span)) {
                    tv.setText(span);
                    int margin = ScreenUtil2.dip2px(context, 8);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) background.getLayoutParams();
                    // top_rank rows span the full width with no side margins (-1 is MATCH_PARENT,
                    // -2 is WRAP_CONTENT). Other rows wrap their content with 8dp side margins.
                    if ("top_rank".equals(pollMsgBean.getType())) {
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = 0;
                        layoutParams.width = -1;
                        layoutParams.height = -2;


                    } else {
                        layoutParams.rightMargin = margin;
                        layoutParams.leftMargin = margin;
                        layoutParams.width = -2;
                        layoutParams.height = -2;
                    }
                    //setup new width layoutParams
                    if ("new_type".equals(msgType) && ((mode == 1)||(mode == 3))) {
                        String text = context.getResources().getString(R.string.msg_newtype);
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int pixel = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;

                        int fontWidth = ScreenUtil2.getInstance().sp2px(textSize);

                        int paddingHorizontal = ScreenUtil2.getInstance().dip2px(4);
                        int deltaWidth = pixel - (text.length() * fontWidth + paddingHorizontal * 2);

                        int sideWidth = ScreenUtil2.dip2px(context, 6f);
                        layoutParams.leftMargin = sideWidth + Math.abs(deltaWidth) / 2;

                        Logger2.debug("widthLayoutParams  " + layoutParams.leftMargin);
                    }
                }
            }
        }
    }

    /**
     * Fired for every touch on a row's text while the adapter has at least one item.
     */
    public interface OnChatClickListener {

        void onContentTouched();
    }

}
