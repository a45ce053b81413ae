/*
 * Queues incoming chat-room prop messages and plays them on a set of PropItemLayout views, and
 * loads prop lists, a back list and a gold count through a shared RequestManager. A message is
 * resolved against the propInfoById cache. An unknown id parks the message in pendingMessages and
 * triggers either a full list reload or a single-id request; resolveResultData then refills the
 * cache and replays the message. Resolved props go into normalQueue or urgentQueue, and
 * showNextProp drains them. Type "2" props go to PropQueueListener and mark the controller busy
 * until continueQueue runs; the rest go to idle layouts, whose end animations call showNextProp
 * again. setupLayouts must run before showProp merges counts or continueQueue posts work, because
 * both use the layouts and the container.
 */
package com.mivaro.sports.chat.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.google.gson.Gson;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.mivaro.sports.chat.callback.ChatItemCallback;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.entity.model.PropInfo;
import com.mivaro.sports.chat.entity.model.PropModel;
import com.mivaro.sports.chat.entity.param.GetGoldParam;
import com.mivaro.sports.chat.entity.param.PropBackListParam;
import com.mivaro.sports.chat.entity.param.PropInfoParam;
import com.mivaro.sports.chat.entity.param.PropListParam;
import com.mivaro.sports.chat.entity.result.CommonWordsModel;
import com.mivaro.sports.chat.entity.result.GoldenResult;
import com.mivaro.sports.chat.entity.result.PropBackListData;
import com.mivaro.sports.chat.entity.result.PropBackResult;
import com.mivaro.sports.chat.entity.result.PropInfoList;
import com.mivaro.sports.chat.entity.result.PropInfoResult;
import com.mivaro.sports.chat.entity.result.PropListResult;
import com.mivaro.sports.chat.ui.PropAnimator;
import com.mivaro.sports.chat.view.PropItemLayout;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of the client-side prop animator and prop item controller
 * for chatroom usage
 */

public class PropController implements ICallBackData, PropItemLayout.OnPropListener {
    /**
     * Age after which the cached prop list counts as stale: 30 × 60 × 1000 = 1,800,000 ms, half an
     * hour, compared against lastRefreshTime in handleProp.
     */
    private static long timeoutMillis = 30 * 60 * 1000;
    private LinearLayout container;
    /**
     * Layouts keyed 0..count-1, the same value stored as each layout's index in setupLayouts.
     */
    private SparseArray<PropItemLayout> layouts;
    private List<PropInfoList> barProps;
    private List<PropInfoList> backProps;
    private List<PropInfoList> sendProps;
    /**
     * Prop definitions keyed by numeric prop id, filled from the full list, the back list and
     * single-prop results; parsePropModel and fillPropInfo read from it.
     */
    private SparseArray<PropInfoList> propInfoById = new SparseArray<>();
    /**
     * Messages whose prop id was not cached, held until the next non-empty list result replays
     * them.
     */
    private List<MsgEntity> pendingMessages = new ArrayList<>();
    private List<CommonWordsModel> commonWords;
    /**
     * Receives list, back-list and gold results while side is 0; awayCallback plays the same role
     * for side 1.
     */
    private PropCallback homeCallback;
    private PropCallback awayCallback;
    private Context context;
    private RequestManager requestTask;
    private PropQueueListener propListener;
    private PropAnimator animParams;
    /**
     * True while a super prop is with propListener; showNextProp does nothing, not even for
     * ordinary layouts, until continueQueue clears it.
     */
    private boolean busy;
    /**
     * Gates super props: while false, showNextProp drops a polled super prop instead of handing it
     * over.
     */
    private boolean ready;
    private String group;
    /**
     * Chooses the callback for a result: 0 is home, 1 is away, and any other value (handleProp
     * passes 2) gets none. loadProps, requestBackProps and requestGold all overwrite this one
     * field, so the latest request decides where a result is reported.
     */
    private int side;
    private String homeTeamName = "主队"; // 名称
    private String awayTeamName = "客队"; // 名称
    private boolean customTeamNames;
    /**
     * Stays zero until the first non-empty list result, so the first unknown prop always counts as
     * stale.
     */
    private long lastRefreshTime;
    private ChatItemCallback chatListener;
    private ArrayList<PropModel> normalQueue;
    private ArrayList<PropModel> urgentQueue;
    /**
     * Set while a list request is out, so handleProp's side-2 reloads don't pile up; a list result
     * or any request error clears it.
     */
    private boolean requesting = false;

