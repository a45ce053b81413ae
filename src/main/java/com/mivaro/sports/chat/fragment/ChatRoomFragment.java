/*
 * Runs a live match chat room: onCreate pulls a messenger, an input presenter, a view factory, a
 * list callback and a prop controller from a registry component, wires the channel map into them
 * and registers this fragment as the messenger's receiver. initData requests room info, and the
 * first successful reply in handleRoomInfo starts the handshake, the fallback poll timer and the
 * history load, then marks the fragment initialized. Pushed messages enter through onReceive, pass
 * the shared duplicate filter and reach handleChatMessage on the handler's thread, which routes
 * them to the list, to prop playback or to the marquee queue. A self-reposting handler message
 * refreshes room info every pollInterval, while a robot helper panel and a marquee banner are
 * animated on top of the list.
 */
package com.mivaro.sports.chat.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.chat.box.PropController;
import com.mivaro.sports.chat.callback.ChatItemCallback;
import com.mivaro.sports.chat.callback.ChatListCallback;
import com.mivaro.sports.chat.callback.ChatViewFactory;
import com.mivaro.sports.chat.entity.ChatRommFragmentData;
import com.mivaro.sports.chat.entity.RobotAnswerEntity;
import com.mivaro.sports.chat.entity.model.ChatEntity;
import com.mivaro.sports.chat.entity.model.ChatMessage;
import com.mivaro.sports.chat.entity.model.ChatMessenger;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.entity.model.ChatSysMsg;
import com.mivaro.sports.chat.entity.model.MsgContent;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.entity.param.GetHistoricalMsgParam;
import com.mivaro.sports.chat.entity.param.GetRoomInfoParam;
import com.mivaro.sports.chat.entity.param.SyncMsgParam;
import com.mivaro.sports.chat.entity.result.AdInfo;
import com.mivaro.sports.chat.entity.result.ConfigListModel;
import com.mivaro.sports.chat.entity.result.GetFreePropResult;
import com.mivaro.sports.chat.entity.result.GetRoomInfoResult;
import com.mivaro.sports.chat.entity.result.HistoricalMsgResult;
import com.mivaro.sports.chat.entity.result.RoomInfoData;
import com.mivaro.sports.chat.entity.result.TeamData;
import com.mivaro.sports.chat.provider.ChatComponent;
import com.mivaro.sports.chat.provider.ComponentRegistry;
import com.mivaro.sports.chat.provider.DefaultChatComponent;
import com.mivaro.sports.chat.ui.AnimatorEndListener;
import com.mivaro.sports.chat.ui.FeatureGate;
import com.mivaro.sports.chat.ui.ImageLoader2;
import com.mivaro.sports.chat.ui.MotionAnimators;
import com.mivaro.sports.chat.ui.NumberParser;
import com.mivaro.sports.chat.view.ChatBoxGuideView;
import com.mivaro.sports.chat.view.ChatInputView;
import com.mivaro.sports.chat.view.ChatRoomListView;
import com.mivaro.sports.chat.view.ChatSmallAdView;
import com.mivaro.sports.chat.view.MarqueeView;
import com.mivaro.sports.chat.view.MsgFilterPop;
import com.mivaro.sports.chat.view.NoChangeViewgroup;
import com.mivaro.sports.chat.view.NoDataViewLive;
import com.mivaro.sports.chat.view.PropSelectDialog;
import com.mivaro.sports.chat.view.RobotAnswerView;
import com.mivaro.sports.comment.fragment.BaseFragment;
import com.mivaro.sports.comment.util.CommentSdkInit;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.EmojiParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ChatMessenger.IReceiver so the messenger can push ChatMessage objects into onReceive;
 * onCreate registers it with addReceiver and onDestroy clears all receivers.
 */
public class ChatRoomFragment extends BaseFragment implements View.OnClickListener, ChatMessenger.IReceiver {

        /**
         * Host callbacks: the speaker count text taken from room info, and the URL held by the
         * robot answer view when its link button is tapped.
         */
        public interface ChatRoomListener {
            void onSpeakerNumChange(String number);
            void onLinkClick(String url);
        }

    /**
     * Handler what code for the periodic room info refresh; it shares messageHandler with
     * WHAT_MSG_READY, so the two values must differ.
     */
    private static final int POLL_WHAT = 17;

    //上次收到网络消息时间
    private long lastTimestamp = System.currentTimeMillis();

    //获取消息间隔
    private long pollInterval = 5000;
    /**
     * Default labels stamped on every sender; replaced by the team short names from the first room
     * info reply and restored when a name is longer than 3 characters.
     */
    private String guestTeamName = "客队";
    private String homeTeamName = "主队";
    /**
     * Set only when the first room info reply carries a guest short name; until then
     * handleRoomInfo never shows the gold bar.
     */
    private boolean guestTeamSet = false;
    /**
     * dispatchUserVisible hides the robot only while both robotEnabled and robotShown are true,
     * and it clears robotShown so a repeated hide does nothing until showRobot runs again.
     */
    private boolean robotEnabled = true;
    private boolean robotShown = false;
    /**
     * Reused buffer for getLocationOnScreen when placing the filter popup, so no new array is
     * allocated on each tap.
     */
    int[] inputLocation = new int[2];

    //轮询周期内是否收到过消息
    private boolean hasNewMsg = false;

    //已经收到的消息ID
    private List<String> receivedMsgIds = new ArrayList<>();

    //收到的跑马灯文字
    private List<String> marqueeQueue = new ArrayList<>();

    //传入的参数
    private String groupId;
    private String sectionId;
    private HashMap<String, String> channels;
    private ChatRommFragmentData fragmentData;
    private String matchId;

    //设置消息列表字体大小的参数
    private int textSize;

    //连接是否完成标志
    private boolean initialized;

    //欢迎语是否已经发送
    private boolean welcomeSent;

