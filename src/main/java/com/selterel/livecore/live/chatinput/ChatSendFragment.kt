/*
 * Runs a chat input box inside an input dialog: initView binds the views and listeners, and
 * initData then sets a 50-character limit, refreshes the presenter and opens the keyboard. The
 * trimmed text is sent to ChatSendPresenter together with chatType, which the two fly-screen tabs
 * toggle and applyTypeStyle shows as a hint, a cost label and tab colors. The emoji panel and the
 * soft keyboard swap places on staggered delays. The presenter calls back onSendResult to restore
 * a type and text, and onSendComplete to close the dialog. onDestroyView saves the unsent text and
 * type into ChatDataViewModel.
 */
package com.selterel.livecore.live.chatinput

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.utils.ToastUtils2
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.R
import com.selterel.livecore.data.cache.GiftCache
import com.selterel.livecore.emojitab.EmojiTabLayout
import com.selterel.livecore.emojitab.ExpressionListener
import com.selterel.livecore.live.chatinput.data.ChatDataViewModel
import com.selterel.livecore.live.chatinput.data.ChatMessage2
import com.selterel.utils.log.Logger2

/**
 * des:聊天发送框
 */
class ChatSendFragment : MvpFragment<ChatSendPresenter>(), ChatInputView2 {

    var input: BackEditText? = null
        private set//发送框
    private var sendButton: TextView? = null//发送框
    private var flyScreenTab: TextView? = null//房间飞屏tab
    private var worldFlyScreenTab: TextView? = null//全站飞屏tab
    private var inputView: RelativeLayout? = null
    private var giftImage: ImageView? = null//送礼物
    private var emojiImage: ImageView? = null//表情
    var emojiLayout: EmojiTabLayout? = null
        private set
    var dialogListener: InputDialogFragment.DialogListener? = null//对话框隐藏
        private set
    /**
     * Only applyTypeStyle gives these values meaning, and it treats any other value as a no-op.
     */
    var chatType = 0//0无状态，1房间飞屏，2全站飞屏
        private set
    private var emojiVisible: Boolean = false// 是否显示表情，默认不显示
    private var lengthFilter: InputFilter.LengthFilter? = null
    private var hint = ""
    private var costLayout: View? = null
    private var costText: TextView? = null//费用
    private var barrageView: View? = null//左边发送区域

    /**
     * Styles 1 and 2 price a message from the named gift as costValue times 100, truncated. For
     * example, costValue 2.5 shows "250云币/条". If the gift is not in GiftCache, the fixed fallback
     * number is shown instead. Style 0 restores the default hint and hides the cost bar.
     */
    private fun applyTypeStyle(style: Int) {
        when (style) {
            0 -> {
                input?.hint = hint
                costLayout?.visibility = View.GONE
                flyScreenTab?.setTextColor(Color.parseColor("#818A95"))
                worldFlyScreenTab?.setTextColor(Color.parseColor("#818A95"))
            }
            1 -> {
                val gift=GiftCache.getInstance().getGiftByName("appbs")
                input?.hint = "请输入飞屏内容"
                val cost = if (null != gift)(gift.costValue*100).toInt()else Integer.valueOf(1000)
                costLayout?.visibility = View.VISIBLE
                costText?.text = String.format("%d云币/条", cost)
                flyScreenTab?.setTextColor(ContextCompat.getColor(context, R.color.orange))
                worldFlyScreenTab?.setTextColor(Color.parseColor("#818A95"))
            }
            2 -> {
                val gift=GiftCache.getInstance().getGiftByName("shijiefeiping")
                input?.hint = "请输入飞屏内容"
                val cost = if (null != gift)(gift.costValue*100).toInt()else Integer.valueOf(188888)
                costLayout?.visibility = View.VISIBLE
                costText?.text = String.format("%d云币/条", cost)
                worldFlyScreenTab?.setTextColor(ContextCompat.getColor(context, R.color.orange))
                flyScreenTab?.setTextColor(Color.parseColor("#818A95"))
            }
            else -> {
            }
        }
    }

    /**
     * Installs the filter only on the first call, so later calls with another length are ignored.
     * It replaces any filters the EditText already had rather than adding to them.
     */
    private fun applyLengthLimit(length: Int) {
        if (lengthFilter == null) {
            lengthFilter = InputFilter.LengthFilter(length)
            input?.filters = arrayOf(lengthFilter) as Array<InputFilter>
        }
    }

