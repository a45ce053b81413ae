/*
 * Composes chat messages in a live room as a dialog fragment pinned to the bottom of the screen,
 * with public chat, private chat, two paid flying-message modes and a paged emoji panel. The
 * arguments read in initArgs set the mode and the target user. initView then binds the views,
 * renders the mode through updateChatView, builds the emoji pages through setFaceView and can open
 * the soft keyboard. The mode field type is shared state: switchChatType, forbidBarrage and
 * setMsgSendType change it, and updateChatView and showVipFragment work out the hint, the coin
 * label and the emoji pages offered from it. Sending goes through the presenter, and the emoji
 * panel and the keyboard take turns through isOpenFace.
 */
package com.selviren.liveroom.module.live.common.msgsend;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.face.FaceConfigRecord;
import com.selviren.liveroom.face.FaceEntity;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.msgsend.face.FaceFragment;
import com.selviren.liveroom.module.live.pull.half.SimpleFragPagerAdapter;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatSendFragment extends BaseMvpDialogFragment<ChatSendFragPresenter> implements
        FaceFragment.FaceCallback {
    /**
     * Mode codes held in type; only ROOM_FLY and GLOBAL_FLY show a coin cost per message, and
     * those two plus PRIVATE_CHAT offer only the common emoji page.
     */
    public static final int PUBLIC_CHAT = 1;
    public static final int PRIVATE_CHAT = 2;
    public static final int ROOM_FLY = 3;
    public static final int GLOBAL_FLY = 4;
    private EditText mEditText;
    private TextView mSendText;
    private ImageView mFaceImg;
    private View mFaceContainer, mFaceTypeMaskView, mFaceViewPagerContainer;
    private ViewPager mFaceViewPager;
    private LinearLayout mFaceTypeContainer;
    private View mBarrageSwitchImg;
    private View mWorldFlySwitchImg;
    private TextView mTextCoin;
    /**
     * Tab icons for the emoji pages offered at the moment, rebuilt by showVipFragment; its length
     * limits the positions switchFace accepts.
     */
    private ImageView[] mFaceTypeImgs;
    /**
     * Holds the common page at index 0 and the VIP page at index 1, and showVipFragment relies on
     * that order when it takes subList(0, 1).
     */
    private List<BaseFragment> mFaceFrags;
    private View msgGift;
    private View mOptionsView;

    private int type = PUBLIC_CHAT;
    /**
     * True while the emoji panel is to be shown in place of the soft keyboard.
     */
    private boolean isOpenFace = false;
    protected String toUid = null;
    protected String toAlias = null;
    private boolean showKeyboard = false;
    private boolean fullScreen = false;

    private LayoutInflater mInflater;
    /**
     * Both arrays are indexed by tab position in showVipFragment; mFaceFrags holds two pages, so
     * at most the first two IDs are used.
     */
    private int[] mFaceTypeIDs = new int[]{R.id.face_type1, R.id.face_type2, R.id.face_type3};
    private int[] mFaceTypeIconIDs = new int[]{R.mipmap.common_face_icon, R.mipmap.vip_face_icon};

    /**
     * Packs the mode, target user, alias and keyboard flag into the fragment arguments under the
     * keys that initArgs and setMsgSendType read.
     */
    public static final ChatSendFragment create(String chatType, String chatUid, String chatAlias, boolean fullScreen, boolean isShowKeyboard) {
        Bundle bundle = new Bundle();
        bundle.putString("chat_type", chatType);
        bundle.putString("chat_uid", chatUid);
        bundle.putString("chat_alias", chatAlias);
        bundle.putBoolean("fullScreen", fullScreen);
        bundle.putBoolean("keyboard_show", isShowKeyboard);
        ChatSendFragment fragment = new ChatSendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sizes the emoji pager for the current orientation through the inherited isLandscape; when
     * needReset is true it also rebuilds both emoji pages and the tabs.
     */
    private void setFaceView(boolean needReset) {
        ViewGroup.LayoutParams params = mFaceViewPagerContainer.getLayoutParams();
        if (isLandscape) {
            params.height = getResources().getDimensionPixelSize(R.dimen.chat_face_pager_landscape_height);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.chat_face_pager_height);
        }
        mFaceViewPagerContainer.setLayoutParams(params);

        // Configuration changes pass false, so only the height changes and the existing pages and
        // tab selection stay as they are.
        if (!needReset) return;

        mFaceFrags = new ArrayList<>();
        FaceFragment commonFace = new FaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FACE_FLAG", "CUSTOM_FACE");
        commonFace.setArguments(bundle);
        // The common page reports picks to this fragment, so insertFace and deleteInput below
        // handle them.
        commonFace.init(FaceConfigRecord.createCommonFaceRecord(EmojiTool.getInstance().getList(getContext())), this);
        mFaceFrags.add(commonFace);

        FaceFragment vipFaceFrag = new FaceFragment();
        Bundle vipFaceBundle = new Bundle();
        vipFaceBundle.putString("FACE_FLAG", "VIP_FACE");
        vipFaceFrag.setArguments(vipFaceBundle);
        // The VIP page has its own callback: a pick is sent straight through the presenter and is
        // never put into the text box.
        vipFaceFrag.init(FaceConfigRecord.createVipFaceRecord(ConfigModel.getInstance().getVipFaceList()), new FaceFragment.FaceCallback() {
            @Override
            public void insertFace(FaceEntity obatin) {
                int userVipType = YoyoExt.getInstance().getUserModel().getVipType();
                final int vipACTtype = obatin.getVipType();
                // The user's VIP level must reach the face's level; for example, a user at level 2
                // can send faces needing 1 or 2, but a face needing 3 opens the buy dialog
                // instead.
                if (userVipType >= vipACTtype)
                    presenter().sendVipEmoji(obatin.getName(), type);
                else {
                    ViewUtil.showBuyVipDialog(getActivity(), obatin.getVipType(), new ViewUtil.SimpleCommonTipDialogCallback() {
                        @Override
                        public void onRightCallback() {
                            // If no agent is set, the confirm button of the buy dialog does
                            // nothing.
                            if (YoyoExt.getInstance().getYoyoAgent() != null) {
                                YoyoExt.getInstance().getYoyoAgent().gotoVip(getActivity(), vipACTtype);
                            }
                        }
                    });
                }
            }

            @Override
            public void deleteInput() {

            }

        });
        mFaceFrags.add(vipFaceFrag);

        // Restores the icon and the panel to match isOpenFace, then builds the tabs for the
        // current mode before switchFace, which reads mFaceTypeImgs.
        mFaceImg.setImageResource(isOpenFace ? R.mipmap.chat_keyboard_icon : R.mipmap.chat_face_icon);
        showFace(isOpenFace);
        showVipFragment();
        switchFace(0);
    }

    private void showFace(boolean show) {
        isOpenFace = show;
        mFaceContainer.setVisibility(isOpenFace ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears both flying-switch buttons and sets the default hint and a zero cost, then overrides
     * them in the first branch that matches type and the target alias.
     */
    private void updateChatView(int type) {
        mBarrageSwitchImg.setSelected(false);
        mWorldFlySwitchImg.setSelected(false);
        // hint
        String hintText = "说点什么吧!";
        // coin cost
        String coinText = "0云币一条";
        mEditText.setHintTextColor(getResources().getColor(R.color.edit_text_hint_color));
        ((View) mSendText.getParent()).setBackgroundResource(R.drawable.shape_room_chat_edittext_bg);

        if (type == ROOM_FLY) {
            mBarrageSwitchImg.setSelected(true);
            // If the gift config is missing, the label shows 0 before the unit; otherwise the
            // config's cost value is formatted through formatBalance.
            GiftConfigRecord config = ConfigModel.getInstance().getGiftConfig("appbs");
            coinText = (config == null ? 0 : FormatUtil
                    .formatBalance(config.getCostValue() + ""))
                    + "云币一条";
            hintText = "请输入飞屏内容";
        } else if (type == GLOBAL_FLY) {
            mWorldFlySwitchImg.setSelected(true);
            GiftConfigRecord config = ConfigModel.getInstance().getGiftConfig("shijiefeiping");
            coinText = (config == null ? 0 : FormatUtil
                    .formatBalance(config.getCostValue() + ""))
                    + "云币一条";
            hintText = "请输入飞屏内容";
        } else if (!TextUtils.isEmpty(toAlias) && type == PUBLIC_CHAT) {
            hintText = "对" + toAlias + "说";
            coinText = "0云币一条";
        } else if (!TextUtils.isEmpty(toAlias) && type == PRIVATE_CHAT) {
            hintText = "点这里与" + toAlias + "私聊";
            coinText = "0云币一条";
        } else if (type == PUBLIC_CHAT) {
            hintText = "说点什么吧!";
            coinText = "0云币一条";
        } else if (type == PRIVATE_CHAT) {
            hintText = "说点什么吧!";
            coinText = "0云币一条";
        }
        mEditText.setHint(hintText);
        mTextCoin.setText(coinText);
        // Only the two paid flying modes show the row that holds the coin cost.
        if (type == ROOM_FLY || type == GLOBAL_FLY) {
            ((View) mTextCoin.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) mTextCoin.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Takes the window token from the focused view in the dialog, or else from the activity's
     * decor view; without a token nothing happens, even for a request to open.
     */
    protected void configSoftInputWindow(boolean open) {
        IBinder token = null;
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getCurrentFocus() != null) {
            token = getDialog().getWindow().getCurrentFocus().getWindowToken();
        } else if (getActivity() != null) {
            token = getActivity().getWindow().getDecorView().getWindowToken();
        }
        if (token != null) {
            EditText edit = mEditText;
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (open) {
                // Focus comes first because showSoftInput acts on the view given, which should be
                // the focused editor.
                edit.requestFocus();
                imm.showSoftInput(edit, 0);
            } else if (imm.isActive()) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    @Override
    public void deleteInput() {
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Hides the mode options when barrage is forbidden, and falls back to public chat if any other
     * mode was active, since switchChatType(PUBLIC_CHAT) always ends in PUBLIC_CHAT.
     */
    public void forbidBarrage(boolean forbid) {
        mOptionsView.setVisibility(forbid ? View.GONE : View.VISIBLE);
        if (forbid && type != PUBLIC_CHAT) {
            switchChatType(PUBLIC_CHAT);
        }
    }

    protected EditText getEditText() {
        return mEditText;
    }

    protected String getToUid() {
        return toUid;
    }

    protected int getType() {
        return type;
    }

    @Override
    protected void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("chat_type", PUBLIC_CHAT);
            toUid = bundle.getString("chat_uid", null);
            toAlias = bundle.getString("chat_alias", null);
            showKeyboard = bundle.getBoolean("keyboard_show", true);
            fullScreen = false;
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mFaceImg, "face");
        addOnClickListener(mEditText, "keyboard");
        addOnClickListener(mSendText, "send");
        addOnClickListener(msgGift, "gift");
        addOnClickListener(mBarrageSwitchImg, "barrage");
        addOnClickListener(mWorldFlySwitchImg, "worldfly");
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the key-up of Enter is consumed and sends, so one press sends once;
                // key-down returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    result = true;
                    presenter().sendMessage();
                }
                return result;
            }
        });
        mFaceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchFace(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View root = inflater.inflate(R.layout.frag_msg_send, null);
        mFaceViewPagerContainer = root.findViewById(R.id.face_viewpager_container);
        mEditText = (EditText) root.findViewById(R.id.msg_edit);
        mSendText = (TextView) root.findViewById(R.id.msg_send);
        mFaceImg = (ImageView) root.findViewById(R.id.msg_face);
        mFaceContainer = root.findViewById(R.id.msg_face_container);
        mFaceViewPager = (ViewPager) root.findViewById(R.id.face_viewpager);
        mFaceTypeContainer = (LinearLayout) root.findViewById(R.id.face_type_container);
        mFaceTypeMaskView = root.findViewById(R.id.face_type_mask);

        mBarrageSwitchImg = root.findViewById(R.id.msg_barrage);
        mWorldFlySwitchImg = root.findViewById(R.id.msg_worldfly);
        mTextCoin = (TextView) root.findViewById(R.id.msg_coin);

        msgGift = root.findViewById(R.id.msg_gift);
        mOptionsView = root.findViewById(R.id.msg_option_layout);

        // Stops the input method from covering the screen with its own full-screen editor, as it
        // may in landscape.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        updateChatView(type);
        setFaceView(true);
        if (showKeyboard) {
            // Posted so the keyboard request runs after the editor is attached to a window and can
            // supply a token.
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    configSoftInputWindow(true);
                }
            });
        }
        forbidBarrage(RoomModel.getInstance().isForbidBarrage());
        return root;
    }

    @Override
    public void insertFace(FaceEntity obatin) {
        String info = obatin.getName();
        SpannableString spannableString = new SpannableString(info);
        float textSize = Util.sp2px(getContext(), 14) * 1.1f;

        if (obatin.getResId() != 0) {
            Drawable drawable = getResources().getDrawable(obatin.getResId());
            int w = (int) (textSize * drawable.getIntrinsicWidth()
                    / drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, w, (int) textSize);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, 0, info.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // min and max are used because a selection made backwards has start after end; with no
            // selection both equal the cursor, and the span is inserted there.
            int start = Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
            int end = Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
            mEditText.getText().replace(start, end, spannableString);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When turning to landscape while nothing in the dialog has focus, the keyboard is hidden;
        // the pager height is recomputed on every change without rebuilding the pages.
        if (newConfig.orientation != getResources().getConfiguration().orientation &&
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getCurrentFocus() == null) {
                configSoftInputWindow(false);
            }
        }
        setFaceView(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard so it does not stay up after the dialog is destroyed.
        configSoftInputWindow(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the dialog a full-width strip at the bottom with 0.3 dimming behind it and a
        // transparent window background.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Changes the mode and target on a fragment already showing; a null bundle just renders the
     * current mode again. It leaves the emoji tabs as they are.
     */
    public void setMsgSendType(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("chat_type", PUBLIC_CHAT);
            toUid = bundle.getString("chat_uid", null);
            toAlias = bundle.getString("chat_alias", null);
        }
        updateChatView(type);
    }

    /**
     * Needs mFaceFrags from setFaceView. Each tab i gets the icon and ID at index i and the click
     * tag "face_" + i, so the tags are face_0 and face_1.
     */
    public void showVipFragment() {
        List<BaseFragment> usingFaceList = new ArrayList<>();
        if (type == ROOM_FLY || type == GLOBAL_FLY || type == PRIVATE_CHAT) {
            // 大飞屏、私聊只有常用表情
            usingFaceList = mFaceFrags.subList(0, 1);
        } else {
            // 公屏表情(常用表情+VIP)
            usingFaceList = mFaceFrags;
        }
        mFaceViewPager.setAdapter(new SimpleFragPagerAdapter(getChildFragmentManager(), usingFaceList));
        mFaceTypeContainer.removeAllViews();
        // The tab count changes with the mode, which is why switchFace clamps its position.
        mFaceTypeImgs = new ImageView[usingFaceList.size()];
        for (int i = 0; i < mFaceTypeImgs.length; i++) {
            ImageView face = (ImageView) mInflater.inflate(R.layout.img_face, null);
            face.setLayoutParams(new LinearLayout.LayoutParams(Util.dp2px(getContext(), 50), LinearLayout.LayoutParams.MATCH_PARENT));
            face.setScaleType(ImageView.ScaleType.CENTER);
            face.setImageResource(mFaceTypeIconIDs[i]);
            face.setId(mFaceTypeIDs[i]);
            face.setBackgroundResource(R.drawable.selector_room_half_face_bg);
            mFaceTypeContainer.addView(face, i);
            mFaceTypeImgs[i] = face;
            addOnClickListener(face, "face_" + i);
        }
    }

    public void switchChatType(int chatType) {
        // Works as a toggle: asking for a flying mode whose button is already selected goes back
        // to public chat. For example, in ROOM_FLY updateChatView has selected the barrage button,
        // so switchChatType(ROOM_FLY) gives PUBLIC_CHAT. Any other value, PRIVATE_CHAT included,
        // also gives PUBLIC_CHAT.
        if (chatType == ROOM_FLY && !mBarrageSwitchImg.isSelected()) {
            type = ROOM_FLY;
        } else if (chatType == GLOBAL_FLY && !mWorldFlySwitchImg.isSelected()) {
            type = GLOBAL_FLY;
        } else {
            type = PUBLIC_CHAT;
        }
        updateChatView(type);
        // The tabs are rebuilt because the flying modes offer only the common page.
        showVipFragment();
    }

    /**
     * A position past the end goes to the last tab; for example, position 1 after switching to a
     * mode with one tab becomes 0.
     */
    public void switchFace(int position) {
        if (position >= mFaceTypeImgs.length) {
            position = mFaceTypeImgs.length - 1;
        }
        for (int i = 0; i < mFaceTypeImgs.length; i++) {
            mFaceTypeImgs[i].setSelected(false);
        }
        mFaceTypeImgs[position].setSelected(true);
        mFaceViewPager.setCurrentItem(position, false);
    }

    public void switchFaceAndKeyboard() {
        // Flips between the emoji panel and the keyboard.
        switchFaceAndKeyboard(!isOpenFace);
    }

    /**
     * Opening the panel posts the keyboard close at once and shows the panel 30 ms later. Closing
     * it hides the panel at once and opens the keyboard 10 ms later. Both runnables read the field
     * when they run, so a later call made before they fire decides the result.
     */
    public void switchFaceAndKeyboard(boolean isOpenFace) {
        this.isOpenFace = isOpenFace;
        int delayFace = 0, delayKeyboard = 0;

        if (this.isOpenFace) {
            delayFace = 30;
        } else {
            delayKeyboard = 10;
        }
        mFaceImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFace(ChatSendFragment.this.isOpenFace);
            }
        }, delayFace);
        mFaceImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                configSoftInputWindow(!ChatSendFragment.this.isOpenFace);
            }
        }, delayKeyboard);
        mFaceImg.setImageResource(isOpenFace ? R.mipmap.chat_keyboard_icon : R.mipmap.chat_face_icon);
    }
}