    /**
     * Tracks lazy visibility between onLazyLoad and onLazyStop; a rotation back to portrait uses
     * it to decide whether props may play.
     */
    private boolean visible;
    private ChatRoomListView roomListView;
    private ChatMessenger messenger;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Comes from chatManager.getTransport(); it builds roomListView and shows each single message.
     */
    private ChatViewFactory msgDispatcher;
    /**
     * Comes from chatManager.getProtocol(); several places cast it to ChatInputPresenter, so the
     * component must supply that type.
     */
    private ChatItemCallback inputProvider;
    private ImageView bigAdImage;
    private ChatSmallAdView smallAdView;
    private ChatRoomListener roomListener;
    private RobotAnswerView robotAnswerView;
    private ImageView handImage, bodyImage, handFloatImage, leftImage, rightImage,closeRobotImage;
    private RelativeLayout robotBodyLayout,robotChatLayout,robotTipLayout,robotUnknownLayout;
    private TextView robotTipText, robotUnknownText, boxTipText;
    private MsgFilterPop msgFilterPop;
    private ChatBoxGuideView boxGuideView;
    private NoDataViewLive noDataView;
    private LinearLayout commentLayout;
    private NoChangeViewgroup chatShowLayout;
    private ChatInputView inputView;
    private PropSelectDialog propPopup;
    private LinearLayout propParent;
    private PropController propManager;
    private MarqueeView marqueeView;
    private RelativeLayout marqueeLayout;
    private ChatListCallback chatMessageAdapter;
    private View.OnClickListener menuFilterClickListener;

    /**
     * A null component, or a false showChat argument, sets noChatRoom in onCreate and leaves the
     * chat fields below unset.
     */
    ChatComponent chatManager;


