/*
 * Hosts the full-screen chat input. It binds the text box, the send button and two mode toggles,
 * and passes non-empty trimmed text to ChatSendPresenter together with an integer type: 0 for
 * plain chat, and 1 or 2 for the two paid modes priced from cached gifts. The presenter drives the
 * view back through onSendResult, setSending and onSendComplete, and onSendComplete closes the
 * enclosing dialog through dialogListener. On startup initData caps the length, asks the presenter
 * to restore the last draft, then opens the keyboard. When the view is destroyed, the current type
 * and trimmed draft are stored in ChatDataViewModel, where refreshView reads them back.
 */
package com.selterel.livecore.live.chatinput

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.presenter.Presenter
import com.selterel.livearch.utils.ToastUtils2
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.R
import com.selterel.livecore.data.cache.GiftCache
import com.selterel.livecore.live.chatinput.data.ChatDataViewModel
import com.selterel.livecore.live.chatinput.data.ChatMessage2

class ChatSendFullFragment : MvpFragment<ChatSendPresenter>(), ChatInputView2 {

    /**
     * Public for reading but assigned only in initView, so it is null until initView has run.
     */
    var editText: BackEditText? = null
        private set
    private var sendView: TextView? = null
    private var flyTextView: TextView? = null
    private var worldFlyTextView: TextView?= null

    private var inputLayout: RelativeLayout? = null
    private var costLayout: View? = null
    private var costText: TextView? = null
    private var hotFlyView: View? = null
    private var barrageView: View? = null

    /**
     * Set only through setDialogListener. The back key in the text box and onSendComplete both
     * close the dialog through it, and both do nothing while it is null.
     */
    var dialogListener: InputDialogFragment.DialogListener? = null
        private set
    /**
     * Created by the first setMaxLength call and then kept, so any later call with another length
     * has no effect.
     */
    private var lengthFilter: InputFilter.LengthFilter? = null

    /**
     * Current send mode: 0 is plain chat, and 1 and 2 are the two toggled modes. It is passed to
     * the presenter on each send and saved in onDestroyView.
     */
    var type = 0
    private var hint = "快来跟主播聊天吧"

    /**
     * The order matters: the length filter is installed before the presenter restores a saved
     * draft, so restored text is cut to 50 characters. The keyboard request is posted so it runs
     * once the view is attached and can take focus.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        setMaxLength(50)
        presenter.refreshView()
        editText?.post(object : Runnable {
            override fun run() {
                toggleKeyboard(true)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.live_core_dialog_full_input
    }


    override fun initView(view: View?) {
        super.initView(view)
        // Each lookup runs only when view is non-null. A missing id makes the non-null cast throw
        // rather than leave the field null.
        editText = view?.let { it.findViewById<View>(R.id.etInput) as BackEditText }
        sendView = view?.let { it.findViewById<View>(R.id.tvSend) as TextView }
        flyTextView = view?.let { it.findViewById<View>(R.id.tv_fjfp) as TextView }
        worldFlyTextView = view?.let { it.findViewById<View>(R.id.tv_sjfp) as TextView }
        inputLayout = view?.let { it.findViewById<View>(R.id.rlInputView) as RelativeLayout }
        costLayout = view?.let { it.findViewById<View>(R.id.lyCost) as View }
        costText = view?.let { it.findViewById<View>(R.id.tvCost) as TextView }
        hotFlyView = view?.let { it.findViewById<View>(R.id.iv_hot_f) as View }
        barrageView = view?.let { it.findViewById<View>(R.id.ly_barrage_view) as View }
        editText?.setCallBack(object : BackEditText.BackPressListener {
            override fun onBack() {
                if (dialogListener != null) {
                    dialogListener!!.dismissDialog()
                }
            }
        })
        flyTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the same toggle twice returns to plain mode: 1 goes to 0, while 0 or 2
                // goes to 1.
                type = if (type == 1) 0 else 1
                setInputMode(type)
            }
        })
        worldFlyTextView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Mirrors the other toggle: 0 or 1 goes to 2, and 2 goes back to 0.
                type = if (type == 2) 0 else 2
                setInputMode(type)
            }
        } )
        sendView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sendMessage()
            }
        })

        hotFlyView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends a separate chat action through ChatSendAction and then closes the dialog
                // at once, without reading or clearing the typed text.
                ChatSendAction.factory.sendChatType(context, ChatSendAction.factory.five)
                editText?.requestFocus()
                onSendComplete()
            }
        })

        editText?.setOnEditorActionListener(object : android.widget.TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    sendMessage()
                }
                // Returning true consumes every editor action, so IME actions other than send do
                // nothing here.
                return true
            }
        })

        // 长按时清空粘贴板
        editText?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    val clipboard = context.applicationContext
                        .getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
                }
                // Returning false lets the default long-press handling, such as selection and its
                // menu, continue after the clipboard has been emptied.
                return false
            }
        })
    }

    fun setDialogListener(listener: InputDialogFragment.DialogListener) {
        this.dialogListener = listener
    }

    /**
     * Only true hides the barrage view; false or null leaves its visibility unchanged.
     */
    override fun setSending(sending: Boolean?) {
        if (sending == true) {
            barrageView?.visibility = View.GONE
        }
    }


