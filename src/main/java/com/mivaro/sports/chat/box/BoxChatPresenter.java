/*
 * Drives chat for a box room: it shows messages in a BoxListView, loads history once at start and
 * polls for new messages every five seconds. Messages arrive by two paths. Pushes come from
 * ChatMessenger into onReceive, and fetched results come from RequestManager into
 * resolveResultData. Both paths pass through isDuplicate, which keeps a shared list of recent
 * message IDs and advances lastTimestamp, the point from which the next poll asks for messages.
 * createView must run before start, because received messages and results are handed to listView.
 * setMessenger should come before setBoxId and start, so the messenger learns the box and the join
 * message gets sent. stop detaches from the messenger, clears the ID list and cancels polling.
 */
package com.mivaro.sports.chat.box;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.chat.callback.MessageListener;
import com.mivaro.sports.chat.entity.VIPBoxEntity;
import com.mivaro.sports.chat.entity.model.ChatMessage;
import com.mivaro.sports.chat.entity.model.ChatMessenger;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.entity.param.BoxHistoryParam;
import com.mivaro.sports.chat.entity.param.BoxSyncMsgParam;
import com.mivaro.sports.chat.entity.result.HistoricalMsgResult;
import com.mivaro.sports.chat.view.BoxListView;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.EmojiParser;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoxChatPresenter implements ICallBackData, MessageListener, ChatMessenger.IReceiver {

    private Context context;
    private ChatMessenger messenger;
    private BoxListView listView;
    private VIPBoxEntity boxEntity;
    private String boxId;

    //收到 msgType 为 2 的消息后，跳过下一次定时拉取
    private boolean syncEnabled = false;

    //最近收到的消息ID，用于去重处理
    private List<String> recentMessageIds = new ArrayList<>();

    /**
     * Starts at construction time and only moves forward, to the ts of each newly seen chat or
     * system message whose ts is positive and not older; syncMessages sends it as the poll's
     * starting point.
     */
    private long lastTimestamp = System.currentTimeMillis();

    /**
     * Defaults used until setTeamNames runs; both names are copied onto each message's sender
     * before it is displayed.
     */
    private String guestTeamName = "客队";
    private String homeTeamName = "主队";

    //消息定时拉取工具
    private CountDownTimer syncTimer = new CountDownTimer(5000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // Interval and total are both 5000 ms, so onFinish runs every 5 s and restarts the timer
        // until stop cancels it. A msgType 2 push sets syncEnabled, which skips exactly the next
        // poll: a push at 2 s means no poll at 5 s, the flag is reset, and the poll at 10 s runs.
        @Override
        public void onFinish() {
            if(!syncEnabled){
                syncMessages();
            }
            syncEnabled = false;
            syncTimer.start();
        }
    };

    /**
     * Builds the list view only on the first call and returns the same one afterwards; the context
     * is kept for emoji sizing and getContext.
     */
    public BoxListView createView(Context context) {
        this.context = context;
        if (listView == null) {
            listView = new BoxListView(this.context);
        }
        return listView;
    }

    /**
     * The join message (type 3) is sent only when the user is logged in; history and polling
     * begin either way.
     */
    public void start() {
        // Registers as a receiver, then builds a msgType 3 message carrying the box entity and
        // hands it to the messenger. Without a messenger, only history and polling start.
        if (messenger != null) {
            messenger.setBoxstatus(true);
            messenger.addReceiver(this);
            MsgEntity entity = new MsgEntity();
            entity.msgType = 3;
            entity.sender = new ChatSenderEntity();
            entity.vipBoxEntity = boxEntity;
            if (UserInfoHelper.isLoggedIn()) {
                entity.sender.nickname = UserInfoHelper.getDisplayName();
                entity.sender.username = UserInfoHelper.getUserName();
                messenger.onMessage(entity);
            }
        }
        // History is requested once per start; the timer then takes over with polls every 5 s.
        requestHistory();
        syncTimer.start();
    }

    public void setBoxEntity(VIPBoxEntity boxEntity) {
        this.boxEntity = boxEntity;
    }

    public void setMessenger(ChatMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Live messages are appended to the list; non-live ones go through queueMsg.
     */
    @Override
    public void showMessage(MsgEntity entity, boolean realtime) {
        if (realtime) {
            listView.appendMsg(entity);
        } else {
            listView.queueMsg(entity);
        }
    }

    /**
     * The ID reaches the messenger only if one is already set, so setMessenger must run first for
     * the messenger to learn it.
     */
    public void setBoxId(String boxId) {
        this.boxId = boxId;
        if (messenger != null) {
            messenger.setBoxId(boxId);
        }
    }

    public void setTeamNames(String homeTeamName, String guestTeamName){
        this.homeTeamName = homeTeamName;
        this.guestTeamName = guestTeamName;
    }

    /**
     * Clearing the ID list lets the same messages show again after a later start; cancelling the
     * timer ends the loop that onFinish keeps restarting.
     */
    public void stop() {
        if (messenger != null) {
            messenger.setBoxstatus(false);
            messenger.removeReceiver(this);
        }
        if (listView != null) {
            listView.setupListeners();
        }
        recentMessageIds.clear();
        syncTimer.cancel();
    }

    /**
     * Both history and poll requests report back to this presenter through resolveResultData and
     * onRequestError.
     */
    private RequestManager requestSender = new RequestManager(this, false);

    /**
     * The "history" tag is what resolveResultData uses to tell this request apart from a poll,
     * which sets no tag.
     */
    public void requestHistory() {
        BoxHistoryParam param = new BoxHistoryParam();
        param.boxId = boxId;
        param.timestamp = System.currentTimeMillis();
        param.setTag("history");
        requestSender.execute(param);
    }

    /**
     * Asks for messages after lastTimestamp, which isDuplicate advances as new messages are
     * accepted.
     */
    public void syncMessages() {
        BoxSyncMsgParam param = new BoxSyncMsgParam();
        param.boxId = boxId;
        param.timestamp = lastTimestamp;
        requestSender.execute(param);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Keeps the first 20 entries in received order and then reverses them: with 30 entries,
     * entries 0 to 19 are kept and entry 19 comes first.
     */
    private List<MsgEntity> latestMessages(List<MsgEntity> originMsgs) {
        List<MsgEntity> dest = new ArrayList<>();
        if (originMsgs != null && !originMsgs.isEmpty()) {
            //历史消息最多取 20 条，并倒序排列
            for (int i = 0; i < originMsgs.size(); i++) {
                dest.add(originMsgs.get(i));
                if (dest.size() >= 20) {
                    break;
                }
            }
            Collections.reverse(dest);
        }
        return dest;
    }

    /**
     * msgType 0 and 1 are ignored. Any other type that is not a duplicate is dispatched later
     * through listView.post. A msgType 2 message sets the skip flag even when it then turns out to
     * be a duplicate.
     */
    @Override
    public void onReceive(final ChatMessage message) {
        if (message.msgType != 1 && message.msgType != 0) {
            if (message.msgType == 2) {
                syncEnabled = true;
            }
            if (isDuplicate(message.data)) {
                return;
            }
            listView.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
        }
    }

    /**
     * Type 3 messages are shown live. Other types are dropped when ext.pull is "true"; otherwise
     * they are queued only if they are text or image chat from an accepted role, or presence
     * messages.
     */
    private void dispatchMessage(ChatMessage message) {
        if(message.data.sender != null) {
            message.data.sender.guestTeamName = guestTeamName;
            message.data.sender.homeTeamName = homeTeamName;
        }
        if (message.msgType == 3) {
            if (message.data.chat != null) {
                // Emoji size is 1.3 times the pixel value of 14sp; if spToPx returns 28, the size
                // is 36 because the cast truncates 36.4.
                if ("text".equals(message.data.chat.content.type)) {
                    message.data.chat.content.stringBuilder = EmojiParser.replaceEmoji(getContext(),
                            (int) (DisplayUtil2.spToPx(context, 14.0F) * 1.3), message.data.chat.content.value + "");
                }
            }
            showMessage(message.data, true);
        } else {
            if (message.ext != null && TextUtils.equals(message.ext.pull , "true")) {
                return;
            }

            MsgEntity dest = message.data;
            if(dest.chat != null && dest.chat.content != null && dest.sender != null) {
                // These are substring tests: role "3" passes, while "6" or a null role (which
                // becomes "null") fails; type "text" and "img" pass, while "props" fails.
                if ("012345".contains(dest.sender.role + "")) {
                    if ("textimg".contains(dest.chat.content.type + "")) {
                        if (TextUtils.equals("text", dest.chat.content.type)) {
                            dest.chat.content.stringBuilder = EmojiParser.replaceEmoji(getContext(),
                                    (int) (DisplayUtil2.spToPx(context, 14.0F) * 1.3), dest.chat.content.value + "");
                        }
                        showMessage(dest, false);
                    }
                }
            } else if(dest.presence != null && dest.sender != null) {
                showMessage(dest, false);
            }
        }
    }

    /**
     * realtime is true for history and false for polls; only the polling path drops the logged-in
     * user's own chat. Duplicates are skipped on both paths, and team names are set before
     * filtering.
     */
    private void dispatchEntities(List<MsgEntity> originMsgs, boolean realtime) {
        if (originMsgs != null && !originMsgs.isEmpty()) {
            List<MsgEntity> items = new ArrayList<MsgEntity>();
            //去重并且过滤掉非用户消息
            for (int i = 0; i < originMsgs.size(); i++) {
                MsgEntity dest = originMsgs.get(i);
                if (isDuplicate(dest)) {
                    continue;
                }
                if(dest.sender != null) {
                    dest.sender.guestTeamName = this.guestTeamName;
                    dest.sender.homeTeamName = homeTeamName;
                }
                if (dest.sender == null || dest.chat == null || dest.chat.content == null
                        || (!realtime && UserInfoHelper.isLoggedIn() &&
                        TextUtils.equals(UserInfoHelper.getUserName(), dest.sender.username))) {
                    //非实时拉取时跳过当前用户自己的聊天消息，只保留进场消息
                    if (dest.presence != null && dest.sender != null) {
                        items.add(dest);
                    }
                } else if ("012345".contains(dest.sender.role + "")) {
                    if ("textimg".contains(dest.chat.content.type + "")) {
                        if (TextUtils.equals("text", dest.chat.content.type)) {
                            dest.chat.content.stringBuilder = EmojiParser.replaceEmoji(getContext(),
                                    (int) (DisplayUtil2.spToPx(context, 14.0F) * 1.3), dest.chat.content.value + "");
                        }
                        items.add(dest);
                    }
                }
            }
            // A batch that filtering has emptied is not passed to receiveMsgs.
            if(items.isEmpty()){
                return;
            }
            listView.receiveMsgs(items);
        }
    }

    //由于不同的聊天消息类型，具有类型，不仅部分消息 无id 而且系统消息没有chat
    private synchronized boolean isDuplicate(MsgEntity dest){
        // Looks up chat.messageId if chat is present, otherwise sysMsg.messageId; an entity with
        // neither is never a duplicate. A new ID is recorded only if it is non-null, and its ts
        // may advance lastTimestamp. The method is synchronized, so pushes and poll results update
        // the list one at a time.
        boolean duplicate = false;
        if(dest.chat != null){
            if (!recentMessageIds.contains(dest.chat.messageId)){
                //记录消息ID用户去重
                if(dest.chat.messageId != null){
                    recentMessageIds.add(dest.chat.messageId);
                }
                if(dest.chat.ts > 0 && dest.chat.ts >= lastTimestamp){
                    lastTimestamp = dest.chat.ts;
                }
            }else{
                duplicate = true;
            }
        }else if(dest.sysMsg != null){
            if (!recentMessageIds.contains(dest.sysMsg.messageId)){
                if(dest.sysMsg.messageId != null){
                    recentMessageIds.add(dest.sysMsg.messageId);
                }
                if(dest.sysMsg.ts > 0 && dest.sysMsg.ts >= lastTimestamp){
                    lastTimestamp = dest.sysMsg.ts;
                }
            }else{
                duplicate = true;
            }
        }
        //超过50条时只保留最近20条
        if (recentMessageIds.size() > 50) {
            // Trimming starts once the list holds 51 IDs and removes the oldest 31, keeping the 20
            // newest.
            while (recentMessageIds.size() > 20) {
                recentMessageIds.remove(0);
            }
        }
        return duplicate;
    }

    /**
     * A failed request is ignored; the timer still fires the next poll.
     */
    @Override
    public void onRequestError(VolleyError error) {
    }

    /**
     * A non-"0" retCode is reported to BusinessStatistic with second code 1008 for history and
     * 1004 for polls. On "0", history is cut by latestMessages and dispatched with realtime true,
     * while poll data is dispatched whole with realtime false.
     */
    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof HistoricalMsgResult) {
            HistoricalMsgResult historyResult = (HistoricalMsgResult) result;
            if (!TextUtils.equals("0", historyResult.retCode)) {
                if (historyResult.getTag() != null) {//带 tag 的是历史消息请求
                    BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008,
                            historyResult.retCode + historyResult.retMsg);
                } else {
                    BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                            historyResult.retCode + historyResult.retMsg);
                }
            } else if (TextUtils.equals("0", historyResult.retCode)) {
                if (historyResult.getTag() != null) {
                    dispatchEntities(latestMessages(historyResult.data), true);
                } else {
                    dispatchEntities(historyResult.data, false);
                }
            }
        }
    }
}