    /**
     * When opening, the keyboard hides at 0 ms and the panel shows at 10 ms. When closing, the
     * panel hides at 0 ms and the keyboard shows at 10 ms. Both runnables read isEmojiVisible when
     * they run, not when they are posted, so a second call before they fire changes what both
     * apply.
     */
    private fun showEmojiPanel(visible: Boolean) {
        val btnTime: Long
        val msgTime: Long
        emojiVisible = visible
        if (emojiVisible) {
            btnTime = 10
            msgTime = 0
        } else {
            btnTime = 0
            msgTime = 10
        }
        //表情面板和键盘错开延时切换
        emojiLayout?.postDelayed(Runnable { setEmojiLayoutVisible(isEmojiVisible) }, btnTime)
        input?.postDelayed({ showKeyboard(!isEmojiVisible) }, msgTime) 
        // The icon switches to a keyboard while the panel is open, so the same button reads as
        // "back to typing".
        emojiImage?.setImageResource(if (emojiVisible) R.drawable.icon_keyboard else R.drawable.btn_zhibo_biaoqing_normal)
    }

    private fun setEmojiLayoutVisible(visible: Boolean) {
        // Also writes the flag, so emojiVisible always follows the panel's real visibility once
        // the delayed runnable has run.
        emojiVisible = visible
        emojiLayout?.visibility = if (emojiVisible) View.VISIBLE else View.GONE
    }

