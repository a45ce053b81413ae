/*
 * Fills the views of a user card and drives a few card states: a diamond badge picked from a
 * numeric VIP value, user and fan level views, a guard badge whose width depends on the badge
 * kind, a room role label, a medal image drawn from a reusable MedalView, a load-failure state and
 * a slide-in guard button. The renderer keeps the context and two flags given at construction,
 * plus one lazily created MedalView that successive showMedal calls share. bindUserCard and
 * showLoadError do nothing unless every view they are given is non-null, and bindGuardButton acts
 * only when guardEnabled is true and PlayerDefaults.guardSwitch is not 1.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.livecore.domain.error.BadgeResources;
import com.selterel.tga.R;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.tga.data.entity.UserType;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.level.LevelView;
import com.selterel.views.medal.MedalView;

/**
 * desc：UserCardView的相关绘制
 */

public class UserCardRenderer {

    private Context context;
    private boolean enabled;
    /**
     * Created by the first showMedal call with a positive resource and reused afterwards, so each
     * call overwrites its text and resource before turning it into a bitmap.
     */
    private MedalView medalView;
    /**
     * Gates bindGuardButton; set once in the constructor.
     */
    private boolean guardEnabled;


    public UserCardRenderer(Context context, boolean enabled, boolean guardEnabled) {
        this.context = context;
        this.enabled = enabled;
        this.guardEnabled = guardEnabled;
    }

    /**
     * Given null, builds a slide that starts one own width to the right and ends in place, lasting
     * 500 ms; given an existing animation, keeps it but forces its duration to 500 ms.
     */
    private TranslateAnimation prepareAnimation(TranslateAnimation buttonAnim) {
        if(buttonAnim == null) {
            // 从右侧滑入
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

            translateAnimation.setDuration(500);
            buttonAnim = translateAnimation;
        } else {
            buttonAnim.setDuration(500);
        }
        return buttonAnim;
    }


