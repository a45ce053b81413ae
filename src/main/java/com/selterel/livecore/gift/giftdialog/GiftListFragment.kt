/*
 * Runs a gift panel inside a fragment. The host fills in the room, anchor, target, balance and
 * send mode through setSendParams. Taps in the gift list and combo view become RoomItemReq
 * objects, which go to GiftDialogCallback for login and authority checks, analytics and the actual
 * send. Configuration results come back through run and handleMessage, which turn numeric action
 * codes into list refreshes, balance updates or a dismiss. The list callbacks, combo callbacks and
 * send results all share selectedGift, hasTarget and roomId. resetGiftState clears only the
 * selection and target, while dismissAndReset also clears the room and target id and closes the
 * dialog.
 */
package com.selterel.livecore.gift.giftdialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.R
import com.selterel.livecore.animload.AnimCallback
import com.selterel.livecore.animload.AnimLoaderFactory
import com.selterel.livecore.animload.source.GiftSource
import com.selterel.livecore.animload.source.LoadModel
import com.selterel.livecore.animload.entity.AnimResult
import com.selterel.livecore.animload.entity.GiftFrameAnim
import com.selterel.livecore.animload.loader.GiftAnimLoader
import com.selterel.livecore.data.cache.GiftCache
import com.selterel.livecore.domain.entity.gift.Gifts
import com.selterel.livecore.domain.entity.gift.RoomGifts
import com.selterel.livecore.domain.entity.gift.SendException
import com.selterel.livecore.domain.entity.gift.SendResult
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback
import com.selterel.livecore.domain.usecase.req.RoomItemReq
import com.selterel.livecore.gift.GetRoomItemConfigs
import com.selterel.livecore.gift.GiftArgs
import com.selterel.livecore.gift.GiftGatherTip
import com.selterel.livecore.gift.giftlist.GiftListView
import com.selterel.livecore.gift.sendwindow.ComboView
import com.selterel.livecore.gift.window.GiftWindowManager
import com.selterel.livecore.live.chatinput.InputDialogFragment
import com.selterel.utils.common.FileUtils2
import com.selterel.utils.log.Logger2
import com.selterel.utils.common.NumberUtil

class GiftListFragment : MvpFragment<GiftListPresenter>(), ResultCallback<GiftArgs>, GiftView {

    private var fullPanelLayout: RelativeLayout? = null
    var giftListView: GiftListView? = null
        private set
    var comboView: ComboView? = null
        private set
    var dialogCallback: GiftDialogCallback? = null
        private set


    /**
     * Fetched once in initData and reused to reload room gifts on dismiss and to reload the gift
     * list after a send.
     */
    private var roomItemConfigs: GetRoomItemConfigs? = null
    private var giftAnimLoader: GiftAnimLoader? = null
    /**
     * Parsed from the string given to setSendParams and reset to 0 by dismissAndReset. It is
     * passed to every analytics call and to every request built here.
     */
    private var roomId: Int = 0
    private var targetId: String? = null
    private var userBalance: String? = null
    private var selectedGift: Gifts? = null
    /**
     * Set to true only when setSendParams gets both a non-empty target name and a non-empty target
     * id. resetGiftState clears it, so a targeted send lasts only until the next reset.
     */
    private var hasTarget: Boolean = false
    /**
     * Child position of the last selected gift. Combo-view sends report it in analytics.
     */
    private var selectedPosition: Int = 0
    /**
     * Read by every buildSendParam call: 3 turns on enabledFlag, and 4 or 5 turn on visibleFlag.
     * initData also passes it to setTheme.
     */
    private var sendType: Int = 1
    private var anchorName: String? = "主播"
    private var targetName: String? = "未知用戶"
    private var isPortrait: Boolean = true


