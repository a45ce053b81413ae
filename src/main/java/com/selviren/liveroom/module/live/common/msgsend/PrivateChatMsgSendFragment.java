/*
 * Builds the private-chat input bar: an EditText, a send button and an emoji panel in a ViewPager.
 * The target uid and alias come from the arguments in initArgs or later from setAlias, and the
 * presenter reads the uid back with getToUid when sending. Clicks and the Enter key go to the
 * presenter, while FaceFragment calls insertFace and deleteInput to edit the text. The face panel
 * and soft keyboard are toggled as a pair, and isOpenFace records which one should be showing.
 */
package com.selviren.liveroom.module.live.common.msgsend;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.face.FaceConfigRecord;
import com.selviren.liveroom.face.FaceEntity;
import com.selviren.liveroom.module.live.common.msgsend.face.FaceFragment;
import com.selviren.liveroom.module.live.pull.half.SimpleFragPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatMsgSendFragment extends BaseMvpFragment<PrivateChatMsgSendFragPresenter>
        implements FaceFragment.FaceCallback {

    private View sendView;//发送按钮
    private EditText mEditText;//聊天输入框
    private ImageView mFaceImg;//表情icon
    private View mFaceContainer;//表情栏根View
    private View mFaceViewPagerContainer;//控制表情栏高度
    private ViewPager mFaceViewPager;//表情
    /**
     * showFace also writes this flag, and the delayed runnables in switchFaceAndKeyboard read it
     * when they run, not when they are posted.
     */
    private boolean isOpenFace = false;//是否需要显示表情
    private boolean showKeyboard;//显示键盘
    private List<BaseFragment> mFaceFrags;//表情Adapter数据源
    /**
     * Recipient id the presenter sends to the server; it is null until initArgs or setAlias
     * supplies a value.
     */
    private String toUid = null;
    private String toAlias = null;

    //接收聊天对象id、name，并设置到界面上显示
    public void setAlias(@NonNull String uid, @NonNull String alias, boolean keyboard) {
        // Touches mEditText, so it must be called after initView; alias must not be null because
        // isEmpty is called on it.
        this.toUid = uid;
        this.toAlias = alias;
        this.showKeyboard = keyboard;
        if (!this.toAlias.isEmpty())
            mEditText.setHint("点这里与" + toAlias + "私聊");
        else mEditText.setHint("说点什么呢?");
        // Posting defers opening the keyboard until the EditText's message queue runs, rather than
        // doing it inside this call.
        if (showKeyboard) mEditText.post(new Runnable() {
            public void run() {
                showKeyboard(true);
            }
        });
    }

    public String getToUid() {
        return this.toUid;
    }

    @Override
    protected View initView(LayoutInflater i, ViewGroup c, Bundle s) {
        // Inflated with no parent. initFaces must run after the face views are found, since it
        // resizes the container and fills the pager.
        View view = i.inflate(R.layout.frag_private_msg_send, null);
        sendView = view.findViewById(R.id.msg_send);
        mFaceViewPagerContainer = view.findViewById(R.id.face_viewpager_container);
        mEditText = (EditText) view.findViewById(R.id.msg_edit);
        mFaceImg = (ImageView) view.findViewById(R.id.msg_face);
        mFaceContainer = view.findViewById(R.id.msg_face_container);
        mFaceViewPager = (ViewPager) view.findViewById(R.id.face_viewpager);
        initFaces(true);
        mEditText.setHint("说点什么呢?");
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        return view;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mFaceImg, "face");
        addOnClickListener(sendView, "send");
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the key-up of Enter sends and is consumed; the key-down and all other keys
                // return false and reach the EditText.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER) {
                    presenter().sendMessage();
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    @Override
    protected void initArgs() {
        Bundle b = getArguments();
        if (b != null) {
            // Missing keys give a null uid and alias and keyboard false; with no arguments at all
            // the fields keep their current values.
            toUid = b.getString("chat_uid", null);
            toAlias = b.getString("chat_alias", null);
            showKeyboard = b.getBoolean("keyboard_show", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // false only resizes the pager for the new orientation; the existing face fragment and
        // adapter are kept.
        initFaces(false);
    }

    @Override
    public void deleteInput() {
        // A single key-down DEL, which the EditText handles like backspace at the cursor.
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void insertFace(FaceEntity faceEntity) {
        String name = faceEntity.getName();
        SpannableString spannableString = new SpannableString(name);
        // Face height is 1.1 times 14sp in pixels and width keeps the drawable's aspect ratio: if
        // 14sp is 42px, size is 46.2, and a 64x48 drawable gets bounds of 61 by 46.
        float size = 1.1f * Util.sp2px(getContext(), 14);
        if (faceEntity.getResId() != 0) {
            Drawable drawable = getResources().getDrawable(faceEntity.getResId());
            int width = (int) (size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, width, (int) size);
            // The span covers the face name, so getText still holds the emoji code that the
            // presenter's getLength counts as one character.
            spannableString.setSpan(new ImageSpan(drawable), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // min and max put the selection ends in order, since they may be reversed, so the face
            // replaces selected text or goes in at the cursor. A face with resId 0 inserts
            // nothing.
            int index = Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
            int end = Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
            Editable editable = mEditText.getText();
            editable.replace(index, end, spannableString);
        }
    }

    //显示、隐藏键盘
    protected void showKeyboard(boolean show) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                mEditText.requestFocus();
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            } else
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public void switchFaceAndKeyboard() {
        switchFaceAndKeyboard(!isOpenFace);
    }

    public void switchFaceAndKeyboard(boolean open) {
        isOpenFace = open;
        int faceDelayTime = 0;
        int keyboardDelayTime = 0;
        // The view being hidden changes at 0 ms and the one being shown at 10 ms: opening faces
        // hides the keyboard first, and closing faces hides the panel before the keyboard comes
        // back.
        if (isOpenFace) faceDelayTime = 10;
        else keyboardDelayTime = 10;
        mFaceImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFace(isOpenFace);
            }
        }, faceDelayTime);

        mFaceImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(!isOpenFace);
            }
        }, keyboardDelayTime);

        // Shows the keyboard icon while faces are open and the face icon otherwise.
        mFaceImg.setImageResource(isOpenFace ? R.mipmap.chat_keyboard_icon : R.mipmap.chat_face_icon);
    }

    //显示、隐藏表情
    private void showFace(boolean show) {
        isOpenFace = show;
        mFaceContainer.setVisibility(isOpenFace ? View.VISIBLE : View.GONE);
    }

    //初始化表情fragment
    private void initFaces(boolean create) {
        ViewGroup.LayoutParams facePagerParams = mFaceViewPagerContainer.getLayoutParams();
        // Picks one of two panel heights on every call; the face fragment and adapter are built
        // only when create is true.
        if (isLandscape)
            facePagerParams.height = getResources().getDimensionPixelSize(R.dimen.chat_face_pager_landscape_height);
        else
            facePagerParams.height = getResources().getDimensionPixelSize(R.dimen.chat_face_pager_height);
        mFaceViewPagerContainer.setLayoutParams(facePagerParams);
        if (create) {
            mFaceFrags = new ArrayList<BaseFragment>();
            FaceFragment mPublicFaces = new FaceFragment();
            Bundle publicFaceBundle = new Bundle();
            mPublicFaces.setArguments(publicFaceBundle);
            // A single FaceFragment holds the common emoji list from EmojiTool and reports taps
            // back to this fragment through FaceCallback.
            mPublicFaces.init(FaceConfigRecord.createCommonFaceRecord(
                    EmojiTool.getInstance().getList(getContext())), this);
            mFaceFrags.add(mPublicFaces);

            //初始化
            mFaceViewPager.setAdapter(new SimpleFragPagerAdapter(getChildFragmentManager(), mFaceFrags));
            mFaceImg.setImageResource(isOpenFace ?
                    R.mipmap.chat_keyboard_icon : R.mipmap.chat_face_icon);
            // Applies the current isOpenFace, false by default, so the panel and icon match the
            // flag from the start.
            showFace(isOpenFace);
            mFaceViewPager.setCurrentItem(0, false);
        }
    }

    protected EditText getEditText() {
        return mEditText;
    }
}