    private fun sendMessage(): Boolean {
        val msgInput = input?.text.toString()
        val msg = msgInput.trim()
        // Unsubscribes before the empty check, so this happens even when nothing is sent.
        presenter?.unsubscribe()
        // Whitespace-only input trims to empty, so it gets the toast and returns false. Both
        // callers ignore the return value.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils2.showShortText(context, "请先输入内容！")
            return false
        } else {
            presenter.sendMessage(chatType, msg)
            // The input is cleared right after handing off to the presenter, before any result
            // arrives.
            input?.text?.clear()
            return true
        }
    }

    override fun setSending(sending: Boolean?) {
        // Only true hides the left barrage area; false or null never shows it again.
        if (sending == true) {
            barrageView?.visibility = View.GONE
        }
    }

    /**
     * 切换emoj
     */
    private fun toggleEmojiPanel() {
        // Subscribes before toggling, which pairs with the unsubscribe in sendMessage. The panel
        // opens whenever it is not VISIBLE, so INVISIBLE counts as closed.
        presenter?.subscribe()
        showEmojiPanel(emojiLayout?.visibility != View.VISIBLE)
    }

    fun setChatType(chatType: Int) {
        this.chatType = chatType
    }

    /**
     * 设置输入框文字
     */
    fun setInputText(text: CharSequence) {
        // Replaces the whole text and puts the cursor at the end. For example, setting "hi" leaves
        // the selection at index 2.
        val ed = (input?.text)
        ed?.clear()// 清空输入框
        ed?.append(text)// 添加文字
        // 将光标移动到文本末尾
        Selection.setSelection(ed as (Spannable?), ed?.length ?: 0)
    }

    /**
     * 显示或隐藏键盘
     */
    fun showKeyboard(show: Boolean) {
        // Uses the hosting activity, so the fragment must be attached when this runs, including
        // from the delayed runnables.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            input?.requestFocus()
            imm.showSoftInput(input, InputMethodManager.SHOW_FORCED)
        } else {
            // Hiding uses the input's window token, so it only works while the input is attached
            // to a window.
            imm.hideSoftInputFromWindow(input?.getWindowToken(), 0)
        }
    }

    /**
     * emojiLayout 是否显示
     */
    val isEmojiVisible: Boolean
        get() = emojiVisible

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Must run after initView, because the filter is set on the input bound there.
        applyLengthLimit(50)
        presenter.refreshView()
        // Posted to the input's queue so the focus request and forced show happen after the
        // current UI pass.
        input?.post { showKeyboard(true) }
    }

    /**
     * 在view创建回来的时候进行初始化，例如综合view赋值，各种点击事件
     */
    override fun initView(root: View?) {
        super.initView(root)
        input = root?.findViewById(R.id.etInput) as BackEditText?
        sendButton = root?.findViewById(R.id.tvSend) as TextView?//发送
        flyScreenTab = root?.findViewById(R.id.tv_fjfp) as TextView?//飞屏
        worldFlyScreenTab = root?.findViewById(R.id.tv_sjfp) as TextView?  //世界飞屏
        inputView = root?.findViewById(R.id.rlInputView) as RelativeLayout?
        giftImage = root?.findViewById(R.id.img_gift) as ImageView?    //送礼物
        emojiImage = root?.findViewById(R.id.imgEmoji) as ImageView?    //表情图片
        emojiLayout = root?.findViewById(R.id.layout_emoji) as EmojiTabLayout?
        costLayout=root?.findViewById(R.id.lyCost) as View?//费用条
        costText=root?.findViewById(R.id.tvCost) as TextView?
        barrageView=root?.findViewById(R.id.ly_barrage_view) as View?//左边弹幕区域
        hint = activity.resources.getString(R.string.say_something)
        // The back key inside the input closes the whole dialog.
        input?.setCallBack(object : BackEditText.BackPressListener {
            override fun onBack() {
                dialogListener?.dismissDialog()
            }
        })
        input?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // On API 14 and above, a long press overwrites the primary clipboard with an empty
                // plain-text clip. Returning false lets the default long-press handling still run.
                if (Build.VERSION.SDK_INT < 14) {

                    //低版本

                } else {

                    //高版本

                    val clipboard = context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    if (clipboard != null) {
                        clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
                    }

                }
                return false
            }
        })
        // A finger lift on the input closes an open emoji panel, which also brings the keyboard
        // back after 10 ms. Returning false keeps the EditText's own touch handling.
        input?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (emojiLayout != null && emojiLayout?.visibility == View.VISIBLE) {
                    showEmojiPanel(false) //点击edittext收起表情面板
                }
            }
            false
        }

        flyScreenTab?.setOnClickListener(View.OnClickListener {
            // Tapping the active tab returns to 0, while tapping the other tab switches directly.
            // For example, if chatType is 1, tapping the world tab sets it to 2.
            setChatType(if (chatType == 1) 0 else 1)
            applyTypeStyle(chatType)
        })
        worldFlyScreenTab?.setOnClickListener(View.OnClickListener {
            setChatType(if (chatType == 2) 0 else 2)
            applyTypeStyle(chatType)
        })
        sendButton?.setOnClickListener(View.OnClickListener { sendMessage() })
        giftImage?.setOnClickListener(View.OnClickListener {
            // With the panel hidden, the keyboard may be up, so it is hidden first and the dialog
            // closes 5 ms later. With the panel open, no keyboard is showing and the dialog closes
            // at once.
            if (emojiLayout?.visibility != View.VISIBLE) {
                //表情面板未显示时先收起键盘，延时后再关闭对话框
                input?.post { showKeyboard(false) }
                input?.postDelayed(object :Runnable{
                 override public fun run(){
                     dialogListener?.dismissDialog()
                     ChatSendAction.factory.sendChatType(context, ChatSendAction.factory.two)
                 }
             },5)
            } else {
                dialogListener?.dismissDialog()
                ChatSendAction.factory.sendChatType(context, ChatSendAction.factory.two)
            }
        })
        input?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action sends a message, but returning true consumes every editor
                // action, including Enter.
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    sendMessage()
                }
                return true
            }
        })
        emojiImage?.setOnClickListener(View.OnClickListener { toggleEmojiPanel() })
        //设置表情回调
        emojiLayout?.setOnExpressionListener(object : ExpressionListener {
            override fun getEditText(): BackEditText? {
                return input
            }

            // Must stay equal to the 50 passed to applyLengthLimit, so emoji insertion respects
            // the same cap as typing.
            override fun getMaxLength(): Int {
                return 50
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_chatinputview
    }

    override fun createPresenter(): ChatSendPresenter {
        // Passes the fragment's lifecycle so the presenter can tie its work to this fragment.
        return ChatSendPresenter(lifecycle, this)
    }

    override fun onSendResult(type: Int, content: String?) {
        // Restores both the type and its styling. A null content leaves the current text
        // untouched.
        this.chatType = type
        applyTypeStyle(type)
        content?.let { setInputText(it) }
    }

    override fun onSendComplete() {
        dialogListener?.dismissDialog()
    }

    fun setDialogListener(listener: InputDialogFragment.DialogListener) {
        this.dialogListener = listener
    }

    /**
     * Saves the state before super so the input is still readable. An empty trimmed string is
     * stored too, together with the current chatType.
     */
    override fun onDestroyView() {
        val msgInput = input?.text.toString()
        val msg = msgInput.trim()
        val model = ViewModelHelper.getViewModel(context, ChatDataViewModel::class.java)
        model?.setValue(ChatMessage2(chatType, msg))
        Logger2.log("checkChatType save=$chatType")
        super.onDestroyView()
    }


    companion object {
        /**
         * Arguments are an empty bundle; all state arrives later through setters and presenter
         * callbacks.
         */
        fun newInstance(): ChatSendFragment {
            val bundleArgs = Bundle()
            val fragment = ChatSendFragment()
            fragment.arguments = bundleArgs
            return fragment
        }
    }

}
