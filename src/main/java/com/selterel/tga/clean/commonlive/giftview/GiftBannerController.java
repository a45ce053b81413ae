/*
 * Shows special live-room messages as one banner at a time. show rewrites the message type to its
 * special form, drops types MsgTypes does not accept, and either starts the banner at once or
 * appends the message to a FIFO queue while the banner is showing. A single PayBandgeView is
 * created lazily, added to the parent of the container and reused for every message; its end
 * callback calls playNext, which shows the queue head. destroy removes that view and empties the
 * queue, while reset hides it and keeps it for reuse.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selterel.basedomain.biz.msg.entity.MsgTypes;
import com.selterel.tga.R;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.view.PayBandgeView;
import com.selterel.emoji.EmojiManager;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;

public class GiftBannerController {

    private PayBandgeView bandgeView;
    private RelativeLayout container;
    /**
     * Pending messages in arrival order; playNext reads index 0 and then removes that entry, so
     * messages leave first in, first out.
     */
    private ArrayList<SuperGift> queue = new ArrayList<>();
    /**
     * Passed unchanged to every startDanmu call, so changing it affects only banners started
     * afterwards.
     */
    private boolean animFlag;

    public GiftBannerController(RelativeLayout rootView) {
        this.container = rootView;
    }

    PayBandgeView.PayDanmuListener danmuListener = new PayBandgeView.PayDanmuListener() {
        @Override
        public void onDanmuStart(PayBandgeView view, Object danmu) {

        }

        @Override
        public void onDanmuEnd(PayBandgeView view, Object danmu) {
            // Each finished banner pulls the next queued message, which chains the queue without a
            // timer.
            playNext();
        }

        @Override
        public void onDanmuTimeout() {
        }
    };


    private void fillBandge(SuperGift superGift, PayBandgeView bandge) {

        bandge.setBackgroud(R.drawable.bg_special_msg_yellow);
        String type = superGift.getType();
        String rName = superGift.getRoomName();
        String uName = superGift.getUsername();
        // Stays 0 when the user name is empty; otherwise the name length is handed to
        // truncateQuoted together with the room-name limit.
        int length = 0;
        if (TextUtils.isEmpty(rName))
            rName = "";
        if (!TextUtils.isEmpty(uName))
            length = uName.length();
        if ("special_join".equals(type)) {
            bandge.applyStyle(new Integer[]{0, 1}, new int[]{R.color.color_663300, R.color.color_996600},
                    0,
                    bandge.truncate(uName),
                    " 进入" + bandge.truncateQuoted(rName, 9, length) + "直播间");
        } else if ("special_sub".equals(type)) {
            bandge.applyStyle(new Integer[]{0, 1}, new int[]{R.color.color_663300, R.color.color_996600},
                    0,
                    bandge.truncate(uName),

                    " 关注" + bandge.truncateQuoted(rName, 9, length) + "直播间");
        } else if ("special_gift".equals(type)) {
            // The connector text has three forms: a room name that truncateQuoted leaves non-empty
            // is wrapped into the sentence, a room name that truncates to empty falls back to a
            // short connector, and no room name at all uses a longer one. Example: gift name Rose
            // with number 3 ends the line with Rosex3.
            String rName1;
            if (!TextUtils.isEmpty(rName)) {
                rName1 = bandge.truncateQuoted(rName, 6, length);
                if (rName1.length() > 0) {
                    rName1 = NumberUtil.concat(" 在", rName1, " 房间送 ");
                } else rName1 = " 送 ";
            } else {
                rName1 = " 送出 ";
            }
            bandge.applyStyle(new Integer[]{0, 1}, new int[]{R.color.color_663300, R.color.color_996600},
                    0,
                    NumberUtil.truncate(uName, 6), rName1
                            + superGift.getGiftName() + "x" + superGift.getNumber());
        } else if ("special_chat".equals(type)) {
            Logger2.info(">>>MSG_TYPE_CHAT---liveChatMessage.getUsername():" + superGift.getUsername());
            // The content is padded with one space on each side before emoji parsing.
            SpannableString spannableString = new SpannableString(EmojiManager.getInstance().parse(SelteRelSdk.getInstance().getAppContext(), " " + superGift.getContent() + " "));
            bandge.applyStyle(new Integer[]{0, 1}, new int[]{R.color.color_663300, R.color.color_996600},
                    0,
                    bandge.truncate(uName) + " ", spannableString);
        }
        // A type matching none of the four branches still gets the background and avatar, but no
        // applyStyle call.
        bandge.setUserAvatar(superGift.getAvatar());

    }

    private void createAndShow(SuperGift superGift) {
        Logger2.debug("---to createNew DAnmu liveChatMessage is " + superGift);
        // Created once and added to the container's parent rather than the container itself; later
        // calls only refill the same view.
        if (bandgeView == null) {
            bandgeView = new PayBandgeView(container.getContext());
            bandgeView.setOnPayDanmuListener(danmuListener);
            ((ViewGroup) container.getParent()).addView(bandgeView);
        }
        fillBandge(superGift, bandgeView);
    }

    private void updatePosition() {
        // Places the banner 30 dp below the container's top but never higher than 30 dp. Example:
        // if dip2px(30f) gives 90 and container.getY() is -50, then -50 + 90 = 40, which is raised
        // to 90.
        float animTop = container.getY() + ScreenUtil2.getInstance().dip2px(30f);
        if (animTop < ScreenUtil2.getInstance().dip2px(30f)) {
            animTop = ScreenUtil2.getInstance().dip2px(30f);
        }
        bandgeView.setTranslationY(animTop);
    }

    private void playNext() {
        if (queue.size() > 0) {
            SuperGift bandges = queue.get(0);
            Logger2.debug("----onAnimaEnd to anim shenlong");
            createAndShow(bandges);
            updatePosition();
            bandgeView.startDanmu(animFlag, bandges);
            queue.remove(bandges);
        }
    }

    private void release() {
        clearAnimations(bandgeView);
        if (null != bandgeView && null != container) {
            bandgeView.setOnPayDanmuListener(null);
            ((ViewGroup) container.getParent()).removeView(bandgeView);
            bandgeView.clearAnimation();
            bandgeView = null;
        }
        clearQueue();
    }

    public void destroy() {
        release();
    }

    public void show(SuperGift superGift) {
        String type = superGift.getType();
        if (TextUtils.isEmpty(type))
            return;
        // Only userjoin, chat and gift are renamed; any other type, special_sub included, passes
        // through unchanged, and the result is stored back on the caller's object.
        switch (type) {
            case "userjoin":
                type = "special_join";
                break;
            case "chat":
                type = "special_chat";
                break;
            case "gift":
                type = "special_gift";
                break;
        }
        superGift.setType(type);
        if (!MsgTypes.isSpecialType(type))
            return;
        if (null != bandgeView && bandgeView.isShowing()) {
            queue.add(superGift);
        } else {
            createAndShow(superGift);
            updatePosition();
            bandgeView.startDanmu(animFlag, superGift);
        }
    }

    public void setAnimFlag(boolean animFlag) {
        this.animFlag = animFlag;
    }

    public void clearQueue() {
        if (queue != null) {
            queue.clear();
        }
    }

    private void clearAnimations(View... animViews) {
        for (View animView : animViews) {
            if (animView != null)
                animView.clearAnimation();
        }
    }

    public void reset() {
        clearQueue();
        clearAnimations(bandgeView, container);
        if (container != null) {
            container.removeAllViews();
        }
        if (bandgeView != null) {
            bandgeView.clearAnimation();
            bandgeView.setVisibility(View.INVISIBLE);
        }
    }

}