    public PropController(Context context) {
        this.context = context;
        this.normalQueue = new ArrayList<>();
        this.urgentQueue = new ArrayList<>();
    }

    /**
     * Takes sender fields from the message, count, id and target team from the parsed content, and
     * display fields from the cached definition; groupId and toTeamName are not set here.
     */
    private PropModel createPropModel(MsgEntity msgEntity, PropInfoList propInfoList, PropInfo propInfo) {
        PropModel model = new PropModel();
        model.username = msgEntity.sender.username;
        model.userNickName = msgEntity.sender.nickname;
        model.count = propInfo.count;
        model.propId = propInfo.propId;
        model.to = propInfo.to;
        model.propName = propInfoList.getName();
        model.barEffect = propInfoList.getBarEffect();
        model.barIcon = propInfoList.getBarIcon();
        model.name = propInfoList.getName();
        model.propType = propInfoList.getPropType();
        model.sendEffect = propInfoList.getSendEffect();
        model.sendIcon = propInfoList.getSendIcon();
        model.superCode = propInfoList.getSuperCode();
        return model;
    }

    /**
     * Pops out the top prop item from both queues
     *
     * @param needPrivilege whether only super props are taken
     * @param tryUrgent     whether to try urgent queue first
     * @return the next prop item or null if there's no prop
     */
    private synchronized PropModel pollPropModel(boolean needPrivilege, boolean tryUrgent) {
        // try urgent queue first
        if (needPrivilege) {
            // Only the head of each queue is checked, so a type "2" prop behind an ordinary item
            // is not found and null comes back.
            if (!ImageUtil.isCollectionEmpty(urgentQueue)) {
                PropModel model = urgentQueue.get(0);
                if ("2".equals(model.propType)) {
                    urgentQueue.remove(0);
                    return model;
                }
            }
            if (!ImageUtil.isCollectionEmpty(normalQueue)) {
                PropModel model = normalQueue.get(0);
                if ("2".equals(model.propType)) {
                    normalQueue.remove(0);
                    return model;
                }
            }
        } else {
            // Only layout 0 passes tryUrgent as true, so urgent items are shown only on the first
            // layout; the other layouts take from the normal queue alone.
            if (tryUrgent && !ImageUtil.isCollectionEmpty(urgentQueue)) {
                PropModel model = urgentQueue.get(0);
                urgentQueue.remove(0);
                return model;
            }
            if (!ImageUtil.isCollectionEmpty(normalQueue)) {
                PropModel model = normalQueue.get(0);
                normalQueue.remove(0);
                return model;
            }
        }
        return null;
    }

    /**
     * Builds a definition from a back-list entry; unlike copyPropInfo it sets from and num, and it
     * leaves price, catalogue and promotion fields unset.
     */
    private PropInfoList toPropInfoList(PropBackListData data) {
        PropInfoList propInfoList = new PropInfoList();
        propInfoList.setBarEffect(data.detail.barEffect);
        propInfoList.setBarIcon(data.detail.barIcon);
        propInfoList.setName(data.detail.name);
        propInfoList.setPropId(data.propId);
        propInfoList.setPropType(data.detail.propType);
        propInfoList.setSendEffect(data.detail.sendEffect);
        propInfoList.setSendIcon(data.detail.sendIcon);
        propInfoList.setSuperCode(data.detail.superCode);
        propInfoList.isChecked = false;
        propInfoList.from = "2";
        propInfoList.num = data.num;
        return propInfoList;
    }

    /**
     * Assigns the name of the target team to the prop item
     */
    private void assignTeamName(PropModel model) {
        // Any value other than "2", null included, counts as the home side.
        if (TextUtils.equals(model.to, "2")) {
            model.toTeamName = awayTeamName;
        } else {
            model.toTeamName = homeTeamName;
        }
    }