    override fun createPresenter(): GiftListPresenter {
        return GiftListPresenter(lifecycle, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_core_gift_list_view
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Orientation is read only here. onConfigurationChanged does not recompute it and
        // dismisses the panel instead.
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        setTheme(sendType)
        // The view model is fetched and the config load started only once per instance.
        // GiftArgs.loadConfigs gets this fragment as its ResultCallback, so results arrive through
        // run.
        if (roomItemConfigs == null) {
            roomItemConfigs = ViewModelHelper.getViewModel(context, GetRoomItemConfigs::class.java)
            GiftArgs.loadConfigs(context, this)
        }
        initGiftList()
    }

    private fun initGiftList() {
        // Stays null if no view model is present, and setPreData then gets null.
        var roomGifts: RoomGifts? = null
        roomItemConfigs?.let {
            // If the configs have finished loading, the current room gifts are shown and free,
            // combo and list loading are triggered. Otherwise a placeholder RoomGifts(-1) is shown
            // until an action-3 message delivers real data.
            if (it.isLoadFinished) {
                roomGifts = it.currentRoomGifts
                roomGifts?.freeGift.let { freeGift -> it.setFreeGift(freeGift) }
                it.loadComboGifts(roomGifts?.polymerGifts, roomId)
                it.loadGiftList()
            } else {
                roomGifts = RoomGifts(-1)
            }

        }

        giftListView?.setIsPortrait(isPortrait)
        giftListView?.setPreData(roomGifts)
        // Runs after setIsPortrait so the list view can pick layout params for the current
        // orientation.
        adjustGiftLayout()
        giftListView?.showWindow()
        giftListView?.setTargetName(anchorName)
        // The anchor name is always shown, but the target name only when a target id has been set.
        // All of these fields are read once here, so values passed to setSendParams after initData
        // do not reach the list through this method.
        targetId?.let { giftListView?.setTargetNameView(targetName) }
        userBalance?.let { giftListView?.setBalanceText(it) }
    }

    private fun adjustGiftLayout() {
        giftListView?.let {
            // The list view's parent must give it RelativeLayout.LayoutParams, or this cast
            // throws. If applyLayoutParams returns null, the current params stay as they are.
            val params = it.layoutParams as RelativeLayout.LayoutParams
            it.applyLayoutParams(params, isPortrait)?.let {
                giftListView?.layoutParams = it
            }
        }
    }

    /**
     *
     * @param type      礼物名称
     * @param quantity  数量
     * @param batch     是否单发
     * @param enabledFlag         定向标识
     * @param visibleFlag         神秘标识
     */
    fun buildSendParam(type: String, quantity: Int, batch: Boolean, enabledFlag: Boolean, visibleFlag: Boolean): RoomItemReq {
        // For example, roomId 1024 and type "rose" with quantity 1 give a request whose room field
        // is the string "1024".
        return RoomItemReq(roomId.toString(), type, quantity, batch, enabledFlag, visibleFlag, null, null, null)
    }

    fun setTheme(theme: Int) {
        // A new dispatcher is built on each call. If the list view is not bound yet, the theme is
        // simply not applied.
        val themeDispatcher = GiftWindowManager().apply {
            setStyle(theme)
        }
        giftListView?.setThemeDispatcher(themeDispatcher)
    }


    override fun initView(view: View?) {
        super.initView(view)
        fullPanelLayout = view?.let { it.findViewById<View>(R.id.fullPanel) as RelativeLayout }
        giftListView = view?.let { it.findViewById<View>(R.id.giftsMainView) as GiftListView }
        comboView = view?.let { it.findViewById<View>(R.id.comboView) as ComboView }
    }

    override fun initListeners() {
        super.initListeners()

        // Only ACTION_DOWN is handled, and the touch counts as consumed when canCloseWindow
        // returns true. Every other action returns false.
        fullPanelLayout?.setOnTouchListener { view: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN)
                canCloseWindow()
            else
                false
        }

        giftListView?.setOnGiftListViewCallback(object : GiftListView.GiftListViewCallback {
            override fun onRechargeClick() {

                // Analytics type 4 marks a recharge tap.
                dialogCallback?.giftDaDian(roomId, 0, 0, -1, null, 4)
                dialogCallback?.goToRecharge()
            }

            override fun onSendGift(gift: Gifts?) {
                // Analytics type 7 is logged for targeted sends before the login and authority
                // checks, so it is recorded even when the send is then blocked.
                targetId?.let {
                    if (hasTarget) {
                        dialogCallback?.giftDaDian(roomId, gift?.id ?: 0, 0, -1, targetId, 7)
                    }
                }

                gift?.let { it ->
                    if (dialogCallback?.checkLogin() == true) {
                        // A single tap always builds a request for quantity 1 with batch set to
                        // true.
                        val data = buildSendParam(it.name ?: "", 1, true, sendType == 3, sendType == 4 || sendType == 5)
                        if (dialogCallback?.checkSendAuthority(data) == true) {
                            // An incomplete polymer gift shows a gather tip with its parent's
                            // title and counts for 3000 ms, and a polymer gift with a target shows
                            // a different tip for 1000 ms. Both cases return from onSendGift,
                            // because let is inline. Only other gifts open the combo view.
                            if (gift.isPolymer && !gift.isPolymerComplete) {
                                val polymerGift = GiftCache.getInstance().getGift(gift.polymerItemId)
                                GiftGatherTip.showGatherTip(context, 1, polymerGift?.title, gift.polymerCount, gift.polymerActualCount, 3000)

                                return
                            } else if (hasTarget && gift.isPolymer) {
                                GiftGatherTip.showGatherTip(context, 2, "", 0, 0, 1000)
                                return
                            } else {
                                try {
                                    comboView?.showGift(gift)
                                    dialogCallback?.onGiftSelected(gift)
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                }
            }

            // A combo send records the gift but sends only if both checks pass. Analytics and
            // resetGiftState run either way, so the selection and target are cleared after every
            // combo tap.
            override fun onComboSend(giftItem: Gifts, combo: Int) {
                selectedGift = giftItem
                val data = buildSendParam(selectedGift?.name ?: "", 1, true, sendType == 3, sendType == 4 || sendType == 5)
                if (dialogCallback?.checkLogin() == true && dialogCallback?.checkSendAuthority(data) == true) {
                    // sendSelectedGift copies selectedGift into sentGift before resetGiftState
                    // nulls it, so the send result still updates the right gift.
                    sendSelectedGift(data, hasTarget)
                }
                dialogCallback?.giftDaDian(roomId, selectedGift?.id ?: 0, -1, combo, null, 2)
                resetGiftState()
            }

            // The frame animation loads asynchronously. A result is applied only if its giftIcon
            // equals this gift's backgroundAppIcon2, so results for other gifts are ignored.
            override fun onGiftSelectedWithOptions(data: Gifts?, adapter: RecyclerView.Adapter<*>, childPosition: Int, groupPosition: Int) {
                data?.let {
                    selectedGift = it
                    loadGiftAnimation(it, object : AnimCallback<GiftFrameAnim> {
                        override fun onError(animType: Int, throwable: Throwable) {

                        }

                        override fun onResult(result: AnimResult<GiftFrameAnim>?) {
                            Logger2.info("LoadCallback---res: " + result)
                            giftListView?.let {
                                val giftFrameAnim = result?.result
                                giftFrameAnim?.let {
                                    if (it.giftIcon != null && it.giftIcon == data.backgroundAppIcon2) {

                                        giftListView?.updateGiftAnimation(it.giftIcon, it.animDrawable, adapter, childPosition)
                                    }
                                }
                            }
                        }

                    })
                    // Stored so later combo-view sends can report the position.
                    selectedPosition = childPosition
                    dialogCallback?.giftDaDian(roomId, selectedGift?.id ?: 0, -1, childPosition, null, 2)
                }
            }

            override fun onVisibilityChanged(isShow: Boolean) {
                dialogCallback?.showWindow(isShow)
            }

            override fun onDismissed() {
                // The selection is cleared and the room gifts are requested again for the current
                // roomId.
                resetGiftState()
                requestRoomConfigs(NumberUtil.valueOf(roomId, null))
            }

        })

        comboView?.setComboListener(object : ComboView.ComboListener {
            override fun onCustomNum() {
                dialogCallback?.showCustomDialog()
            }

            // A send from the combo view uses the chosen count with batch false. Nothing is sent
            // once selectedGift is null, for example after resetGiftState.
            override fun sendGift(num: Int, isQuick: Boolean) {
                selectedGift?.let {
                    val data = buildSendParam(it.name ?: "", num, false, sendType == 3, sendType == 4 || sendType == 5)
                    sendSelectedGift(data, hasTarget)
                    // Analytics type 1 reports the quantity and the stored list position.
                    dialogCallback?.giftDaDian(roomId, selectedGift?.id ?: 0, num, selectedPosition, null, 1)
                }

            }

        })

    }


    private fun requestRoomConfigs(roomId: String) {
        roomItemConfigs?.loadRoomGifts(roomId)
    }

    /**
     * Returns true when the combo view was expanded, or is missing, and only the combo view is
     * collapsed. Returns false after the whole panel is dismissed.
     */
    private fun canCloseWindow(): Boolean {
        var isComboViewDismiss = true
        comboView?.let {
            if (it.isExpanded()) {
                it.dismiss(true)
            } else {
                dismissAndReset()
                isComboViewDismiss = false
            }
        }
        return isComboViewDismiss
    }

    fun loadGiftAnimation(gifts: Gifts, loadCallback: AnimCallback<GiftFrameAnim>?) {
        if (giftAnimLoader == null) {
            // Created lazily from factory type 2 and reused across selections. onDetach resets it.
            giftAnimLoader = AnimLoaderFactory.create(2) as GiftAnimLoader?
        }

        val loadModel = LoadModel().apply {
            data = gifts
            type = 2
            basePath = FileUtils2.getCacheDir(context, "")
        }
        // The shared loader is given this call's callback before each load.
        giftAnimLoader?.setCallback(loadCallback)
        giftAnimLoader?.load(GiftSource(loadModel))
    }


    fun sendSelectedGift(parameter: RoomItemReq, isArousePanel: Boolean) {
        // Does nothing if there is no presenter or no selected gift.
        if (presenter != null && selectedGift != null) {
            targetId?.let {
                // Callers pass hasTarget here. For a targeted send with a target id, the request
                // carries the target name and id, and enabledFlag is cleared to null.
                if (isArousePanel) {
                    parameter.description = targetName
                    parameter.subtitle = targetId
                    parameter.enabledFlag = null
                }
            }

            // stockGiftNum must not be null, or the !! throws. A stock count of 3, for example,
            // marks the request with code 1.
            if (selectedGift?.stockGiftNum!! > 0) {
                parameter.code = 1
            }
            // Snapshot used by the async result, which stays independent of later changes to
            // selectedGift.
            val sentGift = selectedGift!!
            dialogCallback?.sendGift(parameter, sentGift, object : GiftSendCallback {
                override fun addComboByIOThread(combo: Int) {
                    // Negative combo counts are ignored.
                    if (combo >= 0) {
                        comboView?.showBombNumber(combo)
                    }
                }

                override fun onSendGiftFail(exception: SendException) {
                }

                override fun onSendSuccess(param: RoomItemReq?, msg: SendResult) {
                    // For free gifts (kind 4), the count is replaced with the server's inventory.
                    // An inventory of 2, for example, makes the list show 2.
                    if (sentGift.kind == 4) {
                        sentGift.freeGiftNum = msg.inventory
                        Logger2.d("QRS免费礼物刷新" + msg.inventory)
                        giftListView?.setGifts(sentGift)
                    }
                    if (sentGift.stockGiftNum!! > 0) {
                        sentGift.stockGiftNum = msg.inventory
                        Logger2.d("QRS库存礼物刷新" + msg.inventory)
                        giftListView?.setGifts(sentGift)
                    }
                    when {
                        // Gifts whose stock count is 0 or below, which includes non-stock gifts
                        // and stock that just ran out, trigger a reload of the whole gift list
                        // after each successful send.
                        sentGift.stockGiftNum!! <= 0 -> {
                            roomItemConfigs?.loadGiftList()
                            Logger2.d("QRS库存页面所有礼物刷新" + msg.inventory)
                        }
                    }

                }

            })
        }
    }

    fun handleMessage(args: GiftArgs?) {
        // Null args become type 0, which matches no action. Any exception from dispatching, such
        // as a failed Bundle cast, is caught and printed.
        val type = args?.type ?: 0
        try {
            dispatchAction(type, args?.args)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Action codes: 4 updates one free gift, 3 replaces all room gifts, 5 sets the stock list, 6
     * updates each polymer gift, 7 dismisses, and 8 updates the balance. Unknown codes do nothing.
     */
    private fun dispatchAction(action: Int, args: Bundle?) {
        when (action) {
            4 -> {
                //免费礼物 -- 只更新指定免费礼物
                val freeGift = args?.get("freeGift") as Gifts?
                freeGift?.let { giftListView?.setGifts(it) }
                Logger2.info(">>>>updateFreeGiftNum: ${freeGift?.name}   ${freeGift?.freeGiftNum}")
            }
            3 -> {
                //刷新所有礼物
                val roomGifts = args?.get("roomGifts") as RoomGifts?
                roomGifts?.let { giftListView?.setPreData(it) }
                Logger2.info(">>>>updateGiftsAction: $roomGifts")
            }
            // Action 5 applies only when the bundle holds the "stockGiftList" key.
            5 -> if (args?.containsKey("stockGiftList") == true) {
                val stockGifts = args.get("stockGiftList") as List<Gifts>?
                stockGifts?.let { giftListView?.setStockGifts(it) }
            }
            6 -> {
                val polymerGifts = args?.get("polymerGift") as List<Gifts?>?
                if (polymerGifts != null) {
                    for (gift in polymerGifts) {
                        gift?.let { giftListView?.setGifts(it) }
                    }
                }

            }
            7 -> dismissAndReset()
            8 -> {
                // The balance is stored as well as shown, so a later initGiftList shows it too.
                userBalance = args?.get("userBalance") as String?
                userBalance?.let { giftListView?.setBalanceText(it) }
            }
        }

    }


    fun setDialogCallback(dialogCallback: GiftDialogCallback?) {
        this.dialogCallback = dialogCallback
    }

    /**
     * Entry point for results from GiftArgs.loadConfigs.
     */
    override fun run(data: GiftArgs?) {
        handleMessage(data)
    }

    fun setSendParams(roomId: String?, anchorId: String?, anchor: String?, targetName: String?, targetId: String?, balance: String?, sendType: Int?) {
        // Logs the old roomId before any change.
        Logger2.info("sendgiftv2---execute---roomId：" + this.roomId + "---newRoomId：" + roomId)

        roomId?.let {
            // The id is parsed only when it differs from the current one, and anchorName then
            // takes anchorId. A non-empty anchor overrides it below. For example, current 0 and
            // "88" give roomId 88.
            if (it != this.roomId.toString()) {

                this.roomId = NumberUtil.parseInt(it)
                anchorName = anchorId

            }
        }

        if (!TextUtils.isEmpty(anchor)) {
            anchorName = anchor
        }

        // If either value is empty, the previous target and hasTarget are kept, not cleared. A
        // null balance or sendType also keeps the previous value.
        if (!TextUtils.isEmpty(targetName) && !TextUtils.isEmpty(targetId)) {
            this.targetName = targetName
            this.targetId = targetId
            hasTarget = true
        }
        balance?.let {
            userBalance = it
        }

        sendType?.let { this.sendType = it }
    }


    /**
     * Keeps roomId and targetId. dismissAndReset clears those too and closes the dialog.
     */
    fun resetGiftState() {
        selectedGift = null
        giftListView?.setShown(true)
        comboView?.dismiss(false)
        hasTarget = false
        giftListView?.updateTargetNameText()
    }


    /**
     * dismiss
     */
    fun dismissAndReset() {
        // Zeroing the room means the next setSendParams parses any id other than "0" again.
        roomId = 0
        targetId = null
        selectedGift = null
        hasTarget = false
        selectedPosition = 0
        comboView?.dismiss(false)
        dialogCallback?.dismissDialog()
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Logger2.info(">>>>ppp>onAttach!!!")
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        Logger2.info(">>>>ppp>onConfigurationChanged!!!---isPortrait:$isPortrait")
        // A configuration change closes the panel instead of re-laying it out.
        dismissAndReset()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        // Clears the selection and target and resets the animation loader when the fragment
        // detaches.
        resetGiftState()
        giftAnimLoader?.reset()
        Logger2.info(">>>>ppp>onDetach!!!")
    }

    /**
     * Implemented by the host. It decides login and send permission, performs the send, and
     * records analytics.
     */
    interface GiftDialogCallback : InputDialogFragment.DialogListener {

        fun onGiftSelected(gift: Gifts)

        fun sendGift(data: RoomItemReq, gift: Gifts, callback: GiftSendCallback)

        fun goToRecharge()

        fun showCustomDialog()


        fun checkLogin(): Boolean

        fun checkSendAuthority(data: RoomItemReq?): Boolean

        /**
         * @param room_id  房间ID
         * @param itme_id  礼物ID
         * @param num      礼物数量
         * @param frequent 礼物频数
         * @param target_id
         */
        fun giftDaDian(room_id: Int, itme_id: Int, num: Int, frequent: Int, target_id: String?, type: Int)

        fun showWindow(isShow: Boolean)

    }

    companion object {

        /**
         * Takes no arguments. Room and target data come later through setSendParams.
         */
        fun newInstance(): GiftListFragment {
            return GiftListFragment()
        }

    }


}
