/*
 * Takes poll messages with their room config, queues them on one background dispatch thread, and
 * on that thread filters, decorates and routes each message to a parser chosen by its type, or to
 * a pass-through parser for yoyo messages. Parsers are built on first use and cached by key, and
 * each one holds this manager so its results are posted through the injected executor.
 * startDispatch must run before enqueueMsg, because messages are queued only while the thread is
 * alive. stopDispatch cancels the thread and discards pending tasks.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.callbacks.BaseCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgFilter;
import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.utils.log.Logger2;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

public class MsgParserManager {
    private final static String TAG = MsgParserManager.class.getSimpleName();

    /**
     * Keyed by message type string or by the fixed yoyo key. Entries are never removed, so each
     * parser instance is reused for every later message with the same key.
     */
    private Map<String, BaseMsgParser> parserCache;
    private MsgDispatchThread dispatchThread;
    /**
     * A single callback serves all parsing. parseMsg does nothing while it is null, and each
     * parser is checked against its class before parse is called.
     */
    private BaseCallback msgCallback;
    private MsgTypeIndex msgHelper;
    private AccountCache accountCache;
    private PreferenceStore store;
    private VipService vipConfig;
    private EntityMapper entityMapper;
    private Executor executor;

    @Inject
    public MsgParserManager(AccountCache accountCache, MsgTypeIndex msgHelper, PreferenceStore store, VipService vipConfig, EntityMapper entityMapper, @Named Executor executor) {
        parserCache = new HashMap<>();
        this.accountCache = accountCache;
        this.msgHelper = msgHelper;
        this.store = store;
        this.entityMapper = entityMapper;
        this.vipConfig = vipConfig;
        this.executor = executor;
    }

    /**
     * Overwrites the sender's name, avatar, sex, geocode and uid with the logged-in account's
     * values. Grade and viptype are filled only when unset (0 and -1). A message without a user
     * gets a new UserBean. Nothing changes for special-user messages or when no account is cached.
     */
    private void fillUserFromAccount(PollMsgBean msg) {
        if (msg != null && !msg.isFromSpecialUser()) {
            UserInfoBean userAccount = accountCache.getUserAccount();
            if (userAccount != null) {
                UserBean user = null;
                if (msg.getUser() != null) {
                    user = msg.getUser();
                } else {
                    user = new UserBean();
                }
                user.setUid(userAccount.getUid());
                if (user.getNewGrade() == 0)
                    user.setNewGrade(userAccount.getNewGrade());
                user.setUsername(userAccount.getUsername());
                user.setAvatar(userAccount.getAvatar());
                user.setSex(userAccount.getSex());
                user.setGeocode(userAccount.getGeocode());
                if (user.getViptype() == -1) {
                    UserInfoProfilesBean profiles = userAccount.getProfiles();
                    if (profiles != null) {
                        user.setViptype(profiles.getViptype());
                    }
                }
                msg.setUser(user);
            }
        }
    }

    /**
     * 显示隐身真实昵称
     */
    private void revealStealthyUsers(PollMsgBean msg, MsgConfig msgcontext) {
        if (msg != null) {
            revealStealthyUser(msg.getUser(), msgcontext);
            revealStealthyUser(msg.getTargetUser(), msgcontext);
            revealStealthyUser(msg.getMyUser(), msgcontext);
        }
    }

    /**
     * Clears the hide flag when the user's uid equals the config title, the same value isHostMsg
     * compares against. Any exception, for example from a null user, uid or stealthy info, is
     * swallowed, so users that are absent are skipped.
     */
    private void revealStealthyUser(UserBean userBean, MsgConfig msgcontext) {
        try {
            if (userBean.getUid().equals(msgcontext.getTitle())) {
                userBean.getStealthy().setHide(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检查callback类型是否是obj第一个泛型参数类型的子类
     */
    private boolean isParserFor(BaseMsgParser obj, Class callback) {
        // Reads the type argument from the parser's direct superclass. For DrawRedEnvelopeParser
        // that argument is DrawEnvelopeCallback, so a callback passes when its class is
        // DrawEnvelopeCallback or a subtype of it.
        ParameterizedType genericSuperclass = (ParameterizedType)obj.getClass().getGenericSuperclass();
        Type[] arguments = genericSuperclass.getActualTypeArguments();
        Class type = (Class)arguments[0];
        //type是否与callback是同一个类或接口，或者是其父类或接口
        return type.isAssignableFrom(callback);
    }

    /**
     * 解析消息
     */
    private void parseMsg(MsgConfig context, PollMsgBean msg) {
        if (msg == null || msgCallback == null) {
            return;
        }
        if(msg.getType() == "sportv2lottery"){
            return;
        }

        Logger2.debug(TAG + "========parseMsg" + msg.toString());

        // The config's filter can drop a type before any parser is looked up.
        boolean isFilterMsg = isFilteredType(context, msg);
        if (isFilterMsg) {
            return;
        }
        preprocessMsg(context, msg);
        BaseMsgParser parser = null;

        // Every yoyo message shares one pass-through parser whatever its type; other messages use
        // the type-keyed cache.
        if(msg.isFromYoyo()){
            parser = getYoyoParser();
        }else{
            parser = getParser(msg.getType());
        }
        // Stops a callback that does not match the parser's generic type from reaching parse.
        boolean isChecked = isParserFor(parser, msgCallback.getClass());
        if (!isChecked) {
            Logger2.debug(TAG + "checkCallBack fail");
            return;
        }
        // Decoration happens only after the callback check, so the flags are set only on messages
        // that will actually be parsed.
        decorateMsg(msg, context);
        // When logged in, marks whether the sender is the current account. If the current account
        // is the target, it also copies the sender's username into a hidden stealthy nickname.
        if(accountCache.isLogin()){
            String uid = accountCache.getUserAccount().getUid();
            UserBean user = msg.getUser();
            if(!TextUtils.isEmpty(uid) && user != null ){
                msg.getUser().setUser(uid.equals(user.getUid()));
            }
            UserBean targetUser = msg.getTargetUser();
            if(targetUser != null && uid.equals(targetUser.getUid())){
                StealthyInfo stealthy = user.getStealthy();
                if(stealthy != null && stealthy.isHide()){
                    stealthy.setNickname(user.getUsername());
                }
            }
        }
        revealStealthyUsers(msg, context);
        // A false result reruns the whole pipeline on this message; DrawRedEnvelopeParser always
        // returns true, so it never re-enters.
        boolean isSuccess = parser.parse(context, msg, msgCallback);
        if (!isSuccess) {
            parseMsg(context, msg);
        }

    }

    /**
     * Marks the message as the user's own and fills the sender from the account, marks host
     * messages and uses the config tag as their alias, gives follow messages that alias too, and
     * copies the config's vip type into the current room id.
     */
    private void decorateMsg(PollMsgBean msg, MsgConfig context) {
        boolean isSelf = isSelfMsg(msg, context);
        if (isSelf) {
            msg.setSendSelf(true);
            fillUserFromAccount(msg);
        }
        boolean isHost = isHostMsg(msg, context);
        if (isHost) {
            msg.setSendHost(isHost);
            msg.setAliaName(context.getTag());
        }
        if ("follow".equals(msg.getType())) {

            msg.setAliaName(context.getTag());
        }
        msg.setCurrentRoomid(context.getVipType());
    }

    private boolean isFilteredType(MsgConfig context, PollMsgBean msg) {
        MsgFilter msgFilter = context.getFilter();
        if (msgFilter != null) {
            return msgFilter.filterMsgType(msg.getType());
        }
        return false;
    }

    /**
     * Returns true without comparing uids when msg is null, already flagged sendSelf, or the
     * config is enabled. Otherwise it returns true only when the sender's non-empty uid equals the
     * logged-in account's uid.
     */
    private boolean isSelfMsg(PollMsgBean msg, MsgConfig context) {
        boolean flag = false;
        if (msg != null && !msg.isSendSelf() && !context.isEnabled()) {
            if (msg != null && msg.getUser() != null) {
                String testUid = msg.getUser().getUid();
                if (!TextUtils.isEmpty(testUid) && testUid.equals(accountCache.getUserAccount().getUid())) {
                    flag = true;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }

    private PollMsgBean preprocessMsg(MsgConfig context, PollMsgBean msg) {
        return context.getProcessor() != null ? context.getProcessor().process(msg) : msg;
    }

    /**
     * A message counts as from the host when the sender's uid is non-empty and equals the config
     * title.
     */
    private boolean isHostMsg(PollMsgBean msg, MsgConfig context) {
        boolean isHost = false;
        if (msg != null && msg.getUser() != null) {
            String testUserId = msg.getUser().getUid();
            if (!TextUtils.isEmpty(testUserId) && testUserId.equals(context.getTitle())) {
                isHost = true;
            }
        }
        return isHost;
    }

    /**
     * Creates one parser per type on first use and caches it. The manager and the callback current
     * at creation time are stored on the parser, so later setMsgCallback calls do not reach cached
     * parsers; parseMsg still passes the current callback to parse directly.
     */
    public BaseMsgParser getParser(String type) {
        Logger2.debug("createmsgParser|" + type);
        BaseMsgParser parser = parserCache.get(type);
        if (parser == null) {
            parser = createParser(type);
            parser.setManager(this);
            parser.setCallback(msgCallback);
            parserCache.put(type, parser);
        }
        return parser;
    }

    public EntityMapper getEntityMapper() {
        return entityMapper;
    }

    public void setMsgCallback(BaseCallback listener) {
        msgCallback = listener;
    }

    /**
     * The message is silently dropped unless startDispatch has produced a live thread. Otherwise
     * it is appended to that thread's FIFO queue and the waiting thread is woken.
     */
    public void enqueueMsg(MsgConfig context, PollMsgBean msg) {
        MsgTask task = new MsgTask(context, msg);
        if (dispatchThread != null && dispatchThread.isAlive()) {
            dispatchThread.addTask(task);
        }
    }

    /**
     * Parsers deliver callback work here through notifyResult, so callbacks run on the injected
     * executor instead of the dispatch thread.
     */
    public void execute(Runnable runnable){
        executor.execute(runnable);
    }

    public BaseMsgParser getYoyoParser(){
        BaseMsgParser parser = parserCache.get("yoyo-msg-default-parser");
        if(parser == null){
            parser = new PassThroughParser();
            parser.setManager(this);
            parser.setCallback(msgCallback);
            parserCache.put("yoyo-msg-default-parser", parser);
        }
        return parser;
    }

    /**
     * Maps type strings to new parser instances. Several types share a class, for example gift and
     * headline both give GiftMessageParser, and any unknown type falls through to
     * DefaultMsgParser.
     */
    public BaseMsgParser createParser(String type) {
        BaseMsgParser parser = null;
        Logger2.debug("get msg parse --- " + type);
        switch (type) {
            case "feeswitch":
            case "sportv2feeswitch":
                parser = new FeeSwitchMsgParser();
                break;
            case "vipemoji":
            case "special_chat":
            case "chat":
                parser = new ChatMessageParser(vipConfig);
                break;
            case "special_gift":
            case "gift":
            case "usergift":
            case "headline":
            case "weekstar":
            case "rollweekstar":
            case "rollingusergift":
            case "rollvip":
            case "vehiclejoin":
                parser = new GiftMessageParser();
                break;
            case "special_join":
            case "vipjoin":
            case "gradeuserjoin":
            case "guardjoin":
                parser = new JoinMessageParser();
                break;
            case "userleave":
                parser = new LeaveRoomParser();
                break;
            case "roomClose":
                parser = new RoomCloseParser();
                break;
            case "broadcastEnd":
                parser = new RoomEndParser();
                break;
            case "broadcastStart":
                parser = new RoomStartParser();
                break;
            case "special_sub":
            case "sub":
            case "follow":
                parser = new FollowMsgParser2();
                break;
            case "local_system":
                parser = new EventMessageParser();
                break;
            case "changetemplate":
                parser = new TemplateChangeParser();
                break;
            case "drawRedEnvelope":
                parser = new DrawRedEnvelopeParser();
                break;
            case "redEnvelope":
                parser = new RedEnvelopeMsgParser();
                break;
            case "mh-almost":
                parser = new MhAlmostMsgParser();
                break;
            case "mh-achieved":
                parser = new MhAchievedMsgParser();
                break;
            case "mh-openbox":
                Logger2.debug("创建OpenBoxParser对象");
                parser = new MhOpenBoxMsgParser();
                break;
            case "mh-step":
                parser = new ExtraInfoParser();
                break;
            case "score":
                parser = new ScoreMsgParser();
                break;
            case "sportv2lottery":
                parser = new LotteryMsgParser();
                break;
            case "sportv2scratchcard":
                parser = new ScratchCardMsgParser();
                break;
            case "upgradenotice":
                parser = new UpgradeMsgParser();
                break;
            case "upgradebalancenotice":
                parser = new UpgradeBalanceMsgParser();
                break;
            case "kick":
                parser = new KickedOutParser(accountCache);
                break;
            case "roomchangestream":
                parser = new StreamChangeParser2();
                break;
            case "wssrrank":
                parser = new WeekStarParser2();
                break;
            case "rollvehicle":
                parser = new RollVehicleMsgParser();
                break;
            case "broadcastgift":
                parser = new GlobalBroadcastParser();
                break;
            case "paybacknotice":
                parser = new PaybackNoticeMsgParser();
                break;
            case "shieldbarrage":
                parser = new StreamStatusParser();
                break;
            default:
                parser = new DefaultMsgParser(msgHelper);
                break;
        }
        return parser;
    }


    /**
     * Cancelling the old thread first leaves only one dispatcher running. Its pending tasks are
     * discarded, not moved to the new thread.
     */
    public void startDispatch() {
        if (dispatchThread != null) {
            dispatchThread.cancel();
        }
        dispatchThread = new MsgDispatchThread(this);
        dispatchThread.start();
    }

    /**
     * After this call, enqueueMsg drops messages until startDispatch runs again.
     */
    public void stopDispatch() {
        if (dispatchThread != null) {
            dispatchThread.cancel();
            dispatchThread = null;
        }
    }


    /**
     * Holds the manager weakly so a running thread does not keep it alive, and the loop ends once
     * the manager is collected. The queue and the cancelled flag are guarded by this thread
     * object's monitor.
     */
    private static class MsgDispatchThread extends Thread {
        private WeakReference<MsgParserManager> managerRef;
        private LinkedList<MsgTask> taskQueue;
        private volatile boolean cancelled;

        public MsgDispatchThread(MsgParserManager parserManager) {
            taskQueue = new LinkedList<>();
            managerRef = new WeakReference<>(parserManager);
        }

        private synchronized boolean isCancelled() {
            return this.cancelled;
        }

        /**
         * 取消线程
         */
        public void cancel() {
            // Clearing the queue under the lock keeps takeTask from handing out a task after
            // cancel. The interrupt then wakes a thread blocked in wait.
            synchronized (MsgDispatchThread.this) {
                cancelled = true;
                taskQueue.clear();
            }
            interrupt();
        }
        /**
         * 添加任务
         */
        public synchronized void addTask(MsgTask task) {
            this.taskQueue.add(task);
            // Wakes a takeTask that is waiting on an empty queue.
            notifyAll();
        }

        /**
         * Waits at most once for a task. Returns null when cancelled, when interrupted, or when
         * woken with the queue still empty, and run treats null as the signal to stop.
         */
        private MsgTask takeTask() {
            MsgTask task = null;
            synchronized (MsgDispatchThread.this) {
                if (!cancelled) {
                    if (taskQueue.size() == 0) {
                        try {
                            MsgDispatchThread.this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return task;
                        }
                    }

                    if (!cancelled && taskQueue.size() > 0) {
                        task = taskQueue.poll();
                    }
                }
                return task;
            }
        }

        @Override
        public void run() {
            // A manager collected before start means there is nothing to dispatch to.
            if (managerRef.get() == null) {
                return;
            }
            while (!cancelled) {
                if (managerRef.get() == null) {
                    return;
                }
                MsgTask task = takeTask();
                if (task == null) {
                    break;
                }
                Logger2.debug(TAG + "=======getTask");
                // An exception from one message is logged and the loop moves on to the next task,
                // unless it is an interruption after cancellation.
                try {
                    MsgParserManager parserManager = managerRef.get();
                    if (parserManager != null) {
                        parserManager.parseMsg(task.context, task.message);
                    }
                } catch (Exception e) {
                    Logger2.debug(TAG + "parseError" + e.getMessage());
                    e.printStackTrace();
                    if (e instanceof InterruptedException && isCancelled()) {
                        break;
                    }
                }
            }
            Logger2.debug(TAG + "================parse end");
        }
    }

    /**
     * Pairs a message with the room config it arrived under, so parsing uses the config given at
     * enqueue time.
     */
    private static class MsgTask<T extends BaseCallback> {
        public MsgConfig context;
        public PollMsgBean message;

        public MsgTask(MsgConfig context, PollMsgBean message) {
            this.context = context;
            this.message = message;
        }
    }
}
