/*
 * Runs the bottom chat input bar: its icons open a ChatInputPopup or call listeners, and most
 * actions first pass a login check. Two states block input and share the icons: a timed mute set
 * by showForbidden and counted down by a CountDownTimer, and a closed chat room shown by the
 * closeShadow overlay. setInputToggle applies server configuration, and setmCloseShadow switches
 * between open and closed, ending any running mute when the room closes. The popup must come from
 * the (popup, context) constructor before showForbidden, showInput, setInputToggle or icon taps,
 * since those use it without a null check.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.ForbiddenInfoEntity;
import com.mivaro.sports.chat.entity.RobotAnswerEntity;
import com.mivaro.sports.chat.entity.result.ConfigListModel;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.mivaro.sports.chat.ui.DurationFormatter;
import com.mivaro.sports.chat.ui.NumberParser;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

public class ChatInputView extends LinearLayout implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between accepted taps in onClick.
     */
    private static final int DELAYTIME = 200;

    private Context context;
    TextView inputView;
    ImageView emojiIcon;
    ImageView sofaIcon;
    ImageView giftIcon;
    ImageView filterIcon;
    LinearLayout punishLayout;
    ImageView punishIcon;
    TextView punishName;
    TextView punishTime;
    TextView closeShadow;
    private ChatInputPopup inputPopWindow;
    /**
     * Passed to the popup as its input mode; only value 1 enables the brand-tag prompt and the
     * countdown cancel on detach.
     */
    private int direction = 1;
    private PropClickListener propListener;
    private CountDownTimer countDownTimer;
    private long countTime;
    private InputTimeListener timeListener;
    private String filterVisible;
    private String groupId;
    private String commonEnable;
    private String emojiSwitch;
    private String propEnable;
    private String matchId;
    private String supportId;
    private String sectionId;
    /**
     * Default character limit, kept when the configuration gives an empty limit.
     */
    private int inputLimit = 25;
    /**
     * True from showForbidden until the countdown finishes; blocks showInput, reopening the room
     * and a second mute.
     */
    private boolean forbidden;
    private boolean robotEnable;

    /**
     * Alpha uses the 0-255 scale: 80 is used for dimmed, 255 for fully opaque.
     */
    private void setIconEnabled(ImageView icon, int alpha, boolean enabled) {
        icon.setEnabled(enabled);
        icon.setAlpha(alpha);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.new_chat_input_view, this, true);
        inputView = (TextView) view.findViewById(R.id.chat_et);
        emojiIcon = (ImageView) view.findViewById(R.id.emoji_icon);
        sofaIcon = (ImageView) view.findViewById(R.id.sofa_icon);
        giftIcon = (ImageView) view.findViewById(R.id.gift);
        filterIcon = (ImageView) view.findViewById(R.id.msg_filter);
        punishLayout = (LinearLayout) view.findViewById(R.id.punish_ll);
        punishIcon = (ImageView) view.findViewById(R.id.punish_icon);
        punishName = (TextView) view.findViewById(R.id.punish_name);
        punishTime = (TextView) view.findViewById(R.id.punish_time);
        closeShadow = (TextView) view.findViewById(R.id.close_shadow);

        inputView.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        sofaIcon.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        punishLayout.setOnClickListener(this);
        closeShadow.setOnClickListener(this);

    }

    /**
     * When the user is logged out, a login flow starts only if the context is an
     * AppCompatActivity; its callbacks are empty, and false is returned either way, so the current
     * tap does nothing and must be repeated after login.
     */
    private boolean checkLogin() {
        if (!UserInfoHelper.isLoggedIn()) {
            if (context != null && AppCompatActivity.class.isInstance(context)) {
                UserInfoHelper.login((AppCompatActivity) context, new PermissionRequester.PermissionRequest(inputView.getId()) {
                    @Override
                    public void onSuccess(int permissionId) {
                    }

                    @Override
                    public void onError(int permissionId) {
                    }
                });
            }
            return false;
        }
        return true;
    }

    public void onInputCleared() {
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void showForbidden(ForbiddenInfoEntity entity) {

        // A mute is ignored while one is already running, while the room is closed (shadow not
        // GONE), or when the rule id or remaining time is missing.
        if (forbidden || closeShadow.getVisibility() != GONE
                || entity == null || entity.ruleId == null || entity.remainTime == null) {
            return;
        }

        // Rule ids "1" to "5" pick the penalty icon, with "4" and "5" sharing one; any other id
        // returns before any UI change.
        switch (entity.ruleId) {
            case "1":
                punishIcon.setImageResource(R.drawable.yellowcard);
                break;
            case "2":
                punishIcon.setImageResource(R.drawable.redcard);
                break;
            case "3":
                punishIcon.setImageResource(R.drawable.no_talk);
                break;
            case "4":
                punishIcon.setImageResource(R.drawable.jinsai);
                break;
            case "5":
                punishIcon.setImageResource(R.drawable.jinsai);
                break;
            default:
                return;
        }
        ToastUtils2.showToastRes(R.string.shut_up);
        punishLayout.setVisibility(VISIBLE);
        punishIcon.setVisibility(VISIBLE);
        punishTime.setVisibility(VISIBLE);
        // Only the emoji icon is dimmed here; the text field stays clickable.
        emojiIcon.setAlpha(80);
        emojiIcon.setEnabled(false);
        inputView.setHint("");
        punishName.setText(entity.ruleName);

        inputPopWindow.dismiss();
        // Set before the countdown starts so the early-return guard above blocks a second mute
        // while it runs, and a countdown of 0 that finishes at once inside start clears it again.
        forbidden = true;
        // The remaining time is taken as seconds, since setCountTime multiplies by 1000: "90"
        // gives a 90-second countdown.
        setCountTime(NumberParser.parseLongOrZero(entity.remainTime));
    }


    public void onRobotAnswer(RobotAnswerEntity entity) {
        // Forwarded only when robotEnable is set; setInputToggle resets it to false.
        if(robotEnable && propListener != null) {
            propListener.onRobotAnswer(entity);
        }
    }

    public interface PropClickListener {

        void onClick(View v);

        void onInputShow();

        void onSofaClick();

        void onRobotAnswer(RobotAnswerEntity answerEntity);
    }

    public interface InputTimeListener {
        void onCountdownText(String countdownText);

        void onInputToggle(boolean enable);

        void onPropToggle(boolean enable);

        void onFilterToggle(boolean isHidden);
    }

    public ChatInputView(ChatInputPopup inputPopup, Context context) {
        this(context, null);
        this.context = context;
        this.inputPopWindow = inputPopup;
    }

    public void onSendText(String text) {
        inputView.setText("");

        // The brand-tag prompt fires only in direction 1 and only when a listener is set.
        if (direction == 1 && ChatTextUtils.containsBrandTag(text)
                && propListener != null) {
            propListener.onInputShow();
        }
    }

    public void setSection(String sectionId, String supportId) {
        this.sectionId = sectionId;
        this.supportId = supportId;
        if (inputPopWindow != null) {
            inputPopWindow.setSourceTag(sectionId);
        }
    }

    public void showInput() {
        // Opens the popup only when neither muted nor in the closed-room state, after inserting
        // the mention prefix.
        if (!forbidden && closeShadow.getVisibility() != VISIBLE) {
            inputPopWindow.insertMentionPrefix();
            inputPopWindow.show(true, direction, false);
        }
    }

    public boolean getCommonEnable() {
        // Configuration flags are strings; only "1" counts as enabled.
        return TextUtils.equals("1", commonEnable);
    }

    public String getGroupId() {
        return groupId;
    }

    public ChatInputPopup getInputPopWindow() {
        return inputPopWindow;
    }

    public String getMatchId() {
        return matchId;
    }

    public boolean getPropEnable() {
        return TextUtils.equals("1", propEnable);
    }

    public String getRole() {
        // Role is "0" unless the filter icon is visible; then praise "0" gives "1" and praise "1"
        // gives "2", and anything else stays "0". Before setFilterVisible runs, filterVisible is
        // null and the role is "0".
        String role = "0";
        if (TextUtils.equals("true", filterVisible)) {
            String praise = ChatTextUtils.getPraise(supportId);
            if(TextUtils.equals("0", praise)) {
                role = "1";
            } else if(TextUtils.equals("1", praise)) {
                role = "2";
            }
        }
        return role;
    }

    public String getSectionId() {
        return sectionId;
    }

    @Override
    public void onClick(View v) {
        // Taps arriving within 200 ms of the last accepted one are dropped.
        if (ClickUtil.isFastClickWithin(DELAYTIME)) return;
        // The emoji icon and the text field both open the popup and differ only in its first flag.
        // Taps on the punish layout and the shadow match no branch here.
        if (v.getId() == R.id.emoji_icon) {
            if (checkLogin()) {
                inputPopWindow.show(false, direction, false);
            }
        } else if (v.getId() == R.id.chat_et) {
            if (checkLogin()) {
                inputPopWindow.show(true, direction, false);
            }
        } else if (v.getId() == R.id.sofa_icon) {
            // The statistics event is logged before the login check, so it is recorded even when
            // the tap then only starts login.
            StatisticsUtils.onEvent("20000153", "直播模块-直播详情页-直播中-" + sectionId, context);
            if (checkLogin()) {
                if (propListener != null) {
                    propListener.onSofaClick();
                }
            }
        } else if (v.getId() == R.id.gift) {
            // 直播模块－直播详情页－直播中－礼物图标
            StatisticsUtils.onEvent("20000120", "直播模块-直播详情页-直播中-" + sectionId, context);
            if (checkLogin()) {
                propListener.onClick(v);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // cancel() does not call onFinish, so this clears the flag but leaves the punish layout
        // and dimmed emoji icon as they were.
        if (countDownTimer != null && direction == 1) {
            countDownTimer.cancel();
            forbidden = false;
        }
        super.onDetachedFromWindow();
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
        // Ticks every second for countTime seconds in total; a countTime of 0 finishes straight
        // away inside start().
        countDownTimer = new CountDownTimer(countTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is lowered before formatting, so a 3-second countdown shows 2 on its
                // first tick; negative values from extra ticks are skipped.
                ChatInputView.this.countTime--;
                if (ChatInputView.this.countTime < 0) {
                    return;
                }

                if (punishTime != null) {
                    punishTime.setText(DurationFormatter.formatDuration(ChatInputView.this.countTime));
                    if (timeListener != null) {
                        timeListener.onCountdownText(punishTime.getText().toString());
                    }
                }
            }

            @Override
            public void onFinish() {
                // Restores the open-input look, reports "00:00:00", and clears the flag and timer
                // so a new mute can start.
                if (punishLayout != null) {
                    punishLayout.setVisibility(GONE);
                    if (inputView != null) {
                        inputView.setHint(R.string.chat_room_hint);
                    }
                }
                if (timeListener != null) {
                    timeListener.onCountdownText("00:00:00");
                }
                setIconEnabled(emojiIcon, 255, true);
                forbidden = false;
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    public void setDirection(int di) {
        // Forwarded to the popup only when one is attached; the field is stored either way.
        this.direction = di;
        if (inputPopWindow != null) {
            inputPopWindow.setInputMode(direction);
        }
    }

    public void setFilterIcon(int type) {
        // Type 0 shows the unfiltered icon; any other value shows the filtered one.
        if (type == 0) {
            filterIcon.setImageResource(R.drawable.no_filter);//未过滤
        } else {
            filterIcon.setImageResource(R.drawable.has_filter);//已过滤
        }
    }

    public void setFilterVisible(boolean visible) {
        // Stored as the string "true" or "false", which getRole compares against.
        filterVisible = visible + "";//是否显示过滤图标
        filterIcon.setVisibility(TextUtils.equals(filterVisible, "true") ? VISIBLE : GONE);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInputToggle(ConfigListModel model) {
        // Forced to "0", so the gift icon is always hidden and getPropEnable returns false.
        propEnable = "0";// 暂停使用礼物功能
        emojiSwitch = model.getEmojiSwitch();
        commonEnable = model.getHotWordSwitch();
        // Chat room switch "0" requests VISIBLE (0) for the shadow, closing the room; any other
        // value requests GONE (8).
        setmCloseShadow(TextUtils.equals("0", model.getChatRoomSwitch()) ? 0 : 8);
        // An empty limit keeps the previous value; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        inputLimit = TextUtils.isEmpty(model.getInputLimit()) ? inputLimit : Integer.valueOf(model.getInputLimit());
        inputPopWindow.setMaxWords(inputLimit);
        emojiIcon.setVisibility(TextUtils.equals("0", emojiSwitch) ? GONE : VISIBLE);
        inputPopWindow.setEmojiIconVisibility(emojiIcon.getVisibility());
        giftIcon.setVisibility(TextUtils.equals("0", propEnable) ? GONE : VISIBLE);
        // Toggles are reported only when the room is open: onInputToggle gets the prop flag, which
        // is always false here, and onPropToggle gets the hot-word flag.
        if (timeListener != null && !TextUtils.equals("0", model.getChatRoomSwitch())) {
            timeListener.onInputToggle(TextUtils.equals("1", propEnable));
            timeListener.onPropToggle(TextUtils.equals("1", commonEnable));
        }
        robotEnable = false;
    }

    public void setOnMenuFilterClick(OnClickListener listener) {
        filterIcon.setOnClickListener(listener);
    }

    public void setOnPropClick(PropClickListener propListener) {
        this.propListener = propListener;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public void setTimeListener(InputTimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setmCloseShadow(int visible) {
        if (timeListener != null) {
            // Reported on every call, even when the visibility does not change: true for any value
            // other than VISIBLE.
            timeListener.onFilterToggle(visible != 0);
        }
        // Nothing else happens when the shadow already has the requested visibility.
        if (closeShadow.getVisibility() != visible) {
            if (visible == VISIBLE) {
                // Closing the room ends a running mute by cancelling and calling onFinish
                // directly; onFinish restores the hint and the emoji icon, so the lines after it
                // must clear and dim them again.
                if (forbidden) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                inputPopWindow.dismiss();
                inputView.setText("");
                inputView.setHint("");
                closeShadow.setVisibility(VISIBLE);
                setIconEnabled(giftIcon, 80, false);
                setIconEnabled(emojiIcon, 80, false);
                setIconEnabled(filterIcon, 80, false);
            } else if (!forbidden) {
                closeShadow.setVisibility(GONE);
                inputView.setHint(R.string.chat_room_hint);
                setIconEnabled(giftIcon, 255, true);
                setIconEnabled(emojiIcon, 255, true);
                setIconEnabled(filterIcon, 255, true);
            }
        }
    }
}
