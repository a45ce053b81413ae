/*
 * Shows a live-room user's profile card as a dialog fragment, with follow, chat, gift and space
 * buttons and a menu of room-management actions. initArgs reads the target user id and a secret
 * flag, and initView binds the views, picks which button groups to show from the viewer's identity
 * and asks the presenter for the user's info. The card stays on its loading view until upDateInfo
 * receives the record, which fills the card and may call changeSettingText. changeSettingText
 * rebuilds authorityList from the record's authority flags, room role and block info, and
 * setting() shows that list in a bottom dialog whose entries call UserApiServer with the cached
 * roomId and userId. Follow state lives in isAttention and is copied into the record's follow
 * info.
 */
package com.selviren.liveroom.module.card;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.UserCardInfoRecord;
import com.selviren.liveroom.record.VipConfigRecord;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.GradeTool;
import com.selviren.liveroom.utils.ImageLoader;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.medal.CardMedalView;

import java.util.ArrayList;
import java.util.List;

public class RoomUserCardFragDialog extends BaseMvpDialogFragment<RoomUserCardFragPresent> {

    /**
     * Target user id; stays -1 when no arguments or no "userId" key were supplied, and it is
     * passed to the presenter as is.
     */
    protected int userId = -1;
    /**
     * When true, upDateInfo hides the gift and public-chat buttons after filling the card.
     */
    private boolean isSecret;
    /**
     * Cached from the room record in initView and used by the admin, kick and block calls; stays 0
     * if no room record existed then.
     */
    private int roomId;

    private View setting;
    private TextView textControl;
    private ImageView imgGuard;
    private SimpleDraweeView imgVip;
    private ImageView imgGrade;
    private SimpleDraweeView icon;
    private TextView name;
    private TextView textUid;
    private View viewLoad;
    private View viewMain;

    private ImageView imgMadel;
    public View attentionLine;
    private View attentionBg;
    private TextView follow;
    private TextView pletter;
    private TextView publicChat;
    private TextView gift;
    private TextView userSpace;
    private TextView nFollows;
    private TextView nFans;
    private TextView textSelf;
    private TextView selfGift;
    private LinearLayout selfBottom;
    private LinearLayout contain;
    private CardMedalView medalView;

    private ImageView imgSex;
    private View linearFamily;
    private TextView familyName;

    /**
     * True for any follow status other than 0; set only by changeAttentionText.
     */
    private boolean isAttention;
    private Dialog authorityDialog;

    /**
     * Labels offered in the management menu; changeSettingText swaps in a new list rather than
     * clearing the old one, and the labels are matched back to actions in showAuthorityDialog.
     */
    private List<String> authorityList;
    private AuthorityAdapter authorityAdapter;
    private ListView listView;
    private View spaceContainer;

    public UserCardInfoRecord getUserCardInfoRecord() {
        return userCardInfoRecord;
    }