    /**
     * Does nothing if the root, button or animation is null; rootLayout is only null-checked. isUp
     * picks the guard renewal label, otherwise the label offering to open a guard for the user.
     */
    private void showGuardButton(View rootLayout, TranslateAnimation animation, TextView guardButton, boolean isUp) {
        if(rootLayout != null && guardButton != null && animation != null) {
            guardButton.setBackgroundResource(R.drawable.bg_btn_open_guard);
            guardButton.setText(isUp ? "守护续费" : "为Ta开通守护");
            guardButton.startAnimation(animation);

            guardButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both BACK_SUPER_ROOM_MANAGER and ROOM_MANAGER map to the manager string and SUPER_MANAGER
     * maps to the super manager string; a null or any other role yields 0, which bindUserCard
     * treats as no label.
     */
    public int getRoleTextRes(UserType roomRole) {
        int resId = 0;
        if(roomRole != null) {
            switch(roomRole) {
                case BACK_SUPER_ROOM_MANAGER:
                case ROOM_MANAGER:
                    resId = R.string.str_room_role_2;
                    break;
                case SUPER_MANAGER:
                    resId = R.string.str_room_role_4;
                    break;
            }

        }
        return resId;
    }

    /**
     * 显示勋章
     *
     * @param medalRes   勋章资源值
     * @param medalFlag  勋章文字
     * @param medalImage 显示勋章的imageview
     */
    public void showMedal(int medalRes, String medalFlag, ImageView medalImage) {
        // A zero or negative resource leaves medalImage untouched, so it keeps its previous image
        // and visibility.
        if (medalRes > 0) {
            if (medalView == null) {
                medalView = new MedalView(context);
            }
            medalView.setMedalText(medalFlag);
            medalView.setMedalResource(medalRes);
            Bitmap createBitmap = BitmapUtil2.viewToBitmap(medalView);
            // The image view is only changed when the bitmap is usable and the target exists.
            if (createBitmap != null && !createBitmap.isRecycled() && medalImage != null) {
                medalImage.setVisibility(View.VISIBLE);
                medalImage.setImageBitmap(createBitmap);
            }
        }
    }

    /**
     * 加载失败的显示
     *
     * @param loadingAnim 加载动画
     * @param animLayout  加载动画container
     * @param loadingTxt  加载失败View
     * @param loadingImg  加载中View
     * @param iconError   加载失败的图标
     */
    public void showLoadError(AnimationDrawable loadingAnim, LinearLayout animLayout, View loadingTxt,
                              Object loadingImg, ImageView iconError) {
        // Acts only while the loading animation is still running, so a call after it has stopped
        // changes nothing.
        if (loadingAnim != null && animLayout != null && loadingTxt != null
                && loadingImg != null && iconError != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
            loadingTxt.setVisibility(View.VISIBLE);
            // A TextView gets the network-error text while the error icon and container are shown,
            // and loadingImg is hidden if it is an ImageView; any other view leaves loadingTxt
            // visible but hides the container.
            if (loadingTxt instanceof TextView) {
                if (loadingImg instanceof ImageView) {
                    ((ImageView) loadingImg).setVisibility(View.GONE);
                }
                iconError.setVisibility(View.VISIBLE);
                animLayout.setVisibility(View.VISIBLE);
                ((TextView) loadingTxt).setText(R.string.str_net_error);
            } else {
                animLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isShowYearGuard becomes the isUp flag that chooses the renewal label. The prepared animation
     * is only a local value, so a caller passing null gets a new animation on every call.
     */
    public void bindGuardButton(View rootLayout, TextView openGuardBtn, TranslateAnimation animation, boolean isShowYearGuard) {
        if(guardEnabled) {
            if(PlayerDefaults.guardSwitch != 1) {
                animation = prepareAnimation(animation);
                showGuardButton(rootLayout, animation, openGuardBtn, isShowYearGuard);
            }
        }
    }

    public void bindUserCard(View rootLayout, UserCard info, UserType roomRole
            , String vipUrl, SimpleDraweeView vipBadge, ImageView userMedalImg, TextView tvRoomRole
            , LevelView levelCountLv, LevelView fansLevelView) {
        if(info != null && rootLayout != null && vipBadge != null && levelCountLv != null && tvRoomRole != null
                && fansLevelView != null && userMedalImg != null && context != null) {
            // vipUrl is parsed as a number: "1" gives the yellow diamond, "2" the purple one, and
            // any other non-empty value, including text that parses to the default 0, gives the
            // gray one.
            if (vipUrl != null && !vipUrl.equals("")) {
                vipBadge.setVisibility(View.VISIBLE);
                Logger2.debug("=======vipUrl:"+vipUrl);
                int bankRes = R.drawable.icon_gray_diamond;
                if (1 == (NumberUtil.parseInt(vipUrl, 0))) {
                    bankRes = R.drawable.icon_yellow_diamond;
                } else if (2 == (NumberUtil.parseInt(vipUrl, 0))) {
                    bankRes = R.drawable.icon_purple_diamond;
                }
                ImageLoader2.loadImage(vipBadge, "res://" + context.getPackageName() + "/" + bankRes, new ResizeOptions(
                        ScreenUtil2.dip2px(rootLayout.getContext(), 40F), ScreenUtil2.dip2px(rootLayout.getContext(), 35F)));
            } else {
                vipBadge.setVisibility(View.GONE);
            }
            if(info.getUser() != null) {
                levelCountLv.setLevel("user", info.getUser().getNewGrade());
                // Hidden for grade 0 or below; when getUser is null the level view is left as it
                // was.
                levelCountLv.setVisibility(info.getUser().getNewGrade() <= 0 ? View.GONE : View.VISIBLE);
            }

            if(info.getGuard() != null){
                if(info.getGuard().isExpired()){
                    userMedalImg.setVisibility(View.GONE);
                }else{
                    // The badge depends on the year-guard flag and the guard type; 0 means there
                    // is no badge to show.
                    int badgeRes = BadgeResources.Helper.getGuardBadge(info.isYearGuard(), info.getGuard().getType());
                    if (0 != badgeRes) {
                        userMedalImg.setBackgroundResource(badgeRes);
                        userMedalImg.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = userMedalImg.getLayoutParams();
                        // Year badges are widened to 1.5 times their height, e.g. height 40 px
                        // gives width 60 px; the plain badges become square, and any other badge
                        // keeps its layout width.
                        if(badgeRes == R.drawable.img_gold_year_100 || badgeRes == R.drawable.img_silvery_year_100){
                            params.width = (int) (1.5 * params.height);
                            userMedalImg.setLayoutParams(params);
                        }else if(badgeRes == R.drawable.img_gold_100 || badgeRes == R.drawable.img_silvery_100){
                            params.width = 1 * params.height;
                            userMedalImg.setLayoutParams(params);
                        }
                    } else {
                        userMedalImg.setVisibility(View.GONE);
                    }
                }
            }else{
                userMedalImg.setVisibility(View.GONE);
            }

            // The badge is hidden when the user is neither guard nor year guard; otherwise the
            // visibility chosen by the guard expiry and badge checks above stands.
            if (!info.isGuard() && !info.isYearGuard()) {
                userMedalImg.setVisibility(View.GONE);
            }

            int curRoleTextRes = getRoleTextRes(roomRole);
            // When no role text applies, tvRoomRole is not hidden and keeps its earlier state. The
            // manager string gets the manager background and every other result gets the super
            // manager one.
            if(curRoleTextRes != 0) {
                tvRoomRole.setVisibility(View.VISIBLE);
                tvRoomRole.setText(curRoleTextRes);
                tvRoomRole.setBackgroundResource(curRoleTextRes == R.string.str_room_role_2 ? R.drawable.bg_usercard_manager : R.drawable.bg_usercard_supermanager);
            }

            // Fan level comes from the room grade and, like the user level, is hidden at 0 or
            // below.
            fansLevelView.setLevel("anchor", info.getRoomGrade());

            fansLevelView.setVisibility(info.getRoomGrade() <= 0 ? View.GONE : View.VISIBLE);
        }
    }
}