    /**
     * Fallback poll. Each cycle lasts 5000 ms and onFinish restarts it, and onReceive restarts it
     * on most pushes, so it only finishes after 5 s with no such push.
     */
    private CountDownTimer pollTimer = new CountDownTimer(5000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // hasNewMsg is cleared only here, so one push of type 0 or 1 skips exactly one sync.
            // Example: a push at t=0 restarts the timer; at t=5 s hasNewMsg is true so no sync
            // runs and the flag clears; at t=10 s it is false and syncMessages runs.
            if (!hasNewMsg) {
                syncMessages();
            }
            hasNewMsg = false;
            pollTimer.start();
        }
    };

    /**
     * Minimum display time for a marquee item. showNextMarquee starts it and sets marqueeBusy, and
     * onFinish clears marqueeBusy after 12 s.
     */
    private CountDownTimer marqueeTimer = new CountDownTimer(12000, 12000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            marqueeBusy = false;
            if (marqueeLayout == null) {
                return;
            }
            if (marqueeView.getVisibility() != View.GONE && marqueeView != null) {
                // Both this check and onRollChanged need at least two rolls, so an item stays
                // until it has shown for 12 s and rolled twice, and whichever comes last triggers
                // the advance.
                if (rollPosition >= 2) {
                    showNextMarquee();
                }
            }
        }
    };

    /**
     * The data is stored as a Serializable under its simple class name, the same key onCreate
     * reads back, and a false showChat leaves the fragment in the no chat room state.
     */
    public static ChatRoomFragment newInstance(ChatRommFragmentData fragmentData, boolean showChat) {
        Bundle args = new Bundle();
        args.putSerializable(ChatRommFragmentData.class.getSimpleName(), fragmentData);
        args.putBoolean("showChat", showChat);
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 shows the normal body and enables the robot. Type 1 shows the alternate body and
     * disables it, so a later hide needs robotEnabled set back to true, which both callers of
     * dispatchUserVisible do first. Any other type leaves the image and the flag unchanged.
     */
    private void showRobot(final int type, final String desc) {
        robotShown = true;

        if (type == 0) {
            robotEnabled = true;
            bodyImage.setImageResource(R.drawable.body);
        } else if (type == 1) {
            robotEnabled = false;
            bodyImage.setImageResource(R.drawable.body_ku);
        }
        handImage.setVisibility(View.VISIBLE);
        // The hand animator and the body animator start together; when the hand ends it hides
        // itself and starts the floating hand, and the body animator's start and end callbacks
        // drive the arm motion.
        final ObjectAnimator animator1 = MotionAnimators.translateY(handImage, 300, 0, DisplayUtil2.dpToPx(getContext(), 8), 0, new AccelerateInterpolator());
        final ObjectAnimator animator2 = MotionAnimators.translateYDecelerate(robotBodyLayout, 1000, 500, 150, -15, 0);
        final ObjectAnimator floatAnimator = MotionAnimators.translateY(handFloatImage, 400, 0, -DisplayUtil2.dpToPx(getContext(), 5), 0, new DecelerateInterpolator());
        animator1.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handImage.setVisibility(View.GONE);
                floatAnimator.start();
            }
        });

        animator2.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the body settles, the arms swing in a repeating rotation about pivots 12
                // dp from their edges, mirrored left and right.
                MotionAnimators.rotateRepeat(leftImage, 200,
                        DisplayUtil2.dpToPx(getContext(), 12), DisplayUtil2.dpToPx(getContext(), 12), 0, -15, 0, 15, 0).start();
                MotionAnimators.rotateRepeat(rightImage, 200,
                        0, DisplayUtil2.dpToPx(getContext(), 12), 0, 15, 0, -15, 0).start();
            }

            // The body only becomes visible when its animator actually starts, and the tip bubble
            // is shown at the same moment so both appear together.
            @Override
            public void onAnimationStart(Animator animator) {
                robotBodyLayout.setVisibility(View.VISIBLE);
                final ObjectAnimator lobject = MotionAnimators.rotate(leftImage, 600, 0,
                        DisplayUtil2.dpToPx(getContext(), 12), DisplayUtil2.dpToPx(getContext(), 12), new AccelerateInterpolator(), 0, -30, 0);
                final ObjectAnimator robject = MotionAnimators.rotate(rightImage, 600, 0,
                        0, DisplayUtil2.dpToPx(getContext(), 12), new AccelerateInterpolator(), 0, 30, 0);

                showRobotTip(type, desc);
                lobject.start();
                robject.start();
            }
        });
        floatAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                handFloatImage.setVisibility(View.VISIBLE);
            }
        });
        animator1.start();
        animator2.start();
    }

    /**
     * Runs on the handler thread after onReceive has already filtered duplicates. Team names are
     * stamped on the sender first so that both message views see the current labels.
     */
    private void handleChatMessage(ChatMessage data) {
        if (data.data.sender != null) {
            data.data.sender.guestTeamName = guestTeamName;
            data.data.sender.homeTeamName = homeTeamName;
        }
        // Messages of type 1 are shown with the flag true in both the dispatcher and the list
        // callback; a prop message here is dropped when fillPropInfo returns false.
        if (data.msgType == 1) {
            if (data.data.chat != null) {
                if ("text".equals(data.data.chat.content.type)) {
                    data.data.chat.content.stringBuilder = EmojiParser.replaceEmoji(getContext(), textSize, "" + data.data.chat.content.value);
                } else if ("props".equals(data.data.chat.content.type)) {
                    if (!propManager.fillPropInfo(data.data)) {
                        return;
                    }
                }
            }
            msgDispatcher.showMessage(data.data, true);
            chatMessageAdapter.showMessage(data.data, true);
        } else if (data.ext != null && TextUtils.equals(data.ext.pull, "true")) {
            syncMessages();
        } else {
            MsgEntity entity = data.data;
            if (entity.chat != null && entity.chat.content != null && entity.sender != null) {
                if ("props".equals(entity.chat.content.type)) {
                    //发送普通道具   收到receive【普通道具】

                    if (getActivity() != null) {
                        // The condition reduces to "portrait, or the feature gate is enabled", and
                        // the boolean passed tells the prop controller whether the requested
                        // orientation is portrait.
                        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                || (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                && FeatureGate.isEnabled(getContext()))) {
                            propManager.receiveProp(entity, getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }

                    // Playback is attempted before this check, so a prop can animate even when
                    // fillPropInfo fails and the message stays out of the list.
                    if (!propManager.fillPropInfo(entity)) {
                        return;
                    }
                } else if ("012345".contains("" + entity.sender.role)
                        && "textimg".contains("" + entity.chat.content.type)) {//文字聊天，分自己别人
                    if (TextUtils.equals("text", entity.chat.content.type)) {
                        entity.chat.content.stringBuilder = EmojiParser.replaceEmoji(getContext(), textSize, "" + entity.chat.content.value);
                    }
                } else {
                    return;
                }
                msgDispatcher.showMessage(entity, false); //陌生人 自己
                chatMessageAdapter.showMessage(entity, false);
            } else if (entity.presence != null && entity.sender != null) {
                entity.msgType = 1;
                msgDispatcher.showMessage(entity, false);
            } else if (entity.sysMsg != null) {
                addMarqueeText(entity.sysMsg.content.value);
            }
        }
    }

    /**
     * Handles every successful room info reply, the first load and each refresh alike. The gold
     * values default to "0" and 0, so a null result or data only reaches the final check, which
     * then skips the gold bar.
     */
    private void handleRoomInfo(final GetRoomInfoResult result) {
        String leftProp = "0";
        float leftGold = 0;
        String rightProp = "0";
        float rightGold = 0;
        if (result != null && result.getData() != null) {
            RoomInfoData roomData = result.getData();
            // welcomeSent makes this run at most once; the synthetic message carries role "4" and
            // type "text" and is shown without emoji parsing.
            if (!welcomeSent && !TextUtils.isEmpty(roomData.getWelcomeGreeting())) {
                welcomeSent = true;
                MsgEntity entity = new MsgEntity();
                ChatSenderEntity senderEntity = new ChatSenderEntity();
                senderEntity.role = "4";
                ChatEntity chat = new ChatEntity();
                chat.content = new MsgContent();
                chat.content.type = "text";
                chat.content.value = roomData.getWelcomeGreeting();
                entity.sender = senderEntity;
                entity.chat = chat;
                msgDispatcher.showMessage(entity, false);
            }
            if (roomData.getConfigList() != null && !TextUtils.isEmpty(roomData.getConfigList().getPollSecond())) {
                ConfigListModel configListModel = roomData.getConfigList();
                // pollSecond is in seconds. Example: "8" gives 8000 ms and replaces the 5000 ms
                // default; "3" gives 3000 ms and text that does not parse gives 0, and both are
                // ignored. Only the handler's room info refresh uses pollInterval; pollTimer stays
                // at 5000 ms.
                long newInterval = NumberParser.parseLongOrZero(configListModel.getPollSecond()) * 1000;
                //轮询间隔要大于默认值
                if (newInterval > 5000) {
                    pollInterval = newInterval;
                }
            }
            if (roomData.getConfigList() != null && inputView != null) {
                inputView.setInputToggle(roomData.getConfigList());
                if (boxGuideView != null) {
                    boxGuideView.setBoxOpen(roomData.getConfigList().getBoxSwitch());
                }
            }

            // A null count or "0" is not forwarded, so the host keeps its last shown value.
            if (roomData.getSpeakerNumShow() != null && !"0".equals(roomData.getSpeakerNumShow())) {
                if (roomListener != null) {
                    roomListener.onSpeakerNumChange(roomData.getSpeakerNumShow());
                }
            }

            if (!ImageUtil.isCollectionEmpty(roomData.getPropList())) {
                propManager.setPropList(roomData.getPropList());
            }

            if (!ImageUtil.isCollectionEmpty(roomData.getCommonWordList())) {
                propManager.setCommonWords(roomData.getCommonWordList());
            }

            if (!ImageUtil.isCollectionEmpty(roomData.getAdList())) {
                showAds(roomData.getAdList());
            }

            TeamData teamData = roomData.getHomeData();
            if (teamData != null) {
                leftProp = teamData.getPropGoldShow();
                // An empty gold number counts as 0; any other text goes straight to
                // Float.parseFloat.
                leftGold = Float.parseFloat(TextUtils.isEmpty(teamData.getPropGoldNum()) ? "0" : teamData.getPropGoldNum());
                // Team names are taken only before initialized is set, so later refreshes never
                // change labels already stamped on messages.
                if (!initialized) {
                    homeTeamName = TextUtils.isEmpty(teamData.getTeamShortName())
                            ? homeTeamName : teamData.getTeamShortName();
                }
            }
            teamData = roomData.getGuestData();
            if (teamData != null) {
                rightProp = teamData.getPropGoldShow();
                rightGold = Float.parseFloat(TextUtils.isEmpty(teamData.getPropGoldNum()) ? "0" : teamData.getPropGoldNum());
                // A guest short name also puts the prop controller and the input filter into team
                // mode, and turns guestTeamSet on for the gold bar.
                if (!initialized && !TextUtils.isEmpty(teamData.getTeamShortName())) {
                    guestTeamSet = true;
                    propManager.setCustomTeamNames(true);
                    inputView.setFilterVisible(true);
                    guestTeamName = teamData.getTeamShortName();
                }
            } else {
                rightProp = "0";
                rightGold = 0;
            }
            // The first successful reply starts the live path in order: handshake plus pollTimer,
            // the history request, the swap from the no-data view to the comment layout, and then
            // initialized so that this block never repeats.
            if (!initialized) {
                //首次进入页面时执行一次
                startHandshake();
                //加载历史聊天消息
                loadHistoryMessages();

                noDataView.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                initialized = true;

                // Names over 3 characters fall back to the defaults. Example: a 5-character home
                // short name becomes the default home label before it reaches the box guide and
                // the prop controller.
                if (homeTeamName.length() > 3) {
                    homeTeamName = "主队";
                }
                if (guestTeamName.length() > 3) {
                    guestTeamName = "客队";
                }
                chatManager.setDebugMode(true);
                // The VIP arrival message goes out through the presenter 1000 ms after
                // initialization; onDestroyView purges the handler, which drops it if the view
                // goes first.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ChatInputPresenter) inputProvider).sendVipCome();
                    }
                }, 1000);
                if (roomData.getConfigList() != null && TextUtils.equals("1", roomData.getConfigList().getPptySwitch())) {
                }
            }
            // The box guide and the prop controller receive the current names on every reply, not
            // only the first.
            boxGuideView.setBoxInfo(homeTeamName, guestTeamName);
            propManager.setTeamNames(homeTeamName, guestTeamName);
        }
        // Example: gold values 0 and 0 skip the bar, while 0 and 12.5 show it, provided a guest
        // short name was set.
        if (guestTeamSet && (leftGold != 0 || rightGold != 0)) {
            roomListView.onChatEventAt(leftProp, rightProp, leftGold, rightGold);
        }
    }

    /**
     * latest is true when the list came through getRecentMessages. isDuplicate also records each
     * id and advances lastTimestamp, so history and later syncs share one cursor.
     */
    private void handleHistoryMessages(List<MsgEntity> msgs, boolean latest) {
        if (msgs != null && !msgs.isEmpty()) {
            List<MsgEntity> dataSource = new ArrayList<>();
            for (int index = 0; index < msgs.size(); index++) {
                MsgEntity msg = msgs.get(index);
                if (isDuplicate(msg)) {
                    continue;
                }
                if (msg.sender != null) {
                    msg.sender.guestTeamName = guestTeamName;
                    msg.sender.homeTeamName = homeTeamName;
                }
                // A chat message passes when latest is true, when no user is logged in, or when
                // the sender is not the current user; on the untagged path the user's own messages
                // are skipped.
                if (msg.sender != null && msg.chat != null && msg.chat.content != null
                        && (latest
                        || !UserInfoHelper.isLoggedIn()
                        || !TextUtils.equals(UserInfoHelper.getUserName(), msg.sender.username))) {
                    if ("props".equals(msg.chat.content.type)) {
                        if (getActivity() != null
                                && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                && FeatureGate.isEnabled(getContext())) {
                        }
                        // Prop messages whose info cannot be filled are skipped.
                        if (!propManager.fillPropInfo(msg)) {
                            continue;
                        }
                    } else if ("012345".contains("" + msg.sender.role)
                            && "textimg".contains("" + msg.chat.content.type)) {
                        if (TextUtils.equals("text", msg.chat.content.type)) {
                            msg.chat.content.stringBuilder = EmojiParser.replaceEmoji(getContext(), textSize, "" + msg.chat.content.value);
                        }
                        dataSource.add(msg);
                    } else {
                        continue;
                    }
                } else if (msg.presence != null && msg.sender != null) {
                    msg.msgType = 1;
                    dataSource.add(msg);
                } else if (msg.sysMsg != null && msg.sysMsg.content != null) {
                    ChatSysMsg sysMsg = msgs.get(index).sysMsg;
                    if (sysMsg != null) {
                        addMarqueeText(sysMsg.content.value);
                    }
                } else {
                    continue;
                }
            }

            // The batch goes to both the list callback and the list view only when at least one
            // message survived.
            if (!dataSource.isEmpty()) {
                chatMessageAdapter.addMessages(dataSource);
                //把历史消息列表发送到消息列表处理层
                roomListView.receiveMsgs(dataSource);
            }

        }
    }

    /**
     * Hides the robot. true makes every animator run with duration 0 so it disappears at once;
     * false animates it out. It also fades the tip bubble through lazyLoad with the same flag.
     */
    private void dispatchUserVisible(boolean isVisibleToUser) {
        if (!robotEnabled || !robotShown) {
            return;
        }
        robotShown = false;
        lazyLoad(isVisibleToUser);
        ObjectAnimator animator1 = MotionAnimators.translateYDecelerate(robotBodyLayout, isVisibleToUser ? 0 : 800, 0, 0, DisplayUtil2.dpToPx(getContext(), 65));
        ObjectAnimator animator2 = MotionAnimators.rotate(leftImage, isVisibleToUser ? 0 : 300, 0,
                DisplayUtil2.dpToPx(getContext(), 12), DisplayUtil2.dpToPx(getContext(), 12), new LinearInterpolator(), 0, 15, 30);
        final ObjectAnimator animator3 = MotionAnimators.rotate(rightImage, isVisibleToUser ? 0 : 300, 0,
                0, DisplayUtil2.dpToPx(getContext(), 12), new LinearInterpolator(), 0, -15, -30);
        ObjectAnimator animator4 = MotionAnimators.translateY(handFloatImage, isVisibleToUser ? 0 : 200, isVisibleToUser ? 0 : 100,
                0, -DisplayUtil2.dpToPx(getContext(), 5), new DecelerateInterpolator());
        final ObjectAnimator animator5 = MotionAnimators.translateY(handImage, isVisibleToUser ? 0 : 300, 0,
                0, DisplayUtil2.dpToPx(getContext(), 15), new DecelerateInterpolator());
        animator1.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                robotBodyLayout.setVisibility(View.GONE);
            }
        });
        // When the floating hand has risen it is hidden and the resting hand comes back with its
        // own drop animation, so the two hand images never show together.
        animator4.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handFloatImage.setVisibility(View.GONE);
                handImage.setVisibility(View.VISIBLE);
                animator5.start();
            }
        });

        animator1.start();
        animator2.start();
        animator3.start();
        animator4.start();
    }

    /**
     * Synchronized on the fragment because onReceive and handleHistoryMessages both read and
     * change receivedMsgIds and lastTimestamp. The chat id is checked first and the sysMsg id only
     * when chat is null; a message with neither is never a duplicate, and a null id is never
     * stored, so it never matches.
     */
    private synchronized boolean isDuplicate(MsgEntity msg) {
        boolean duplicated = false;
        if (msg.chat != null) {
            if (!receivedMsgIds.contains(msg.chat.messageId)) {
                if (msg.chat.messageId != null) {
                    receivedMsgIds.add(msg.chat.messageId);
                }
                // lastTimestamp only moves forward and ignores ts values of 0 or less, and
                // syncMessages sends it as its cursor.
                if (msg.chat.ts > 0 && msg.chat.ts >= lastTimestamp) {
                    lastTimestamp = msg.chat.ts;
                }
            } else {
                duplicated = true;
            }
        } else if (msg.sysMsg != null) {
            if (!receivedMsgIds.contains(msg.sysMsg.messageId)) {
                if (msg.sysMsg.messageId != null) {
                    receivedMsgIds.add(msg.sysMsg.messageId);
                }
                if (msg.sysMsg.ts > 0 && msg.sysMsg.ts >= lastTimestamp) {
                    lastTimestamp = msg.sysMsg.ts;
                }
            } else {
                duplicated = true;
            }
        }
        // Bounded memory: when the list passes 50 it is trimmed to the 20 newest. Example: at 51
        // ids the 31 oldest are removed, and a message with one of those ids would no longer count
        // as a duplicate.
        if (receivedMsgIds.size() > 50) {
            while (receivedMsgIds.size() > 20) {
                receivedMsgIds.remove(0);
            }
        }
        return duplicated;
    }

    /**
     * Keeps entries in list order, skipping prop chat messages, until 20 are kept, then reverses
     * them. Null entries and entries without content are kept. Example: 30 entries with 5 props
     * among the first 25 keep entries 1 to 25 minus the props, and the list is returned last kept
     * first.
     */
    private List<MsgEntity> getRecentMessages(List<MsgEntity> data) {
        List<MsgEntity> messages = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return messages;
        }
        for (int index = 0; index < data.size(); index++) {
            MsgEntity entity = data.get(index);
            if (entity == null || entity.chat == null || entity.chat.content == null
                    || !TextUtils.equals("props", entity.chat.content.type)) {
                messages.add(data.get(index));
                if (messages.size() >= 20) {
                    break;
                }
            }
        }
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Fades the bubble in from 65 px below over 500 ms. Type 0 picks its tip text from
     * FeatureGate.isAvailable; type 1 shows the answer and keeps the previous text when the answer
     * is empty. Any other type shows the bubble with neither inner layout made visible.
     */
    private void showRobotTip(final int type, final String answer) {
        robotChatLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = MotionAnimators.translateFade(robotChatLayout, 65, 0,
                0, 1, 500);
        switch (type) {
            case 0:
                if (FeatureGate.isAvailable(getActivity())) {
                    robotTipText.setText(R.string.robot_tip_question);
                } else {
                    robotTipText.setText(R.string.robot_tip);
                }
                robotTipLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (!TextUtils.isEmpty(answer)) {
                    robotUnknownText.setText(answer);
                }
                robotUnknownText.setVisibility(View.VISIBLE);
                robotUnknownLayout.setVisibility(View.VISIBLE);
        }
        animator.start();
    }

    /**
     * Does nothing when detached or offline. The "room" tag and the flag go into the request, and
     * resolveResultData handles the GetRoomInfoResult that comes back.
     */
    private void requestRoomInfo(String RealFlag) {
        if (getActivity() == null || !NetworkTypeUtil.isNetworkConnected(getActivity())) {
            return;
        }
        GetRoomInfoParam roomInfoParam = new GetRoomInfoParam();
        roomInfoParam.setGroup(groupId);
        roomInfoParam.setRealFlag(RealFlag);
        roomInfoParam.setTag("room");
        requestDataWithFlag(roomInfoParam, true);
    }

    //immediate  是否马上消失
    private void lazyLoad(boolean immediate) {
        // Returns when the bubble is already hidden, so calling it twice or before initView has no
        // effect.
        if (robotChatLayout == null || robotChatLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        ObjectAnimator animator = MotionAnimators.translateFade(robotChatLayout, 0, 65,
                1, 0, immediate ? 0 : 500);
        animator.start();
        // On end both inner layouts go back to INVISIBLE, so the next showRobotTip reveals only
        // the one its type needs.
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                robotChatLayout.setVisibility(View.GONE);
                robotTipLayout.setVisibility(View.INVISIBLE);
                robotUnknownLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The handshake and the fallback timer start together so that push and poll cover the room
     * from the first reply on.
     */
    private void startHandshake() {
        messenger.doHandShake();
        pollTimer.start();
    }

    //获取聊天室最新消息
    private void syncMessages() {
        if (getActivity() == null || !NetworkTypeUtil.isNetworkConnected(getActivity())) {
            return;
        }
        // Asks only for messages after lastTimestamp, which starts from the fragment data and is
        // advanced by isDuplicate.
        SyncMsgParam param = new SyncMsgParam();
        param.group = groupId;
        param.timestamp = lastTimestamp;
        requestDataWithFlag(param, true);
    }

    /**
     * With text queued, the head is removed, rollPosition is reset so the two-roll gate starts
     * over, the 12 s timer restarts, the layout slides in from -1200 px and marqueeBusy is set.
     * With an empty queue the layout slides out, and becoming GONE lets addMarqueeText show the
     * next text at once.
     */
    private void showNextMarquee() {
        if (marqueeQueue.size() > 0) {
            marqueeView.stopRoll();
            this.rollPosition = 0;
            marqueeView.setTextStr(marqueeQueue.remove(0));
            marqueeTimer.start();
            createTranslationAnimator(marqueeLayout, -1200, 0);
            marqueeBusy = true;
        } else {
            marqueeView.stopRoll();
            createTranslationAnimator(marqueeLayout, 0, -1200).addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    marqueeLayout.setVisibility(View.GONE);
                    marqueeView.setTextStr("");
                }
            });
        }
    }

    //加载历史聊天消息
    private void loadHistoryMessages() {
        // History is requested only when chatManager.isSupported() is false; that flag also sets
        // welcomeSent in onCreate. The "history" tag sends the reply down the recent-messages path
        // in resolveResultData.
        if (!chatManager.isSupported()) {
            GetHistoricalMsgParam historicalMsgParam = new GetHistoricalMsgParam();
            historicalMsgParam.group = groupId;
            historicalMsgParam.setTag("history");
            requestDataWithFlag(historicalMsgParam, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_chat_room;
    }

    /**
     * @param target      目标动画视图
     * @param xFrom       起始X轴坐标
     * @param xTo         平移到X轴的坐标
     * @return 动画对象
     */
    public ObjectAnimator createTranslationAnimator(final View target, int xFrom, int xTo) {
        // The animator is started before it is returned, so any listener a caller adds is attached
        // to a running animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", xFrom, xTo);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.start();
        return animator;
    }

    @Override
    protected void initView(View rootView) {
        noDataView = (NoDataViewLive) rootView.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(this);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.video_chat_comment);

        // In the no chat room state only the no-data view is set up; every other view field stays
        // null, which is why initListener and initData return early on the same flag.
        if (noChatRoom) {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NO_CHAT_ROOM);
            noDataView.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        } else {
            LogUtil2.info("chat_room", "      my chatroomfragment start!!!!!!!!!!!");
            rootView.findViewById(R.id.img_delete).setOnClickListener(this);
            rootView.findViewById(R.id.link_bt).setOnClickListener(this);
            marqueeView = (MarqueeView) rootView.findViewById(R.id.marquee_view);
            marqueeLayout = (RelativeLayout) rootView.findViewById(R.id.marqueen_rl);
            chatShowLayout = (NoChangeViewgroup) rootView.findViewById(R.id.chat_show);
            RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(R.id.body_layout);

            roomListView = (ChatRoomListView) msgDispatcher.createView(getContext(), (ViewGroup) rootView);
            smallAdView = (ChatSmallAdView) rootView.findViewById(R.id.small_ad_view);
            bigAdImage = (ImageView) rootView.findViewById(R.id.big_ad);
            robotAnswerView = (RobotAnswerView) rootView.findViewById(R.id.ai_view);

            handImage = (ImageView) rootView.findViewById(R.id.img_hand);
            bodyImage = (ImageView) rootView.findViewById(R.id.img_body);
            robotBodyLayout = (RelativeLayout) rootView.findViewById(R.id.robot_body_layout);
            handFloatImage = (ImageView) rootView.findViewById(R.id.img_hand_float);
            leftImage = (ImageView) rootView.findViewById(R.id.img_left);
            rightImage = (ImageView) rootView.findViewById(R.id.img_right);
            robotChatLayout = (RelativeLayout) rootView.findViewById(R.id.robot_chat_layout);
            robotTipLayout = (RelativeLayout) rootView.findViewById(R.id.robot_tip_layout);
            robotTipText = (TextView) rootView.findViewById(R.id.tv_robot_tip);
            robotUnknownText = (TextView) rootView.findViewById(R.id.tv_robot_unknow);
            robotUnknownLayout = (RelativeLayout) rootView.findViewById(R.id.robot_unknow_layout);
            closeRobotImage = (ImageView) rootView.findViewById(R.id.img_close_robot);
            closeRobotImage.setOnClickListener(this);
            boxTipText = (TextView) rootView.findViewById(R.id.tv_box_tip);
            // Views from the component may already sit in another parent, and Android lets a view
            // have only one parent, so each is detached before being added here.
            ViewParent parent = roomListView.getParent();
            if (parent == null) {
                listLayout.addView(roomListView);
            } else if(parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(roomListView);
                listLayout.addView(roomListView);
            }

            inputView = (ChatInputView) inputProvider.createView(getContext(), (ViewGroup) rootView);
            parent = inputView.getParent();
            if (parent == null) {
                commentLayout.addView(inputView);
            } else if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(inputView);
                commentLayout.addView(inputView);
            }

            propParent = (LinearLayout) rootView.findViewById(R.id.prop_parent);
            // The prop controller gets its container here and again after every rotation back to
            // portrait.
            propManager.setupLayouts(2, propParent);

            robotBodyLayout.setOnClickListener(this);

            boxGuideView = (ChatBoxGuideView) rootView.findViewById(R.id.float_layer_rl);
            // The box guide sends through the same messenger and presenter as the input view.
            boxGuideView.bindMessenger(messenger, (ChatInputPresenter) inputProvider);
        }
    }

    public void setRoomListener(ChatRoomListener roomListener) {
        LogUtil2.info("chat_room", "   set listener!!!!!!!!" + roomListener);
        this.roomListener = roomListener;
    }

    /**
     * Empty text is ignored. A new item starts showing at once only when the banner is hidden;
     * otherwise it waits for the current item to pass its time and roll gates.
     */
    public void addMarqueeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        marqueeQueue.add(text);
        if (marqueeLayout.getVisibility() == View.GONE) {
            marqueeLayout.setVisibility(View.VISIBLE);
            showNextMarquee();
        }
    }

    /**
     * Position "1" loads into the big image and every other position goes to the small ad view
     * with its link; with several ads, each one is loaded in list order.
     */
    public void showAds(List<AdInfo> adInfoList) {
        if (getActivity() == null || adInfoList == null || adInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < adInfoList.size(); i++) {
            if (TextUtils.equals("1", adInfoList.get(i).getPosition())) {
                ImageLoader2.load(getActivity(), bigAdImage, adInfoList.get(i).getImgUrl());
            } else {
                smallAdView.loadAd(adInfoList.get(i).getImgUrl(), adInfoList.get(i).getLinkUrl());
            }
        }
    }

    @Override
    protected void onLazyLoad(boolean refresh, final boolean init) {
        // Props may play only while the page is visible; onLazyStop reverses this.
        visible = true;
        if (propManager != null) {
            propManager.setReady(true);
        }
        super.onLazyLoad(refresh, init);
        if (roomListView != null) {
            roomListView.scrollToBottomIfUnread();
        }
    }

    @Override
    protected void initListener() {
        if (noChatRoom) {
            return;
        }
        boxGuideView.setGroup(groupId);
        marqueeView.setOnRollChangeListener(new MarqueeView.OnRollChangeListener() {
            @Override
            public void onRollChanged(int position) {
                rollPosition = position;
                if (marqueeLayout.getVisibility() == View.VISIBLE
                        && !marqueeBusy) {
                    if (rollPosition >= 2) {
                        showNextMarquee();
                    }
                }
            }
        });

        //列表筛选监听
        menuFilterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created once and reused; its listener is set again on every tap.
                if (msgFilterPop == null) {
                    msgFilterPop = new MsgFilterPop(ChatRoomFragment.this.getContext());
                    msgFilterPop.setKeyword(sectionId);
                }
                msgFilterPop.setOnFilterSelectListener(new MsgFilterPop.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelected(int type) {
                        if (roomListView == null || inputView == null) {
                            return;
                        }
                        roomListView.setRoleFilter(type);
                        inputView.setFilterIcon(type);
                    }
                });

                // Places the popup above the input view: y is the input's top minus the popup
                // height plus 3 dp, and x is 2 dp right of its left edge.
                inputView.getLocationOnScreen(inputLocation);
                msgFilterPop.showAtLocation(inputView, Gravity.NO_GRAVITY,
                        inputLocation[0] + DisplayUtil2.dpToPx(getContext(), 2),
                        inputLocation[1] - msgFilterPop.getHeight() + DisplayUtil2.dpToPx(getContext(), 3));
            }
        };

        inputView.setOnMenuFilterClick(menuFilterClickListener);
        inputView.setOnPropClick(new ChatInputView.PropClickListener() {
            @Override
            public void onInputShow() {
                // robotEnabled is set first because showRobot type 1 may have cleared it, and
                // dispatchUserVisible returns early without it.
                robotEnabled = true;
                dispatchUserVisible(true);
            }

            @Override
            public void onRobotAnswer(RobotAnswerEntity entity) {
                // answerType "1" shows the answer card; "0" hides it and brings the robot up in
                // its disabled look with the description.
                if (TextUtils.equals("1", entity.answerType)) {
                    robotAnswerView.setAnswerEntity(entity);
                } else if (TextUtils.equals("0", entity.answerType)) {
                    robotAnswerView.setVisibility(View.GONE);
                    showRobot(1, entity.desc);
                }
            }

            @Override
            public void onSofaClick() {
                boxGuideView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
                // A new dialog is created on every tap and kept in propPopup so that a rotation to
                // landscape can dismiss it.
                propPopup = new PropSelectDialog(getContext(), propManager);
                propPopup.setRoomId(sectionId);
                propPopup.show();
            }

        });

        if (roomListView != null) {
            roomListView.scrollToBottom();
        }
    }

    @Override
    protected void initData() {
        if (noChatRoom) {
            return;
        }
        // Returns early in the no chat room state because these views were never bound.
        inputView.setSection(sectionId, matchId);
        roomListView.setSectionId(sectionId);
        boxGuideView.setSectionId(sectionId);
        if (fragmentData != null) {
            boxGuideView.setMatchInfo(fragmentData.sectionTitle, fragmentData.sdspMatchId);
            roomListView.onChatEvent(fragmentData.homeLogo, fragmentData.guestLogo);
        }


        // The flag sent is "0" until the welcome is sent and "1" afterwards; welcomeSent starts
        // true when the component reports isSupported().
        if (!welcomeSent) {
            //初次加载
            requestRoomInfo("0");
        } else {
            //刷新
            requestRoomInfo("1");
        }
        // Starts the room info refresh chain; each POLL_WHAT message reposts itself in
        // handleMessage.
        messageHandler.sendEmptyMessageDelayed(POLL_WHAT, pollInterval);
    }

    public void scrollListToBottom() {
        if (roomListView != null) {
            roomListView.scrollToBottom();
        }
    }

    @Override
    protected void onLazyStop() {
        visible = false;
        if (propManager != null) {
            // Props stop being ready when the page is hidden; a busy controller is told to
            // continue its queue.
            propManager.setReady(false);
            if (propManager.isBusy()) {
                propManager.continueQueue();
            }
        }
        super.onLazyStop();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        // Closing the marquee cancels the time gate and advances straight away, or hides the
        // banner when the queue is empty.
        if (v.getId() == R.id.img_delete) {
            marqueeTimer.cancel();
            showNextMarquee();
        } else if (v.getId() == R.id.link_bt) {
            if (roomListener != null && robotAnswerView != null) {
                robotAnswerView.setVisibility(View.GONE);
                roomListener.onLinkClick(robotAnswerView.getUrl());
            }
        } else if (v.getId() == R.id.robot_body_layout) {
            // Tapping the robot asks a logged-out user to log in, only when the context is an
            // AppCompatActivity; a logged-in user gets the input view.
            if (!UserInfoHelper.isLoggedIn()) {
                if (getContext() != null && AppCompatActivity.class.isInstance(getContext())) {
                    UserInfoHelper.login((AppCompatActivity) getContext(), new PermissionRequester.PermissionRequest(v.getId()) {
                        @Override
                        public void onSuccess(int requestCode) {
                        }

                        @Override
                        public void onError(int requestCode) {
                        }
                    });
                }
            } else if (inputView != null) {
                inputView.showInput();
            }
        } else if (v.getId() == R.id.img_close_robot) {
            // The close button hides the robot with animation, after forcing robotEnabled so the
            // hide is not skipped.
            robotEnabled = true;
            dispatchUserVisible(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        if (chatMessageAdapter != null) {
            chatMessageAdapter.updateUnreadCount(newConfig.orientation);
        }
        if (inputView != null) {
            inputView.setDirection(newConfig.orientation);
        }
        //直播间道具切换到横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (propPopup != null) {
                propPopup.dismiss();
            }
            if (propManager != null) {
                propManager.setReady(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && propManager != null) {
            //竖屏
            propManager.resetProps(true);
            propManager.setupLayouts(2, propParent);
            if (visible) {
                propManager.setReady(true);
            } else {
                propManager.setReady(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommentSdkInit.init(getContext());
        // The emoji size is 1.3 times 14 sp in pixels, truncated. Example: if spToPx returns 28,
        // textSize is 36.
        textSize = (int) (DisplayUtil2.spToPx(getContext(), 14.0f) * 1.3);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        chatManager = ComponentRegistry.getInstance(getContext()).getComponent(DefaultChatComponent.class);
        fragmentData = (ChatRommFragmentData) getArguments().getSerializable(ChatRommFragmentData.class.getSimpleName());
        // On this early return messenger, propManager and the other chat fields stay null;
        // onDestroy checks them for null and the view callbacks check noChatRoom.
        if(chatManager == null || !getArguments().getBoolean("showChat") ) {
            noChatRoom = true;
            return;
        }

        groupId = fragmentData.groupId;
        lastTimestamp = fragmentData.timestamp;
        sectionId = fragmentData.sectionId;
        channels = fragmentData.channels;
        matchId = fragmentData.matchId;
        messenger = chatManager.getMessenger();
        inputProvider = chatManager.getProtocol();
        inputProvider.setMessenger(messenger);
        inputProvider.setRoomId(groupId);
        // Key "2" sets the messenger's host channel URL built from the group id; key "1" gives the
        // presenter the raw host name; all other keys are ignored.
        for (Map.Entry<String, String> entry : channels.entrySet()) {
            if (entry == null) {
                continue;
            }
            String channelName = ChatMessenger.buildChatChannelUrl(groupId, entry.getValue());
            if ("2".equals(entry.getKey())) {
                messenger.setHostChannel(channelName);
            } else if ("1".equals(entry.getKey())) {
                inputProvider.setHostName(entry.getValue());
            }
        }

        msgDispatcher = chatManager.getTransport();

        chatMessageAdapter = chatManager.getChatManager();

        propManager = chatManager.getPropManager();
        propManager.setChatListener(inputProvider);
        propManager.setGroup(groupId);
        // When the component reports isSupported(), no welcome message is added, the first room
        // request uses flag "1" and history is not loaded.
        welcomeSent = chatManager.isSupported();

        // The receiver is registered only after every collaborator is wired, so a push can never
        // reach a half-built fragment.
        messenger.addReceiver(this);
        if (UserInfoHelper.isLoggedIn()) {
        }

    }

    @Override
    public void onDestroy() {
        // Disconnecting and clearing receivers ends pushes into onReceive; pollTimer is cancelled
        // here, while the marquee timer and handler are cleared in onDestroyView.
        if (messenger != null) {
            messenger.disconnect();
            messenger.clearReceivers();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (propManager != null) {
            propManager.resetProps(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (marqueeTimer != null) {
            marqueeTimer.cancel();
        }
        if (messageHandler != null) {
            // Passing null removes every pending message and runnable, which ends the POLL_WHAT
            // chain and drops queued chat messages and the delayed VIP arrival.
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onReceive(ChatMessage chatMessage) {
        LogUtil2.info("chat_room", "    onreceive msg:"+ chatMessage.msgType);
        // Types 2 and 3 are ignored completely and do not restart the poll timer. Every other type
        // restarts it, and types 0 and 1 also let the next timer finish skip its sync.
        if (chatMessage.msgType != 3 && chatMessage.msgType != 2) {
            if (chatMessage.msgType == 0
                    || chatMessage.msgType == 1) {
                hasNewMsg = true;
            }
            pollTimer.cancel();
            pollTimer.start();
            if (isDuplicate(chatMessage.data)) {
                return;
            }
            // Only non-duplicates are posted; the handler runs handleChatMessage on the looper of
            // the thread that created the fragment.
            Message msg = messageHandler.obtainMessage();
            msg.what = WHAT_MSG_READY;
            msg.obj = chatMessage;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRequestError(VolleyError error) {

    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof GetRoomInfoResult) {
            GetRoomInfoResult roomInfoResult = (GetRoomInfoResult) result;
            // Only retCode "0" is applied, so a failed room reply before initialization leaves the
            // no-data view in place and the live path unstarted.
            if ("0".equals(roomInfoResult.retCode)) {
                handleRoomInfo(roomInfoResult);
            } else if (!initialized) {
            }
        } else if (result instanceof HistoricalMsgResult) {
            HistoricalMsgResult historicalMsgResult = (HistoricalMsgResult) result;
            if (TextUtils.equals("0", historicalMsgResult.retCode)) {
                if (historicalMsgResult.data != null && !historicalMsgResult.data.isEmpty()) {
                    // A tagged reply, as sent by loadHistoryMessages, takes the recent path with
                    // up to 20 non-prop messages and latest true; an untagged reply is handled in
                    // full with latest false.
                    if (historicalMsgResult.getTag() != null) {
                        handleHistoryMessages(getRecentMessages(historicalMsgResult.data), true);
                    } else {
                        handleHistoryMessages(historicalMsgResult.data, false);
                    }
                }
            } else {
                if (historicalMsgResult.getTag() != null) {
                }
            }
        } else if (result instanceof GetFreePropResult) {
            GetFreePropResult freePropResult = (GetFreePropResult) result;
            if (TextUtils.equals("0", freePropResult.retCode) && freePropResult.data != null
                    && !TextUtils.isEmpty(freePropResult.data.actMsg)
                    && !TextUtils.isEmpty(freePropResult.data.productImg)
                    && roomListener != null) {
            }
        }
    }

    /**
     * Set in onCreate when no chat component exists or showChat is false, and checked by initView,
     * initListener and initData.
     */
    private boolean noChatRoom = false;
    private final static int WHAT_MSG_READY = 24;
    /**
     * Roll count reported by the marquee view; showNextMarquee resets it to 0 for each new item.
     */
    private int rollPosition;
    /**
     * True while the current marquee item is inside its 12 s window.
     */
    private boolean marqueeBusy;
    /**
     * Routes both message kinds on one looper. POLL_WHAT picks its flag from initialized and
     * reposts itself after pollInterval, so the chain runs until onDestroyView clears it.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POLL_WHAT:
                    if (!initialized) {
                        requestRoomInfo("0");
                    } else {
                        requestRoomInfo("1");
                    }
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(POLL_WHAT), pollInterval);
                    break;
                case WHAT_MSG_READY:
                    ChatMessage data = (ChatMessage) msg.obj;
                    handleChatMessage(data);
                    break;
            }
        }
    };

}