    /**
     * Set by upDateInfo; null until the user info has arrived, which is what the null checks in
     * the other methods test for.
     */
    private UserCardInfoRecord userCardInfoRecord;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // The defaults keep a missing key from being mistaken for a real id (-1) or for secret
            // mode (false).
            userId = bundle.getInt("userId", -1);
            isSecret = bundle.getBoolean("isSecret", false);
        }
        // Created here and read without null checks by setting() and changeSettingText.
        authorityList = new ArrayList<String>();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The title feature must be requested before the dialog's content is set, so it is done
        // first in initView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.frag_room_card, null);
        viewLoad = root.findViewById(R.id.linear_load);
        viewMain = root.findViewById(R.id.card_main);
        setting = root.findViewById(R.id.room_card_report);
        icon = (SimpleDraweeView) root.findViewById(R.id.room_card_icon);
        name = (TextView) root.findViewById(R.id.room_card_name);

        attentionBg = root.findViewById(R.id.attention_bg);
        follow = (TextView) root.findViewById(R.id.room_card_follow);
        pletter = (TextView) root.findViewById(R.id.room_card_pletter);
        publicChat = (TextView) root.findViewById(R.id.room_card_public_chat);
        gift = (TextView) root.findViewById(R.id.room_card_gift);
        selfGift = (TextView) root.findViewById(R.id.card_self_sendgift);
        nFollows = (TextView) root.findViewById(R.id.tv_sub_info);
        this.nFans = (TextView) root.findViewById(R.id.tv_subnum);
        textUid = (TextView) root.findViewById(R.id.user_card_id);
        textSelf = (TextView) root.findViewById(R.id.card_self_space);
        contain = (LinearLayout) root.findViewById(R.id.card_other_man);
        textControl = (TextView) root.findViewById(R.id.user_control);
        imgGrade = (ImageView) root.findViewById(R.id.user_grade);
        imgMadel = (ImageView) root.findViewById(R.id.host_medal);
        imgGuard = (ImageView) root.findViewById(R.id.host_guard);
        imgVip = (SimpleDraweeView) root.findViewById(R.id.host_vip);
        imgSex = (ImageView) root.findViewById(R.id.img_sex);
        userSpace = (TextView) root.findViewById(R.id.room_card_space);
        spaceContainer = root.findViewById(R.id.space_container);
        selfBottom = (LinearLayout) root.findViewById(R.id.self_bottom);
        linearFamily = root.findViewById(R.id.card_family);
        familyName = (TextView) root.findViewById(R.id.family_name);
        attentionLine = root.findViewById(R.id.ll_sub_and_im);

        // The main card stays hidden and the loading view shows until upDateInfo swaps them.
        viewMain.setVisibility(View.GONE);
        // Runs after attentionBg and attentionLine are bound, since it changes their visibility.
        handleFollowStage();
        presenter().getUserInfo(userId);
        // Uids are compared as strings by prefixing "" to the int ids; for example, room user 1001
        // and viewer uid "1001" match. When either the user model or the room record is null, none
        // of these branches run and the layout's own visibility stands.
        if (YoyoExt.getInstance().getUserModel() != null && RoomModel.getInstance().getRoomInfoRecord() != null) {
            // The viewer is the user the room record names: both the self bottom bar and the space
            // container are hidden.
            if (("" + RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(YoyoExt.getInstance().getUserModel().getUid())) {
                selfBottom.setVisibility(View.GONE);
                spaceContainer.setVisibility(View.GONE);
            } else if (("" + userId).equals(YoyoExt.getInstance().getUserModel().getUid())) {
                selfBottom.setVisibility(View.VISIBLE);
                contain.setVisibility(View.GONE);
                setting.setVisibility(View.GONE);
            } else {
                selfBottom.setVisibility(View.GONE);
                setting.setVisibility(View.VISIBLE);
                contain.setVisibility(View.VISIBLE);
            }
        }
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            roomId = RoomModel.getInstance().getRoomInfoRecord().getRoomId();
        }

        return root;
    }

    public void handleFollowStage() {
        // Reads the global follow switch; when it is off, the follow background and the fans and
        // follows line are both hidden.
        boolean followSwitch = YoyoExt.getInstance().isOpenFollow();
        attentionBg.setVisibility(followSwitch ? View.VISIBLE : View.GONE);
        attentionLine.setVisibility(followSwitch ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvents() {
        // Each view is tied to an action key; both gift buttons share "gift" and both space
        // entries share "userSpace", so each pair triggers the same handling.
        addOnClickListener(setting, "report");
        addOnClickListener(follow, "attention");
        addOnClickListener(pletter, "private_chat");
        addOnClickListener(publicChat, "chat");
        addOnClickListener(gift, "gift");
        addOnClickListener(selfGift, "gift");
        addOnClickListener(userSpace, "userSpace");
        addOnClickListener(textSelf, "userSpace");
    }

    protected boolean isFullScreen() {
        // Reads the "fullScreen" argument, false when the arguments or the key are absent.
        return getArguments() != null && getArguments().getBoolean("fullScreen", false);
    }

    //设置管理
    protected void setting() {
        // An empty list means there is no info yet or no permitted action, so no menu opens.
        if (authorityList.size() > 0) {
            showAuthorityDialog(authorityList);
        }
    }

    private void controlAuthority(UserCardInfoRecord.AuthorityBean authority) {
    }

    public void privateChat() {

    }

    public void publicChat() {

    }

    public void sendGift() {

    }

    protected String switchVipIcon(int vipLevel) {
        // Returns the icon URL of the first config whose type equals vipLevel, scanning in list
        // order; null when the config list is absent or nothing matches.
        if (ConfigModel.getInstance().getVipIconConfigs() != null) {
            List<VipConfigRecord.ConfigsBean> list = ConfigModel.getInstance().getVipIconConfigs();
            for (int i = 0; i < list.size(); i++) {
                if (vipLevel == list.get(i).getType()) {
                    return list.get(i).getIconUrl();
                }
            }
        }
        return null;
    }

    protected void changeSettingText() {
        // Without user info there are no authority flags to read.
        if (userCardInfoRecord == null) {
            return;
        }
        // A fresh list replaces a non-empty one so that repeated calls from changeAdminData or
        // changeExpiredTime never duplicate entries.
        if (authorityList.size() > 0) {
            authorityList = new ArrayList<>();
        }
        UserCardInfoRecord.AuthorityBean authority = userCardInfoRecord.getAuthority();
        // The report entry appears only when a viewer is logged in and the card belongs to someone
        // else.
        if (YoyoExt.getInstance().getUserModel() != null
                && !("" + userId).equals(YoyoExt.getInstance().getUserModel().getUid())) {
            authorityList.add("举报");
        }
        if (authority != null) {
            if (authority.getKickOut() == 1) {
                authorityList.add("踢出房间");
            }
            // A missing block info counts as no current block; the ban entry is offered only
            // while the current block has expired, that is, its time is zero or less.
            if (authority.getBlockOneHour() == 1 && (userCardInfoRecord.getBlockInfo() == null
                    || userCardInfoRecord.getBlockInfo().getExpiredTime() <= 0)) {
                authorityList.add("禁言");
            }
            // The set-admin entry is offered at role 0 and the remove-admin entry at role 2; other
            // roles, such as 64, get neither.
            if (authority.getSetManager() == 1) {
                if (userCardInfoRecord.getRoomRole() == 0) {
                    authorityList.add("设置管理");
                } else if (userCardInfoRecord.getRoomRole() == 2) {
                    authorityList.add("取消管理");
                }
            }
        }


    }

    /**
     * Mirrors an admin change into the record as role 2 or 0 and rebuilds the menu so the opposite
     * entry shows next time.
     */
    protected void changeAdminData(boolean isAdmin) {
        if (userCardInfoRecord == null) {
            return;
        }
        if (isAdmin) {
            userCardInfoRecord.setRoomRole(2);
        } else {
            userCardInfoRecord.setRoomRole(0);
        }
        changeSettingText();
    }

    protected void changeExpiredTime(int expiredTime) {
        // Does nothing when no block info exists, so a user who had none never gets one created
        // here.
        if (userCardInfoRecord == null || userCardInfoRecord.getBlockInfo() == null) {
            return;
        }
        // Setting a positive time here removes the ban entry on rebuild; zero or less brings it
        // back.
        userCardInfoRecord.getBlockInfo().setExpiredTime(expiredTime);
        changeSettingText();
    }

    /**
     * Only roles 2 and 64 get a label; every other role returns null, which upDateInfo treats as
     * empty and hides the role badge.
     */
    protected String showControl(int roomRole) {
        String control = null;
        switch (roomRole) {
            case 2:
                control = "房管";
                break;
            case 64:
                control = "超管";
                break;
        }
        return control;
    }

    /**
     * Colours the text from index 3 to the end and leaves the first three characters in their
     * default colour, so origin must have at least three characters; for "ID:123", only "123" is
     * coloured.
     */
    public SpannableString getSpannable(String origin) {
        SpannableString spannableString = new SpannableString(origin);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.group_progress));
        spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    protected void upDateInfo(UserCardInfoRecord userCardInfoRecord) {
        viewLoad.setVisibility(View.GONE);
        viewMain.setVisibility(View.VISIBLE);
        // Stored before the follow text is updated, so changeAttentionText can write into this
        // record's follow info.
        this.userCardInfoRecord = userCardInfoRecord;
        int sex = userCardInfoRecord.getUser().getSex();
        // Sex 1 and 2 pick the two icons; any other value hides the icon.
        if (sex == 1) {
            imgSex.setImageResource(R.mipmap.ic_user_xingbie_nv);
        } else if (sex == 2) {
            imgSex.setImageResource(R.mipmap.ic_user_xingbie_nan);
        } else {
            imgSex.setVisibility(View.GONE);
        }
        // The label is non-empty only for roles 2 and 64; role 2 gets the manager background and
        // 64 the super-manager one.
        if (!TextUtils.isEmpty(showControl(userCardInfoRecord.getRoomRole()))) {
            textControl.setVisibility(View.VISIBLE);
            textControl.setText(showControl(userCardInfoRecord.getRoomRole()));
            textControl.setBackgroundResource("房管".equals(showControl(userCardInfoRecord.getRoomRole())) ? R.drawable.shape_usercard_manager : R.drawable.shape_usercard_supermanager);
        } else {
            textControl.setVisibility(View.GONE);
        }

        ViewUtil.reSizeImageViewWithFixedHeight(imgGrade, GradeTool.getUserIcon(getActivity(), userCardInfoRecord.getUser().getNewGrade(), 0));
        imgGrade.setVisibility(View.VISIBLE);
        // With no guard record the guard icon keeps its layout visibility; guard types other than
        // 1 and 2 hide it.
        if (userCardInfoRecord.getGuard() != null) {
            UserCardInfoRecord.CardGuard tmpgard = userCardInfoRecord.getGuard();
            switch (tmpgard.getType()) {
                case 1:
                    if (tmpgard.isIsYearGuard()) {
                        ViewUtil.reSizeImageViewWithFixedHeight(imgGuard, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_silver_year));
                    } else {
                        ViewUtil.reSizeImageViewWithFixedHeight(imgGuard, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_silver));
                    }
                    imgGuard.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (tmpgard.isIsYearGuard()) {
                        ViewUtil.reSizeImageViewWithFixedHeight(imgGuard, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gold_year));
                    } else {
                        ViewUtil.reSizeImageViewWithFixedHeight(imgGuard, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_gold));
                    }
                    imgGuard.setVisibility(View.VISIBLE);
                    break;
                default:
                    imgGuard.setVisibility(View.GONE);
                    break;

            }

        }
        // This looks up the URL through ConfigModel instead of switchVipIcon; the icon is only
        // ever shown here, never hidden again.
        String iconUrl = ConfigModel.getInstance().getVipIconUrl(this.userCardInfoRecord.getVipType());
        if (!TextUtils.isEmpty(iconUrl)) {
            imgVip.setVisibility(View.VISIBLE);
            imgVip.setImageURI(iconUrl);
        }

        changeAttentionText(userCardInfoRecord.getFollowStatus());
        textUid.setText("UID:" + userId);
        // The username is parsed as HTML, and a null name becomes the text "null" through string
        // concatenation.
        name.setText(Html.fromHtml(String.valueOf("" + userCardInfoRecord.getUser().getUsername())));
        ImageLoader.getInstance().showStaticImage(icon, userCardInfoRecord.getUser().getAvatar());
        // This fans text replaces the one changeAttentionText wrote just above. Both counts assume
        // the record carries follow info.
        this.nFans.setText("粉丝 " + this.userCardInfoRecord.getFollowInfo().getFansCount());
        nFollows.setText("关注 " + this.userCardInfoRecord.getFollowInfo().getFollowsCount());
        if (userCardInfoRecord.getMedal() != null) {
            // The medal level must be a decimal integer string, for example "5" becomes 5, or
            // parseInt throws.
            setMedal(Integer.parseInt(userCardInfoRecord.getMedal().getLevel()), userCardInfoRecord.getMedal().getName());
        }
        if (userCardInfoRecord.getFamily() != null) {
            familyName.setText(userCardInfoRecord.getFamily().getBadge());
            linearFamily.setVisibility(View.VISIBLE);
        }
        // The menu is built only when the setting entry is visible, which initView allows for
        // other viewers looking at another user's card.
        if (setting.getVisibility() == View.VISIBLE) {
            changeSettingText();
        }
        if (isSecret) {
            gift.setVisibility(View.GONE);
            publicChat.setVisibility(View.GONE);
        }
    }

    private void setMedal(int level, String medalName) {
        // One medal view is created lazily and reused, then rendered to a bitmap because the card
        // shows it in a plain ImageView.
        if (medalView == null) {
            medalView = new CardMedalView(getActivity());
        }
        medalView.setMedalText(medalName);
        medalView.setMedalResource(level);
        Bitmap bitmap = ViewUtil.getViewBitmap(medalView);
        // The image is replaced only when rendering produced a usable bitmap; otherwise the medal
        // image keeps its current state.
        if (bitmap != null && !bitmap.isRecycled() && imgMadel != null) {
            imgMadel.setVisibility(View.VISIBLE);
            imgMadel.setImageBitmap(bitmap);
        }
    }

    protected void changeAttentionText(int code) {
        // Any code other than 0 counts as followed; codes outside 0 to 2 set the flag but leave
        // the button text unchanged. For example, code 2 sets isAttention true and shows the
        // mutual-follow text.
        isAttention = !(code == 0);
        switch (code) {
            case 0:
                follow.setTextColor(getResources().getColor(R.color.can_attention));
                follow.setText("关注TA");
                break;
            case 1:
                follow.setTextColor(getResources().getColor(R.color.gray));
                follow.setText("已关注");
                break;
            case 2:
                follow.setTextColor(getResources().getColor(R.color.gray));
                follow.setText("互相关注");
                break;
        }
        // Before the record arrives, only the button changes; afterwards the record's follow flag
        // and the fans text are kept in step.
        if (userCardInfoRecord != null && userCardInfoRecord.getFollowInfo() != null) {
            userCardInfoRecord.getFollowInfo().setIsFollow(isAttention);
            this.nFans.setText("粉丝：" + userCardInfoRecord.getFollowInfo().getFansCount());
        }
    }

    public void doAttentionOk() {
        if (userCardInfoRecord != null) {
            // Adds one fan locally, for example 10 to 11, then code 1 redraws the button and fans
            // text; it assumes the record's follow info is present.
            userCardInfoRecord.getFollowInfo().setFansCount(userCardInfoRecord.getFollowInfo().getFansCount() + 1);
            changeAttentionText(1);
        }
    }

    public boolean getAttention() {
        return isAttention;
    }


    protected void addAdmin() {
        // These calls check that a room record exists but send the roomId cached in initView, not
        // a fresh read.
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            UserApiServer.addAdminUser(roomId, userId, 2);
        }
    }

    protected void delAdmin() {
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            UserApiServer.deleteAdminUser(roomId, userId, 2);
        }
    }

    protected void kickOutUser() {
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            UserApiServer.kickOutUser(roomId, userId);
        }
    }

    protected void banChatUser() {
        if (RoomModel.getInstance().getRoomInfoRecord() != null) {
            // Sends a fixed duration of 86400L with each block request.
            UserApiServer.blockUser(roomId, userId, 86400L);
        }
    }

    public int getUserId() {
        return userId;
    }

    private void showAuthorityDialog(List<String> authorityList) {
        // The dialog and its window settings are created once and reused, bottom-aligned at full
        // width.
        if (authorityDialog == null) {
            authorityDialog = new Dialog(getContext(), R.style.authority_dialog);
            authorityDialog.setCanceledOnTouchOutside(true);
            LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
            authorityDialog.setContentView(inflaterDl.inflate(R.layout.dialog_card_authority, null));
            if (authorityDialog.getWindow() != null) {
                authorityDialog.getWindow().setGravity(Gravity.BOTTOM);
                authorityDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                authorityDialog.getWindow().setAttributes(authorityDialog.getWindow().getAttributes());
            }
        }
        // The adapter is rebuilt on every call so the menu reflects the list passed in, which may
        // be a new instance after changeSettingText.
        listView = (ListView) authorityDialog.findViewById(R.id.authority_list);
        authorityAdapter = new AuthorityAdapter(getActivity(), authorityList);
        listView.setAdapter(authorityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Actions are chosen by matching the label text, so these strings must match
                // exactly those added in changeSettingText; the report entry only shows a
                // thank-you toast.
                String value = (String) authorityAdapter.getItem(position);
                if ("举报".equals(value)) {
                    ToastUtil.showToast(getActivity(), "感谢您的举报，我们将尽快处理", Toast.LENGTH_SHORT);
                } else if ("设置管理".equals(value)) {
                    addAdmin();
                } else if ("取消管理".equals(value)) {
                    delAdmin();
                } else if ("踢出房间".equals(value)) {
                    kickOutUser();
                } else if ("禁言".equals(value)) {
                    banChatUser();
                }
                // Every click closes the menu, including on a label that matches no action.
                authorityDialog.dismiss();
            }
        });
        authorityDialog.show();

    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour 0 gives a transparent background, and the dim amount and fixed 323dp width,
            // converted to pixels, are applied before super.onResume.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.3f;
            params.width = Util.dp2px(getContext(), 323.0f);
            getDialog().getWindow().setAttributes(params);
        }
        super.onResume();

    }
}
