/*
 * Hosts a chat input dialog. It reads its arguments, may seed the shared chat view model with a
 * starting chat type and text, then adds one of two child fragments chosen by the full-screen
 * flag. The keys "chatType", "fullScreen" and "text" written by the factory must match the ones
 * initViews reads back. The child fragment receives this dialog's inputDialogListener, and the
 * dialog closes itself on any configuration change.
 */
package com.selterel.livecore.live.chatinput

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.selterel.livecore.R
import com.selterel.livecore.live.chatinput.data.ChatDataViewModel
import com.selterel.livecore.live.chatinput.data.ChatMessage2
import com.selterel.livearch.viewmodel.ViewModelHelper
import java.util.HashMap

class ChatSendDialog : InputDialogFragment() {

    private var chatSendFragment: ChatSendFragment? = null

    private var chatSendFullFragment: ChatSendFullFragment? = null

    private var cachedViews: HashMap<Any, Any>? = null

    override fun getLayoutId(): Int {
        return R.layout.live_core_dialog
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        val bundle = arguments
        if (bundle != null) {
            val fullScreen = bundle.getBoolean("fullScreen", false)
            val chatType = bundle.getInt("chatType", 0)
            // The default applies when the key is missing or holds null, so a null text from the
            // factory arrives here as an empty string.
            val text: String = bundle.getString("text", "")
            // Any non-zero chat type, or chat type 0 with non-empty text, seeds the shared view
            // model, and it does so before the child fragment is added.
            if (chatType != 0 || !TextUtils.isEmpty(text)) {
                val viewModel = ViewModelHelper.getViewModel(context, ChatDataViewModel::class.java)
                viewModel?.setValue(ChatMessage2(chatType, text))
            }
            // Both branches add the child into android.R.id.content through the child fragment
            // manager, tagged with its simple class name, and commit without throwing if state was
            // already saved.
            if (!fullScreen) {
                chatSendFragment = ChatSendFragment.newInstance()
                chatSendFragment?.setDialogListener(inputDialogListener)
                childFragmentManager
                        .beginTransaction()
                        .add(android.R.id.content, chatSendFragment, chatSendFragment?.javaClass?.simpleName)
                        .commitAllowingStateLoss()
            } else {
                chatSendFullFragment = ChatSendFullFragment.newInstance()
                chatSendFullFragment?.setDialogListener(inputDialogListener)
                childFragmentManager
                        .beginTransaction()
                        .add(android.R.id.content, chatSendFullFragment, chatSendFullFragment?.javaClass?.simpleName)
                        .commitAllowingStateLoss()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as a rotation, closes the dialog instead of rebuilding
        // it, and this dismiss variant does not throw after state is saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    companion object Factory {

        /**
         * For example, newInstance(0, null, false) seeds nothing, because type is 0 and text is
         * empty, and shows the compact fragment.
         */
        fun newInstance(chatType: Int, text: String?, fullScreen: Boolean): ChatSendDialog {
            val bundle = Bundle()
            bundle.putInt("chatType", chatType)
            bundle.putBoolean("fullScreen", fullScreen)
            bundle.putString("text", text)
            val dialog = ChatSendDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
