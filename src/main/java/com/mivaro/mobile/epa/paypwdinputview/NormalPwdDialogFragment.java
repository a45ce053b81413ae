/*
 * Shows a full-screen payment-password dialog whose input is typed on a secure keyboard popup. One
 * shared fragment is kept in the static dialog field and obtained through getInstance. showDialog
 * stores the callbacks on the instance it is called on, but removes and re-adds the static one;
 * the two match when it is called on getInstance()'s result. onCreateView and initView build the
 * views and keyboard, onResume shows the keyboard, and onPause and onDestroyView hide it. Submit
 * passes the text to CompleteListener; resetView readies the form for another attempt.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayLoadingView;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayTitleBar;

public class NormalPwdDialogFragment extends DialogFragment
{

    private static final String TAG = "NormalPwdDialogFragment";

    /**
     * Shared instance, created lazily by getInstance and reused across every show; checkOld,
     * showDialog and dismissDialog act on it.
     */
    private static NormalPwdDialogFragment dialog;

    private CompleteListener mComListener;

    private CloseListener mCloseListener;

    private FindPwdListener mFindPwdListener;

    private EditText passwordEditText;
    private Button button;


    private SheetPayTitleBar titleBar;
    private SheetPayLoadingView loadingView;

    private Application mApplication;

    //是否显示键盘上方提示
    private boolean isShowKeyboardHint;

    /**
     * Keyboard popup bound to passwordEditText, rebuilt each time initView runs, so it follows the
     * newest view.
     */
    private NewSafeKeyboardPopWindow safeKeyboardPopWindow;
    private TextView mTips;

    /**
     * Pending transactions are flushed first so a fragment added by a not-yet-run commit can be
     * found. Removes the fragment tagged TAG, else the static instance. commitAllowingStateLoss
     * lets this run after the activity saved state, and an IllegalStateException is only logged.
     */
    private static void checkOld(FragmentManager manager) {
        NormalPwdDialogFragment oldDialog = (NormalPwdDialogFragment) manager
                .findFragmentByTag(TAG);

        try {
            manager.executePendingTransactions();
            FragmentTransaction trans = manager.beginTransaction();
            if (null != trans) {
                if (null != oldDialog) {
                    trans.remove(oldDialog);
                } else if (null != dialog) {
                    trans.remove(dialog);
                }
                trans.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: "
                    + oldDialog);
        }
    }

    /**
     * Only the first call builds the fragment, with no title bar, the full-screen style and cancel
     * enabled; later calls return the same object unchanged.
     */
    public static NormalPwdDialogFragment getInstance() {
        if (dialog == null) {
            dialog = new NormalPwdDialogFragment();
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.ppwdiv_dialog_fullscreen);
            dialog.setCancelable(true);

            if (dialog.getDialog() != null) {
                dialog.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return dialog;
    }

    public NormalPwdDialogFragment()
    {

    }

    /**
     * Runs from onCreateView, so getArguments holds the bundle set by the latest showDialog.
     */
    private void initView(View view){
        titleBar = (SheetPayTitleBar) view.findViewById(R.id.ppwdiv_sdk_pwd_titlebar);
        titleBar.setTitleText(R.string.ppwdiv_pwd_input_title);
        passwordEditText = (EditText) view.findViewById(R.id.ppwdiv_sdk_pwd_edit);
        button = (Button) view.findViewById(R.id.ppwdiv_sdk_submit_btn);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.ppwdiv_sdk_pwd_loading);
        loadingView.setVisibility(View.GONE);
        mTips = (TextView)view.findViewById(R.id.tv_tips);

        Bundle args = getArguments();
        if(null != args){
            String tips = args.getString("tips");
            // Tips show only for a non-empty "tips" value; INVISIBLE keeps the row's space so the
            // layout does not shift.
            if(!TextUtils.isEmpty(tips)){
                mTips.setVisibility(View.VISIBLE);
                mTips.setText(tips);
            }else{
                mTips.setVisibility(View.INVISIBLE);
            }
        }


        // With an Application the keyboard is built from it, which the showDialog doc says is
        // needed outside an activity; otherwise only the activity is used.
        if(null != mApplication){
            safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(mApplication, getActivity(), passwordEditText, 0, null);
        }else {
            safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), passwordEditText);
        }
        // Applies the hint flag to the fresh popup, since setShowKeyboardHint may have run before
        // this popup existed.
        safeKeyboardPopWindow.setShowHint(isShowKeyboardHint);
        setListener();

    }

    /**
     * Title bar position 0 notifies close and dismisses; position 1 hides the keyboard and asks
     * for password recovery, leaving the dialog open.
     */
    private void setListener(){
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int position) {
                switch(position){
                    case 0:
                        if(null != mCloseListener){
                            mCloseListener.close();
                        }
                        dismissDialog();
                        break;
                    case 1:
                        dismissSafeKey();
                        if(null != mFindPwdListener){
                            mFindPwdListener.findPwd();
                        }
                        break;
                }
            }

        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button enables at six or more characters: typing a fifth gives 5 and
                // disabled, a sixth gives 6 and enabled.
                if(null != s && s.length()>=6){
                    button.setEnabled(true);
                }else{
                    button.setEnabled(false);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard, showing the spinner and disabling the button blocks a
                // repeat submit until resetView re-enables input.
                dismissSafeKey();
                loadingView.setVisibility(View.VISIBLE);
                button.setEnabled(false);
                if(null != mComListener){
                    mComListener.submit(passwordEditText.getText().toString());
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears any restored text so a typed password is not brought back; afterTextChanged then
        // sees length 0 and disables the button.
        passwordEditText.setText("");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Inflates with the Application's inflater when one was given, matching the context used
        // for the keyboard.
        if(null != mApplication){
             view = ((LayoutInflater)mApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.ppwdiv_sdk_fragment_pay_pwd_input, container, false);
        }else {
             view = inflater.inflate(R.layout.ppwdiv_sdk_fragment_pay_pwd_input, container, false);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the popup so it does not outlive the view it is bound to.
        dismissSafeKey();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard while paused; onResume shows it again.
        dismissSafeKey();
    }

    /**
     * Fires on a system cancel such as the back key or an outside touch. Unlike the title-bar
     * close, it does not run dismissDialog, so mComListener is kept.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(null != mCloseListener){
            mCloseListener.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables title bar clicks, then shows the keyboard only while the activity is alive,
        // since the popup needs its window.
        titleBar.setTitleBarClickStatus(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (safeKeyboardPopWindow != null) {
                safeKeyboardPopWindow.showPop();
            }
        }
    }


    /**
     * 显示密码输入窗口
     * @param app  在非activity 中使用需要传递
     * @param fm
     * @param cancelListner 取消回调
     * @param completeListener 完成回调
     * @param findPwdListner 找回密码
     */
    public void showDialog(Application app,FragmentManager fm,CloseListener cancelListner,CompleteListener completeListener,FindPwdListener findPwdListner){
        showDialog(app,fm,null,cancelListner,completeListener,findPwdListner);
    }

    /**
     * Forces the hint on each show, overriding an earlier setShowKeyboardHint. A new bundle
     * replaces the arguments each time, so a tip from a previous show is dropped when tips is
     * empty.
     */
    public void showDialog(Application app,FragmentManager fm,String tips,CloseListener cancelListner,CompleteListener completeListener,FindPwdListener findPwdListner){
        mApplication = app;
        mCloseListener = cancelListner;
        mComListener = completeListener;
        mFindPwdListener = findPwdListner;
        isShowKeyboardHint = true;
        // Removing the old copy first keeps only one fragment with TAG in the manager.
        checkOld(fm);
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(tips)){
            bundle.putString("tips",tips);
        }
        dialog.setArguments(bundle);
        // Added with no container view; DialogFragment shows its own window, and the commit
        // tolerates saved state like checkOld.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, TAG);
        transaction.commitAllowingStateLoss();
    }

    public void showDialog(FragmentManager fm,CloseListener cancelListner,CompleteListener completeListener,FindPwdListener findPwdListner){
        showDialog(null,fm,cancelListner,completeListener,findPwdListner);
    }

    public void showDialog(FragmentManager fm,String tips,CloseListener cancelListner,CompleteListener completeListener,FindPwdListener findPwdListner){
        showDialog(null,fm,tips,cancelListner,completeListener,findPwdListner);
    }


    /**
     * 取消密码输入并解绑回调接口
     */
    public void dismissDialog(){
        // Dismisses the static instance and logs any failure. Only the complete callback is
        // cleared, so a late submit is not delivered; the close and find callbacks stay set.
        dismissSafeKey();
        if(null != dialog){
            try {
                dialog.dismissAllowingStateLoss();
            }catch (Exception e){
                LogUtils.e(TAG,e.getStackTrace().toString());
            }
        }
        if(null != mComListener){
            mComListener = null;
        }
    }

    /**
     * 重置view 状态
     */
    public void resetView() {
        // Used to retry after a failed submit: hides the spinner, disables the button, clears the
        // field and shows the keyboard again. Null checks cover calls made before onCreateView.
        if(null != loadingView){
            loadingView.setVisibility(View.GONE);
        }
        if(null != button){
            button.setEnabled(false);
        }
        if(null != passwordEditText){
            passwordEditText.setText("");
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.showPop();
        }
    }

    /**
     * Stored for the next initView and applied now if a popup exists; showDialog resets it to
     * true, so call this after showDialog.
     */
    public void setShowKeyboardHint(boolean isShowKeyboardHint){
        this.isShowKeyboardHint = isShowKeyboardHint;
        if(null != safeKeyboardPopWindow){
            safeKeyboardPopWindow.setShowHint(this.isShowKeyboardHint);
        }
    }

    public void dismissSafeKey(){
        if(null != safeKeyboardPopWindow){
            safeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * INVISIBLE keeps the tip row's space, like initView.
     */
    public void hideTips(){
        if(null != mTips){
            mTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * submit receives the field's full text once per button press, after the keyboard is hidden.
     */
    public interface CompleteListener{
        public void submit(String password);
    }

    public interface CloseListener{
        public void close();
    }

    public interface FindPwdListener{
        public void findPwd();
    }
}