    /**
     * Adds an item to the urgent queue and then triggers the next show run
     *
     * @param model          the prop item
     * @param combineIfExist whether we should combine the counts with already existing item
     */
    private void enqueueUrgentProp(PropModel model, boolean combineIfExist) {
        // Only an empty queue calls showNextProp at once; items added to a non-empty queue wait
        // until a layout's end animation or continueQueue drains them.
        if (urgentQueue != null && urgentQueue.size() == 0) {
            urgentQueue.add(model);
            showNextProp();
        } else {
            boolean exists = false;
            if (combineIfExist) {
                for (PropModel queueModel : urgentQueue) {
                    // A merge needs the same prop id, sender username and groupId, and the counts
                    // add: 3 queued plus 2 arriving leaves one item with count 5.
                    if (queueModel.propId.equals(model.propId) &&
                            queueModel.username.equals(model.username) &&
                            queueModel.groupId == model.groupId) {
                        queueModel.count += model.count;
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                urgentQueue.add(model);
            }
        }
    }

    private void cachePropInfo(PropInfoList propInfoList) {
        // The key comes from ParseUtil.parseInt on the id string, so a later definition with the
        // same id replaces the earlier one.
        propInfoById.put(ParseUtil.parseInt(propInfoList.getPropId()), propInfoList);
    }

    private void animateLayoutOut(final PropItemLayout layout, int groupId) {
        // Clearing the show flag first stops showProp from merging new counts into a layout that
        // is on its way out.
        layout.setShowStatus(false);
        AnimatorSet animatorSet = layout.playEndAnimation(animParams);
        // Only a non-null set gets the listener, so the end flag, the visibility update and the
        // next show run all wait until the animation finishes.
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layout.setCurrentEndStatus(true);
                    layout.setPropViewEndVisibility(isQueueEmpty());
                    showNextProp();
                }
            });
        }
    }

    /**
     * Each call returns a new object, so a prop in both catalogues gets two separate entries, and
     * the isChecked reset does not touch the cached original.
     */
    private PropInfoList copyPropInfo(PropInfoList source) {
        PropInfoList propInfoList = new PropInfoList();
        propInfoList.setBarEffect(source.getBarEffect());
        propInfoList.setBarIcon(source.getBarIcon());
        propInfoList.setName(source.getName());
        propInfoList.setPrice(source.getPrice());
        propInfoList.setPropCatalog(source.getPropCatalog());
        propInfoList.setPropId(source.getPropId());
        propInfoList.setPropType(source.getPropType());
        propInfoList.setSendEffect(source.getSendEffect());
        propInfoList.setSendIcon(source.getSendIcon());
        propInfoList.setSuperCode(source.getSuperCode());
        propInfoList.setUpdateDttm(source.getUpdateDttm());
        propInfoList.isChecked = false;
        propInfoList.toWhatTeam = source.toWhatTeam;
        propInfoList.memberFlag = source.memberFlag;
        propInfoList.promotionPrice = source.promotionPrice;
        propInfoList.promotionFlag = source.promotionFlag;
        return propInfoList;
    }

    /**
     * Adds an item to the queue and then triggers the next show run
     *
     * @param model          the prop item
     * @param combineIfExist whether we should combine the counts with already existing item
     */
    private void enqueueNormalProp(PropModel model, boolean combineIfExist) {
        // Works like enqueueUrgentProp on the normal queue, with the same merge rule and the same
        // drain behaviour.
        if (normalQueue != null && normalQueue.size() == 0) {
            normalQueue.add(model);
            showNextProp();
        } else {
            boolean exists = false;
            if (combineIfExist) {
                for (PropModel queueModel : normalQueue) {
                    if (queueModel.propId.equals(model.propId) &&
                            queueModel.username.equals(model.username) &&
                            queueModel.groupId == model.groupId) {
                        queueModel.count += model.count;
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                normalQueue.add(model);
            }
        }
    }

    private void showNextProp() {
        if (isQueueEmpty() || isBusy()) {
            return;
        }
        boolean tryUrgent = true;
        // A type "2" prop at the head of the urgent queue, then of the normal queue, goes ahead of
        // ordinary display.
        PropModel next = pollPropModel(true, tryUrgent);
        /**
         * 处理超级道具
         */
        if (next != null && "2".equals(next.propType)) {
            if (ready) {
                setBusy(true);
                propListener.onPropReady(next);
            } else {
                // pollPropModel has already removed the super prop, so with ready false it is not
                // shown, and the recursion moves on to the next head.
                showNextProp();
            }
            return; // 略过后续代码
        } else {
            for (int i = 0; layouts != null && i < layouts.size(); i++) {
                PropItemLayout layout = layouts.get(i);
                // A layout is free only when it is not showing and its end animation has finished;
                // layouts still showing keep their prop.
                if (!layout.isShowStatus() && layout.isEndStatus()) {
                    PropModel model = pollPropModel(false, i == 0);
                    // The polled model can be null once the queues run dry; bindProp decides, and
                    // the send animation starts only when it returns true.
                    if (layout.bindProp(model)) {
                        layout.playSendAnimation(animParams);
                    }
                }
            }
        }
    }

    /**
     * Sets how many prop item layouts we want to control.
     *
     * @param count     how many item we need
     * @param container the view group that contains all PropItemLayouts
     * @return the controller object itself for chained setter calls
     */
    public PropController setupLayouts(int count, LinearLayout container) {
        // Zero or a negative count throws before anything is created.
        if (count <= 0) throw new IllegalArgumentException("PropItemLayout数量必须大于0");
        if (container.getChildCount() <= 0) { // 防止重复调用
            PropItemLayout layout;
            this.container = container;
            // Keys match the index set below, which onCountChanged uses to find a layout.
            SparseArray<PropItemLayout> layouts = new SparseArray<>();
            for (int i = 0; i < count; i++) {
                layout = new PropItemLayout(context);
                layouts.append(i, layout);
            }
            this.layouts = layouts;
            for (int i = 0; i < this.layouts.size(); i++) {
                layout = this.layouts.get(i);
                container.addView(layout);
                layout.fadeOut();
                layout.setOnPropListener(this);
                layout.setIndex(i);
            }
            // Items queued before the layouts existed start one second later through the
            // container's message queue.
            if (!ImageUtil.isCollectionEmpty(this.normalQueue) || !ImageUtil.isCollectionEmpty(this.urgentQueue)) {
                this.container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextProp();
                    }
                }, 1000);
            }
        }
        return this;
    }

    /**
     * Returns null both for an uncached id and for content that fails to parse or has a missing or
     * non-numeric propId, because Integer.parseInt throws and the catch swallows it.
     */
    public PropModel parsePropModel(MsgEntity msgEntity) {
        Gson gson = new Gson();
        try {
            PropInfo propInfo = gson.fromJson(String.valueOf(msgEntity.chat.content.value), PropInfo.class);
            if (propInfoById != null && propInfoById.get(Integer.parseInt(propInfo.propId)) != null) {
                return createPropModel(msgEntity, propInfoById.get(Integer.parseInt(propInfo.propId)), propInfo);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public void onCountChanged(int layoutId) {
        PropItemLayout layout;
        // Matches by the stored index rather than the array key; for layouts built by setupLayouts
        // the two are equal.
        for (int i = 0; i < layouts.size(); i++) {
            layout = layouts.get(i);
            if (layout.getIndex() == layoutId) {
                animateLayoutOut(layout, layout.getIndex());
            }
        }
    }

    public void setCallback(PropCallback callback) {
        this.homeCallback = callback;
    }

    public void setPropListener(PropQueueListener propListener) {
        this.propListener = propListener;
    }

    public void setAnimParams(PropAnimator animParams) {
        this.animParams = animParams;
    }

    public void setChatListener(ChatItemCallback chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Just a convenient overload intended to organize users' intent
     *
     * @param msgEntity         the message item
     * @param prioritizeSupPrpo whether we want to prioritize super props
     */
    public void receiveProp(MsgEntity msgEntity, boolean prioritizeSupPrpo) {
        handleProp(msgEntity, true, prioritizeSupPrpo);
    }

    /**
     * Main entry for handling a new chat message. We will need to handle
     * super prop, common prop, single prop and multiple props. Also, there
     * should be a cache to re-use previously loaded info.
     *
     * @param msgEntity         the message item
     * @param onlyRunFromCache  whether an unknown prop's message is kept pending until the prop list is loaded
     * @param prioritizeSupPrpo whether all props are shown; otherwise only super props
     */
    public void handleProp(MsgEntity msgEntity, boolean onlyRunFromCache, boolean prioritizeSupPrpo) {
        PropModel model = parsePropModel(msgEntity);
        if (model != null) {
            // A cached prop is shown when all props are wanted, or when only super props are
            // wanted and its type is "2"; otherwise the message is dropped.
            if (prioritizeSupPrpo || (!prioritizeSupPrpo && "2".equals(model.propType))) {
                showProp(model, false, false);
            }
            return;
        }
        // Reaching here means the prop id is not cached; malformed content ends handling here.
        PropInfo propInfo;
        try {
            // Parsed a second time only to get the prop id for the lookup paths below.
            propInfo = new Gson().fromJson(String.valueOf(msgEntity.chat.content.value), PropInfo.class);
        } catch (Exception e) {
            return;
        }
        if (propInfo == null) return;
        // Wait or request only when we aren't tolerant of missing some props
        if (onlyRunFromCache) {
            // Kept so it can be replayed after a list reload; the replay calls receiveProp with
            // true, so this line adds it again then.
            pendingMessages.add(msgEntity);
        }
        long arrivalTime = System.currentTimeMillis();
        // A stale or never-loaded cache reloads the whole list with side 2, which gets no
        // callback: lastRefreshTime 0 plus 1,800,000 is below any current time, so the first miss
        // always reloads.
        if (lastRefreshTime + timeoutMillis < arrivalTime) {
            loadProps(2);
        } else {   // No, Let's try to fetch it
            // With a recent list, the message leaves the pending list and is resolved by a
            // single-id request that carries it.
            pendingMessages.remove(msgEntity);
            requestPropInfo(propInfo.propId, msgEntity);
        }
    }

    /**
     * Combines synchronized items automatically if they already exist
     *
     * @param model          the {@link PropModel} item object
     * @param combineIfExist whether we should combine the counts with already existing item
     * @param isUrgent       whether we want this item to be shown asap
     */
    public void showProp(PropModel model, boolean combineIfExist, boolean isUrgent) {
        assignTeamName(model);
        // Merging first looks at layouts on screen; a matching layout takes the count and nothing
        // is queued. This reads layouts directly, so setupLayouts must have run.
        if (combineIfExist) {
            PropItemLayout layout;
            for (int i = 0; i < layouts.size(); i++) {
                layout = layouts.get(i);
                if (layout.isShowStatus()
                        && layout.getCurrentPropId().equals(model.propId)
                        && layout.getCurrentSendUserId().equals(model.username)
                        && layout.getGroupId() == model.groupId) {
                    layout.setPropCount(model.count);
                    return;
                }
            }
        }
        if (isUrgent) {
            enqueueUrgentProp(model, combineIfExist);
        } else {
            enqueueNormalProp(model, combineIfExist);
        }
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Submits a request to get the information on a prop id
     */
    public void requestPropInfo(String propId, MsgEntity msgEntity) {
        // Created on first use and shared by every request kind, with this controller receiving
        // all results.
        if (requestTask == null)
            requestTask = new RequestManager(this, false);
        PropInfoParam param = new PropInfoParam();
        param.group = group;
        param.propId = propId;
        // The message travels as tag2 so resolveResultData can replay it once the definition
        // arrives.
        param.setTag2(msgEntity);
        requestTask.executeWithFlag(param, true);
    }

    public void setTeamNames(String home, String away) {
        if (isCustomTeamNames()) {
            this.homeTeamName = home;
            this.awayTeamName = away;
        } else {
            // Without custom names, only the home label becomes "观众"; the away label keeps its
            // value and the passed names are ignored.
            this.homeTeamName = "观众";
        }
    }

    public void setPropList(List<PropInfoList> props) {
        // Both lists are replaced on every call, so a null or empty input leaves them empty.
        barProps = new ArrayList<>();
        sendProps = new ArrayList<>();
        if (props != null && props.size() > 0) {
            for (int i = 0; i < props.size(); i++) {
                cachePropInfo(props.get(i));
                String propCatalog = props.get(i).getPropCatalog();
                // Catalogue "0" goes to both lists, "1" to the bar list and "2" to the send list;
                // any other value is only cached. For example, catalogues 0, 1 and 3 give two bar
                // entries, one send entry and three cache entries.
                if ("0".equals(propCatalog) || "1".equals(propCatalog)) {
                    barProps.add(copyPropInfo(props.get(i)));
                }
                if ("0".equals(propCatalog) || "2".equals(propCatalog)) {
                    sendProps.add(copyPropInfo(props.get(i)));
                }
            }
        }
    }

    public void setCustomTeamNames(boolean customTeamNames) {
        this.customTeamNames = customTeamNames;
    }

    public boolean isCustomTeamNames() {
        return customTeamNames;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void loadProps(int side) {
        // Only side-2 loads are deduplicated; sides 0 and 1 always send, even while another list
        // request is out.
        if (!(side == 2 && requesting)) {
            requesting = true;
            this.side = side;
            if (requestTask == null)
                requestTask = new RequestManager(this, false);
            PropListParam propListParam = new PropListParam();
            propListParam.group = group;
            propListParam.setTag("PROP_TAG");
            requestTask.executeWithFlag(propListParam, true);
        }
    }

    public void setBackProps(List<PropBackListData> list) {
        backProps = new ArrayList<>();
        if (list != null && list.size() > 0) {
            PropInfoList propInfoList;
            for (int i = 0; i < list.size(); i++) {
                propInfoList = toPropInfoList(list.get(i));
                // Back-list props enter the shared cache too, so their messages resolve in
                // parsePropModel like listed props.
                cachePropInfo(propInfoList);
                backProps.add(propInfoList);
            }
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean fillPropInfo(MsgEntity item) {
        Gson gson = new Gson();
        PropInfo propInfo;
        try {
            propInfo = gson.fromJson(String.valueOf(item.chat.content.value), PropInfo.class);
            // Uses the same cache as parsePropModel; any parse or lookup failure lands in the
            // catch and returns false, leaving the message unchanged.
            PropInfoList mPropInfo = propInfoById.get(Integer.parseInt(propInfo.propId));
            if (mPropInfo != null && !TextUtils.isEmpty(mPropInfo.name)) {
                propInfo.propName = mPropInfo.name;
                propInfo.propIcon = mPropInfo.barIcon;
                // Replaces the raw content value with the enriched PropInfo object, so after a
                // true result the content is no longer the original string.
                item.chat.content.value = propInfo;
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void requestBackProps(int side) {
        this.side = side;
        if (requestTask == null) {
            requestTask = new RequestManager(this, false);
        }
        // Unlike the list request, this parameter gets no group.
        PropBackListParam param = new PropBackListParam();
        param.setTag("BACK_PROP_TAG");
        requestTask.executeWithFlag(param, false);
    }

    public void setCommonWords(List<CommonWordsModel> commonWords) {
        this.commonWords = commonWords;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void requestGold(int side) {
        this.side = side;
        if (requestTask == null) {
            requestTask = new RequestManager(this, false);
        }
        GetGoldParam param = new GetGoldParam();
        param.setTag("GOLD_TAG");
        requestTask.execute(param);
    }

    public synchronized void resetProps(boolean isExit) {
        // Only the normal queue is cleared, and only on exit; the urgent queue keeps its items in
        // both cases.
        if (normalQueue != null && isExit) {
            normalQueue.clear();
        }
        if (container != null) {
            // Emptying the container lets a later setupLayouts call pass its child-count guard and
            // build fresh layouts.
            container.removeAllViews();
        }
        if (layouts != null && layouts.size() > 0) {
            PropItemLayout layout;
            for (int i = 0; i < layouts.size(); i++) {
                layout = layouts.get(i);
                if (layout != null) {
                    layout.release();
                    layout.fadeOut();
                }
            }
            layouts.clear();
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public void continueQueue() {
        // Does anything only when a listener is set and a super prop has made the controller busy.
        if (propListener != null && isBusy()) {
            propListener.onQueueFlushed(); // 超级道具打完以后恢复
            setBusy(false);
            // Resumes 1.5 seconds later through the container, which setupLayouts must already
            // have set.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNextProp();
                }
            }, 1500);
        }
    }

    public synchronized boolean isQueueEmpty() {
        return ImageUtil.isCollectionEmpty(normalQueue) && ImageUtil.isCollectionEmpty(urgentQueue);
    }

    public void clearBackProps() {
        if (!ImageUtil.isCollectionEmpty(backProps)) {
            backProps.clear();
        }
    }

    public int getPendingCount() {
        return 0;
    }

    public List<PropInfoList> getBarProps() {
        return barProps;
    }

    public List<PropInfoList> getBackProps() {
        return backProps;
    }

    public List<PropInfoList> getSendProps() {
        return sendProps;
    }

    public ChatItemCallback getChatListener() {
        return chatListener;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Any failed request clears the flag, because the handler does not check which request
        // failed.
        requesting = false;
    }

    @Override
    public void resolveResultData(IResult resultData) {
        if (resultData instanceof PropListResult) {
            requesting = false;
            PropListResult result = (PropListResult) resultData;
            if (!"0".equals(result.retCode)) {
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, String.valueOf(result.retCode + result.retMsg));
            }
            // The list is read even when retCode is not "0"; missing data counts as an empty list.
            List<PropInfoList> props = result.data == null ? null : result.data.getList();
            if (ImageUtil.isCollectionEmpty(props)) {
                // Side-2 reloads from handleProp match neither branch and get no callback.
                if (side == 0) {
                    homeCallback.onListEmpty();
                } else if (side == 1) {
                    awayCallback.onListEmpty();
                }
            } else {
                setPropList(props);
                if (side == 0) {
                    homeCallback.onListLoaded();
                } else if (side == 1) {
                    awayCallback.onListLoaded();
                }
                // Only a non-empty list updates the timestamp, so after an empty result the cache
                // still counts as stale on the next miss.
                lastRefreshTime = System.currentTimeMillis();

                // Handle pending messages after download
                if (!ImageUtil.isCollectionEmpty(pendingMessages)) {
                    // Each message is removed before replay. A still-unknown id is added back by
                    // handleProp, but with the fresh timestamp it is removed again and sent as a
                    // single-id request, so the loop ends.
                    while (pendingMessages.size() > 0) {
                        receiveProp(pendingMessages.remove(0), true);
                    }
                }
            }
        } else if (resultData instanceof GoldenResult) {
            GoldenResult goldResult = (GoldenResult) resultData;
            if (goldResult.data != null) {
                String gold = goldResult.data.getGoldCount();
                if (side == 0) {
                    homeCallback.onGoldLoaded(gold);
                } else if (side == 1) {
                    awayCallback.onGoldLoaded(gold);
                }
            }
        } else if (resultData instanceof PropInfoResult) {
            PropInfoResult result = (PropInfoResult) resultData;
            if (!"0".equals(result.retCode)) {
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, String.valueOf(result.retCode + result.retMsg));
            }
            Object tag = resultData.getTag2();
            if (tag instanceof MsgEntity) {
                if (result != null && result.data != null) {
                    PropInfoList propInfo = result.data;
                    // The definition goes into the cache before the replay so that parsePropModel
                    // finds it.
                    cachePropInfo(propInfo);
                    if (!TextUtils.isEmpty(propInfo.getPropId())) {
                        MsgEntity msgEntity = (MsgEntity) tag;
                        if (msgEntity != null) {
                            // Passing false means the replayed prop is queued only if its type is
                            // "2".
                            receiveProp(msgEntity, false); // Ignore not available props
                        }
                    }
                }
            }
        } else if (resultData instanceof PropBackResult) {
            PropBackResult result = (PropBackResult) resultData;
            if (!"0".equals(result.retCode)) {
                BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.LIVE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1008, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1009, String.valueOf(result.retCode + result.retMsg));
            }
            List<PropBackListData> backPorps = result.data == null ? null : result.data.list;
            if (ImageUtil.isCollectionEmpty(backPorps)) {
                if (side == 0) {
                    homeCallback.onBackListEmpty();
                } else if (side == 1) {
                    awayCallback.onBackListEmpty();
                }
            } else {
                setBackProps(backPorps);
                if (side == 0) {
                    homeCallback.onBackListLoaded();
                } else if (side == 1) {
                    awayCallback.onBackListLoaded();
                }
            }
        }
    }

    /**
     * Each result goes to the home or away implementation according to the side field at the time
     * the result arrives.
     */
    public interface PropCallback {

        void onListLoaded();

        void onGoldLoaded(String gold);

        void onListEmpty();

        void onBackListLoaded();

        void onBackListEmpty();
    }

    public interface PropQueueListener {
        /**
         * onPropReady gets a super prop while the controller is busy; ordinary display stays
         * paused until continueQueue runs, which calls onQueueFlushed.
         */
        void onPropReady(PropModel model);

        void onQueueFlushed();
    }

}