    /**
     * Replaces all content and puts the cursor after the last character, so the text "hi" leaves
     * the cursor at 2. The length filter still applies to the appended text.
     */
    fun setInputText(text: CharSequence) {
        val et = editText?.getText()
        et?.clear()
        et?.append(text)
        Selection.setSelection(et as Spannable?, et?.length ?: 0)
    }

    /**
     * Installs a filter array holding only this filter, which replaces any other input filters on
     * the text box.
     */
    fun setMaxLength(length: Int) {
        if (lengthFilter == null) {
            lengthFilter = InputFilter.LengthFilter(length)
            editText?.filters = arrayOf(lengthFilter)
        }

    }

    /**
     * Showing requests focus first, because the input method attaches to the focused view. Hiding
     * uses the text box's window token.
     */
    fun toggleKeyboard(show: Boolean) {
        val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            editText?.requestFocus()
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        } else {
            imm.hideSoftInputFromWindow(editText?.windowToken, 0)
        }
    }

    /**
     * setting input mode,eg. global flying or area flying.
     *
     * @param type the mode of input
     */
    private fun setInputMode(type: Int) {
        when (type) {

            // Plain mode restores the default hint, hides the cost row and resets both toggles to
            // white. A type outside 0 to 2 changes nothing.
            0 -> {
                editText?.setHint(hint)
                costLayout?.setVisibility(View.GONE)
                flyTextView?.setTextColor(Color.WHITE)
                worldFlyTextView?.setTextColor(Color.WHITE)
            }

            1 -> {
                val gift = GiftCache.getInstance().getGiftByName("appbs")
                editText?.setHint("请输入飞屏内容")
                // The shown price is the cached gift's costValue times 100, truncated to Int, so
                // 10.0 shows 1000. If the gift or its costValue is missing, the fixed fallback is
                // shown instead.
                val cost = gift?.costValue?.times(100)?.toInt() ?: 1000
                costLayout?.setVisibility(View.VISIBLE)
                costText?.setText(String.format("%d龙币/条", cost))
                flyTextView?.setTextColor(ContextCompat.getColor(context, R.color.orange))
                worldFlyTextView?.setTextColor(Color.WHITE)
            }

            2 -> {
                val gift = GiftCache.getInstance().getGiftByName("shijiefeiping")
                editText?.setHint("请输入飞屏内容")
                // Uses the same pricing rule as mode 1 with its own gift and fallback; for
                // example, a costValue of 5.5 shows 550.
                val cost = gift?.costValue?.times(100)?.toInt() ?: 188888
                costLayout?.setVisibility(View.VISIBLE)
                costText?.setText(String.format("%d龙币/条", cost))
                worldFlyTextView?.setTextColor(ContextCompat.getColor(context, R.color.orange))
                flyTextView?.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Returns a presenter bound to this fragment's lifecycle, with the fragment as its view.
     */
    override fun createPresenter(): ChatSendPresenter? {
        return createPresenter16()
    }


    protected fun createPresenter16(): ChatSendPresenter {
        return ChatSendPresenter(getLifecycle(), this)
    }

    /**
     * Called by the presenter to set a mode and, optionally, a draft. A null string keeps whatever
     * text is currently typed.
     */
    override fun onSendResult(resultType: Int, s: String?) {
        type = resultType
        setInputMode(resultType)
        if (s != null)
            setInputText(s)
    }

    override fun onSendComplete() {
        if (dialogListener != null)
            dialogListener!!.dismissDialog()
    }

    /**
     * The text box is cleared as soon as the message reaches the presenter, before any send result
     * arrives. presenter.unsubscribe runs even when the input is empty.
     */
    private fun sendMessage(): Boolean {
        val msg = editText?.text.toString().trim()
        presenter?.unsubscribe()
        if (TextUtils.isEmpty(msg)) {
            ToastUtils2.showShortText(context, "请先输入内容！")
            return false
        } else {
            presenter.sendMessage(type, msg)
            editText?.text?.clear()
            return true
        }
    }

    companion object {
        fun newInstance(): ChatSendFullFragment {
            // The bundle carries no arguments.
            val args = Bundle()
            val fragment = ChatSendFullFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Saves the mode and trimmed draft before the view goes away, so refreshView can restore them
     * next time. An empty draft is saved as well.
     */
    override fun onDestroyView() {
        val msg = editText?.text.toString().trim()
        ViewModelHelper.getViewModel(context, ChatDataViewModel::class.java)?.setValue(ChatMessage2(type, msg));
        super.onDestroyView()
    }


}
