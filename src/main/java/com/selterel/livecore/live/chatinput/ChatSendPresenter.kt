/*
 * Routes chat input from the fragment by mode. Type 0 goes out through ChatSendAction as text,
 * while types 1 and 2 are sent as room messages through two gift-sending use cases, and every
 * outcome ends in onSendComplete. The room id arrives asynchronously from RoomViewModel and is
 * kept in chatId for each request. Two shared view models feed the view: ChatDataViewModel holds
 * the draft saved on view destroy, and InputDialogViewModel holds dialog state, which forces plain
 * mode when the dialog is visible.
 */
package com.selterel.livecore.live.chatinput

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.domain.entity.gift.SendException
import com.selterel.livecore.domain.entity.gift.SendResult
import com.selterel.livecore.domain.model.RoomModel
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback
import com.selterel.livecore.domain.usecase.gift.SendGiftBaseUseCase
import com.selterel.livecore.domain.usecase.gift.SendGiftLegacyUseCase
import com.selterel.livecore.domain.usecase.req.RoomItemReq
import com.selterel.livecore.domain.usecase.req.RoomMessageReq
import com.selterel.livecore.live.chatinput.data.ChatDataViewModel
import com.selterel.livecore.live.chatinput.data.ChatMessage2
import com.selterel.livecore.live.chatinput.data.InputDialogState
import com.selterel.livecore.live.chatinput.data.InputDialogViewModel
import com.selterel.livecore.live.room.RoomViewModel
import com.selterel.livecore.report.GuardEventTracker
import com.selterel.utils.log.Logger2

class ChatSendPresenter(lifecycleRegistry: LifecycleRegistry, chatSendView: ChatInputView2) : BasePresenter<ChatInputView2>(lifecycleRegistry, chatSendView) {

    /**
     * Updated by the RoomViewModel observer. It stays null until a non-null room arrives, and a
     * later null room keeps the last id.
     */
    var chatId: Int? = null
    private var giftPresenter: SendGiftBaseUseCase? = null
    private var flyPresenter: SendGiftLegacyUseCase? = null

    private var roomViewModel: RoomViewModel? = null

    init {
        giftPresenter = SendGiftBaseUseCase()
        flyPresenter = SendGiftLegacyUseCase()
        // Both observers are registered in the constructor, using the view's context at that
        // moment.
        roomViewModel = ViewModelHelper.getViewModel(view?.context, RoomViewModel::class.java)
        roomViewModel?.observe(view?.context, object : ResultCallback<RoomModel?> {
            override fun run(roomModel: RoomModel?) {
                if (null != roomModel) {
                    chatId = roomModel.roomId
                }
            }
        })
        val viewModel: InputDialogViewModel? = ViewModelHelper.getViewModel(view?.context, InputDialogViewModel::class.java)
        viewModel?.observe(view?.context, object : ResultCallback<InputDialogState?> {
            override fun run(t: InputDialogState?) {
                // Any non-null dialog state, once the view is ready, resets the view to plain mode
                // while keeping the text, then passes the visibility on to setSending.
                if (t != null && isViewReady()) {
                    view?.onSendResult(0, null)
                    view?.setSending(t.visible)
                }
            }
        })

    }

    fun refreshView() {
        var viewModel: ChatDataViewModel? = ViewModelHelper.getViewModel(view?.context, ChatDataViewModel::class.java)
        var lastMessage: ChatMessage2? = viewModel?.liveData?.value
        var visible = ViewModelHelper.getViewModel(view?.context, InputDialogViewModel::class.java)?.liveData?.value?.visible
        if (isViewReady()) {
            // A visible dialog takes precedence over the saved mode: visible true gives 0.
            // Otherwise the saved type is used, or 0 if nothing was saved, so a saved type 2 with
            // visible false or null restores 2.
            val checkChatType = if (visible == true) 0 else lastMessage?.type ?: 0
            Logger2.debug("checkChatType=${checkChatType}")
            view?.setSending(visible)
            view?.onSendResult(checkChatType, lastMessage?.content)
        }

    }

    fun sendMessage(type: Int, msg: String) {
        when (type) {
            0 -> {
                ChatSendAction.factory.sendText(view?.context, type, msg)
                view?.onSendComplete()
            }
            1 -> {
                // Modes 1 and 2 differ only in the use case and the code passed to sendError. Both
                // build the request from chatId and the text, and both close the dialog on success
                // and on failure alike.
                giftPresenter?.bind(RoomMessageReq(chatId.toString(), msg), object : GiftSendCallback {

                    // Combo count updates are ignored here.
                    override fun addComboByIOThread(giftCount: Int) {

                    }
                    override fun onSendGiftFail(exception: SendException) {
                        ChatSendAction.factory.sendError(view?.context, 1, exception)
                        view?.onSendComplete()
                    }
                    override fun onSendSuccess(req: RoomItemReq?, msgResult: SendResult) {
                        ChatSendAction.factory.sendResult(view?.context, type, msg, msgResult)
                        view?.onSendComplete()
                    }

                })
            }
            2 -> {
                flyPresenter?.bind(RoomMessageReq(chatId.toString(), msg), object : GiftSendCallback {
                    override fun addComboByIOThread(giftCount: Int) {

                    }

                    override fun onSendGiftFail(exception: SendException) {
                        ChatSendAction.factory.sendError(view?.context, 2, exception)
                        view?.onSendComplete()
                    }

                    override fun onSendSuccess(req: RoomItemReq?, msgResult: SendResult) {
                        ChatSendAction.factory.sendResult(view?.context, type, msg, msgResult)
                        view?.onSendComplete()
                    }

                })
            }
        }
    }

    /**
     * Reports the current chatId to GuardEventTracker. unsubscribe is the matching call, which the
     * fragment makes on each send attempt.
     */
    fun subscribe() {
        GuardEventTracker.reportRoomExpression(chatId)
    }

    fun unsubscribe() {
        GuardEventTracker.unsubscribe(chatId)
    }
}
