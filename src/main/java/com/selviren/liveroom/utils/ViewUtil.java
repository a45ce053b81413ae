/*
 * Static view helpers for this app: reading an asset file as one string, colouring a numeric ID,
 * rendering a view to a bitmap, hiding the keyboard and sizing an image view to its bitmap. The
 * remaining methods each inflate a layout and show it either in a new CommonDialogFrag, through
 * the activity's support fragment manager, or in a custom Toast. The login and phone checks show a
 * prompt and return false at once when the check fails, without waiting for the user. Button
 * presses reach callers through CommonTipPopupCallback, where left is the secondary button and
 * right the confirm button.
 */
package com.selviren.liveroom.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.RichTextUtil;
import com.selviren.liveroom.module.common.CommonDialogFrag;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds only static members and no fields, so calls share no state; each dialog or toast call
 * builds fresh views.
 */
public class ViewUtil {

    /**
     * 读取assets下的文件，逐行拼接后返回，出错时返回空串
     */
    public static String getFromAssets(Resources resources, String fileName) {
        // Starts as the empty string, so a missing asset or a read error returns "" rather than
        // null.
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(resources.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuffer Result = new StringBuffer();
            // readLine strips line terminators and nothing is put back, so lines are joined with
            // no separator; a file holding "a\nb" returns "ab".
            while ((line = bufReader.readLine()) != null) {
                Result.append(line);
            }
            result = Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static CharSequence getNiceId(Context context, int niceId) {
        // The threshold is exclusive: 999999 and any negative ID get the purple colour, while
        // 1000000 and above get the yellow one.
        int color = niceId < 1000000 ? R.color.purpleNiceIdColor : R.color.yellowNiceIdColor;
        // niceId + "" gives the plain decimal text, which is then wrapped in a foreground-colour
        // span.
        return RichTextUtil.getSpanFgColor(niceId + "", context.getResources().getColor(color));
    }

    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        try {
            // Measuring with UNSPECIFIED in both directions lets the view take its natural size
            // whatever its parent allows; if measuring throws, null is returned before the drawing
            // cache is touched.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Laying the view out at the origin with its measured size gives it real bounds, so a view
        // that was never attached still renders at a non-zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The bitmap is taken while the cache is still enabled, before the next line turns the
        // cache off.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Returns true only when the user model holds a non-empty phone number; otherwise it shows the
     * prompt and returns false immediately, whatever the user then picks.
     */
    public static boolean isBindPhone(final FragmentActivity activity) {
        if (TextUtils.isEmpty(YoyoExt.getInstance().getUserModel().getPhoneNum())) {
            showAlertDialog(activity, "", "需要绑定手机", "去绑定", null, new CommonTipPopupCallback() {
                @Override
                public void onRightCallback() {
                    // With no agent, confirm only dismisses the dialog; cancel never does more
                    // than dismiss.
                    if (YoyoExt.getInstance().getYoyoAgent() != null) {
                        YoyoExt.getInstance().getYoyoAgent().goToBindMobileActivity(activity);
                    }
                }

                @Override
                public void onLeftCallback() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * Null right and left texts make showAlertDialog fall back to its default button labels.
     */
    public static boolean isLogin(final FragmentActivity activity, String title, String content) {
        if (!YoyoExt.getInstance().getUserModel().isLogin()) {
            showAlertDialog(activity, title, content, null, null, new CommonTipPopupCallback() {
                @Override
                public void onRightCallback() {
                    if (YoyoExt.getInstance().getYoyoAgent() != null) {
                        YoyoExt.getInstance().getYoyoAgent().gotoLogin(activity);
                    }
                }

                @Override
                public void onLeftCallback() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * Forwards both buttons to the caller's callback; on confirm the caller's onRightCallback runs
     * before the login screen is opened.
     */
    public static boolean isLogin(final FragmentActivity activity, String title, String content, final ViewUtil.CommonTipPopupCallback callback) {
        if (!YoyoExt.getInstance().getUserModel().isLogin()) {
            showAlertDialog(activity, title, content, null, null, new CommonTipPopupCallback() {
                @Override
                public void onRightCallback() {
                    if (callback != null) {
                        callback.onRightCallback();
                    }
                    if (YoyoExt.getInstance().getYoyoAgent() != null) {
                        YoyoExt.getInstance().getYoyoAgent().gotoLogin(activity);
                    }
                }

                @Override
                public void onLeftCallback() {
                    if (callback != null) {
                        callback.onLeftCallback();
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    public static void keyboardHide(View textView, Context context) {
        // Only the view's window token is used, so any view in the same window works; flag 0 hides
        // the keyboard however it was opened.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    public static void reSizeImageViewWithFixedHeight(ImageView icon, Bitmap bitmap) {

        // A null bitmap leaves both the layout params and the current image unchanged.
        if (bitmap != null) {
            ViewGroup.LayoutParams imageParams = icon.getLayoutParams();

            // Width is adjusted only for a fixed positive height, because MATCH_PARENT and
            // WRAP_CONTENT are negative; e.g. height 100 and a 300x150 bitmap give width
            // 100*300/150 = 200, multiplying first to keep integer precision.
            if (imageParams.height > 0) {
                //宽度根据高度自适应
                imageParams.width = imageParams.height * bitmap.getWidth() / bitmap.getHeight();
                icon.setLayoutParams(imageParams);
            }
            icon.setImageBitmap(bitmap);
        }

    }


    /**
     * Supplies an empty onLeftCallback so single-button dialogs need to implement only
     * onRightCallback.
     */
    public static abstract class SimpleCommonTipDialogCallback implements CommonTipPopupCallback {
        public void onLeftCallback() {

        }

    }


    public interface CommonTipPopupCallback {
        public void onLeftCallback();

        public void onRightCallback();
    }


    /**
     * 弹出带确认/取消按钮的提示框，文字为空时使用登录提示的默认文字
     */
    public static void showAlertDialog(final FragmentActivity activity, String tip,
                                       String content, String rightText,
                                       String leftText, final CommonTipPopupCallback callback) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.popup_login_tip, null);
        final TextView popTip = (TextView) popView.findViewById(R.id.popup_tip);
        final TextView popContent = (TextView) popView.findViewById(R.id.popup_content);
        final TextView cancel = (TextView) popView.findViewById(R.id.popup_cancel);
        final TextView confirm = (TextView) popView.findViewById(R.id.popup_confirm);

        // The title gets a default but is then hidden, so only the content and the two buttons
        // appear.
        popTip.setText(TextUtils.isEmpty(tip) ? "登录" : tip);
        popTip.setVisibility(View.GONE);

        popContent.setText(TextUtils.isEmpty(content) ? "您尚未登录，是否现在登录?" : content);
        confirm.setText(TextUtils.isEmpty(rightText) ? "去登录" : rightText);
        cancel.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        final CommonDialogFrag mCheckDialog = new CommonDialogFrag();
        mCheckDialog.setContentView(popView);
        // One listener serves both buttons by checking the view id, and the callback runs before
        // dismiss, so it runs while the dialog is still showing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.popup_cancel) {
                    if (callback != null) {
                        callback.onLeftCallback();
                    }
                    mCheckDialog.dismiss();
                } else if (id == R.id.popup_confirm) {
                    if (callback != null) {
                        callback.onRightCallback();
                    }
                    mCheckDialog.dismiss();
                }
            }
        };

        cancel.setOnClickListener(listener);
        confirm.setOnClickListener(listener);

        // Each call adds a new fragment under the same tag, so repeated calls stack separate
        // dialogs.
        mCheckDialog.show(activity.getSupportFragmentManager(), "CommonDialogFrag");
    }

    /**
     * Not cancelable, so back and outside taps do nothing; only the confirm button closes it and
     * fires onRightCallback.
     */
    public static void showCommonTipPopupWithForce(FragmentActivity activity, String content, SimpleCommonTipDialogCallback callback) {
        showTipDialog(activity, "提示", content, "确定", false, callback);
    }

    /**
     * Passes null title and reply so the defaults apply, and reaches the gravity overload with
     * centred content.
     */
    public static void showTipDialog(FragmentActivity activity, String content) {
        showTipDialog(activity, null, content, null, true, null);
    }

    public static void showTipDialog(FragmentActivity activity, String title, String content) {
        showTipDialog(activity, title, content, null, true, Gravity.CENTER, null);
    }

    public static void showTipDialog(FragmentActivity activity, String title, String content, String reply, boolean cancelable, SimpleCommonTipDialogCallback callback) {
        showTipDialog(activity, title, content, reply, cancelable, Gravity.CENTER, callback);
    }

    /**
     * Single-button dialog: empty title, content and reply fall back to defaults, and the button
     * calls onRightCallback and then dismisses.
     */
    public static void showTipDialog(FragmentActivity activity, String title, String content, String reply, boolean cancelable, int gravity, final SimpleCommonTipDialogCallback callback) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip, null);
        final TextView popTitle = (TextView) popView.findViewById(R.id.shop_car_guard_pop_title);
        final TextView popContent = (TextView) popView.findViewById(R.id.shop_car_guard_pop_content);
        final TextView popAffirm = (TextView) popView.findViewById(R.id.shop_car_guard_pop_affirm);

        popTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);

        popContent.setText(TextUtils.isEmpty(content) ? "" : content);
        // The gravity applies only to the content text, so callers can left-align long messages.
        popContent.setGravity(gravity);
        popAffirm.setText(TextUtils.isEmpty(reply) ? "好" : reply);
        final CommonDialogFrag mCheckDialog = new CommonDialogFrag();
        mCheckDialog.setContentView(popView);
        // With false, the button is the only way to close the dialog.
        mCheckDialog.setCancelable(cancelable);
        popAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onRightCallback();
                mCheckDialog.dismiss();
            }
        });
        mCheckDialog.show(activity.getSupportFragmentManager(), "TipDialogFrag");
    }

    /**
     * The credit picks the tip text: 100, 200, 300, 400 and 500 each map to their own string, and
     * any other value leaves the tip empty; e.g. 250 shows the intimacy line with a blank tip.
     */
    public static void showCheckInToast(Context context, String msg, int credit) {
        Toast mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.toast_freestyle, null, false);
        TextView titleText = (TextView) v.findViewById(R.id.toast_title);
        TextView intimacyText = (TextView) v.findViewById(R.id.clockInIntimacy);
        TextView tip = (TextView) v.findViewById(R.id.clockInTip);
        // The formatted string resource is parsed as HTML so any markup in it is rendered.
        intimacyText.setText(Html.fromHtml(context.getString(R.string.clock_in_intimacy_tip, credit)));
        titleText.setText(msg);
        String tipMsg = "";
        switch (credit) {
            case 100:
                tipMsg = context.getString(R.string.clock_in_common_tip);
                break;
            case 200:
                tipMsg = context.getString(R.string.clock_in_common_yellow_vip_tip);
                break;
            case 300:
                tipMsg = context.getString(R.string.clock_in_common_purple_vip_tip);
                break;
            case 400:
                tipMsg = context.getString(R.string.clock_in_common_silver_guard_tip);
                break;
            case 500:
                tipMsg = context.getString(R.string.clock_in_common_gold_guard_tip);
                break;
            default:
                break;
        }
        tip.setText(tipMsg);

        // A credit of 0 hides both the intimacy and tip lines, leaving only the title.
        if (credit == 0) {
            intimacyText.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        }
        mToast.setView(v);
        mToast.show();
    }

    public static void showPolymerGift(Context context, String giftName, int credit, int num) {
        Toast mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.toast_polymer_gift, null, false);
        TextView textView = (TextView) v.findViewById(R.id.polymer_content);
        // Three formatted resource strings are concatenated first and the whole result is then
        // parsed as HTML.
        String msg = context.getString(R.string.clock_in_polymer_tip1, giftName) +
                context.getString(R.string.clock_in_polymer_tip2, credit) + context.getString(R.string.clock_in_polymer_tip3, num);
        textView.setText(Html.fromHtml(msg));
        mToast.setView(v);
        // Keeps the toast visible for 5000 ms using showMyToast's repeat timer instead of the
        // fixed LENGTH_LONG duration.
        showMyToast(mToast, 5 * 1000);
    }

    /**
     * Shows the toast_host layout as it is, setting no text.
     */
    public static void showSendHost(Context context) {
        Toast host = new Toast(context);
        host.setGravity(Gravity.CENTER, 0, 0);
        host.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.toast_host, null, false);
        host.setView(v);
        host.show();
    }

    public static void showBuyVipDialog(FragmentActivity activity, int vipType, final SimpleCommonTipDialogCallback callback) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_tip, null);
        TextView textView = (TextView) popView.findViewById(R.id.dialog_tip_txt);
        Button cancel = (Button) popView.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) popView.findViewById(R.id.dialog_confirm);
        final CommonDialogFrag mCheckDialog = new CommonDialogFrag();
        mCheckDialog.setContentView(popView);
        // vipType 2 picks one text; every other value picks the other.
        if (vipType == 2) {
            textView.setText("立刻开通紫钻vip");
        } else {
            textView.setText("立刻开通黄钻vip");
        }

        // Cancel only dismisses; confirm calls onRightCallback and then dismisses, so
        // onLeftCallback is not called by this dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.dialog_cancel) {
                    mCheckDialog.dismiss();
                } else if (id == R.id.dialog_confirm) {
                    if (callback != null) {
                        callback.onRightCallback();
                    }
                    mCheckDialog.dismiss();
                }
            }
        };
        cancel.setOnClickListener(listener);
        confirm.setOnClickListener(listener);
        mCheckDialog.show(activity.getSupportFragmentManager(), "BuyVipTip");
    }

    /**
     * 每3秒重复显示toast，cnt毫秒后取消
     */
    public static void showMyToast(final Toast toast, final int cnt) {
        // Shows at 0 ms and then every 3000 ms until the second timer fires; with cnt 5000 the
        // toast is shown at 0 and 3000 and cancelled at 5000.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        Timer mainTimer = new Timer();
        mainTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the repeat timer as well stops further show calls after the toast is
                // cancelled.
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    /**
     * Title, content and confirm label come from string resources; confirm opens recharge when an
     * agent exists, and cancel does nothing more.
     */
    public static void showCoinNotEnoughTip(@NonNull final FragmentActivity activity) {
        ViewUtil.showAlertDialog(activity,activity.getResources().getString(R.string.coin_not_enough_title),activity.getResources().getString(R.string.coin_not_enough_tip),
                activity.getResources().getString(R.string.go_charge), "取消", new ViewUtil.CommonTipPopupCallback() {
            @Override
            public void onRightCallback() {
                if (YoyoExt.getInstance().getYoyoAgent() != null) {
                    YoyoExt.getInstance().getYoyoAgent().gotoRecharge(activity);
                }
            }

            @Override
            public void onLeftCallback() {
            }
        });
    }

    /**
     * Same single-button dialog as showTipDialog, plus an extra row of two buttons that is
     * switched on only for isroom.
     */
    public static void showTipOpenGuard(FragmentActivity activity, String title, String content, String reply, boolean cancelable, int gravity, final CommonTipPopupCallback openCallBack, final SimpleCommonTipDialogCallback callback , boolean isroom) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.dialog_openguard_tip, null);
        final TextView popTitle = (TextView) popView.findViewById(R.id.shop_car_guard_pop_title);
        final TextView popContent = (TextView) popView.findViewById(R.id.shop_car_guard_pop_content);
        final TextView popAffirm = (TextView) popView.findViewById(R.id.shop_car_guard_pop_affirm);
        final TextView popOpen = (TextView) popView.findViewById(R.id.shop_car_guard_pop_open);
        final View linearLayout = popView.findViewById(R.id.open_linear);
        final TextView popOpenVip = (TextView) popView.findViewById(R.id.shop_open_vip);
        // When isroom is false, the extra row keeps its layout visibility and its buttons get no
        // listeners.
        if(isroom){
            linearLayout.setVisibility(View.VISIBLE);
            popContent.setVisibility(View.VISIBLE);
            // These two listeners do not dismiss the dialog; openCallBack must close or replace it
            // if needed.
            if (null != openCallBack) {
                popOpenVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCallBack.onLeftCallback();
                    }
                });
                popOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCallBack.onRightCallback();
                    }
                });
            }
        }
        popTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        popContent.setText(TextUtils.isEmpty(content) ? "" : content);
        popContent.setGravity(gravity);
        // The reply label falls back to a different default here than in showTipDialog.
        popAffirm.setText(TextUtils.isEmpty(reply) ? "确定" : reply);
        final CommonDialogFrag mCheckDialog = new CommonDialogFrag();
        mCheckDialog.setContentView(popView);
        mCheckDialog.setCancelable(cancelable);
        popAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onRightCallback();
                mCheckDialog.dismiss();
            }
        });
        mCheckDialog.show(activity.getSupportFragmentManager(), "OpenGuardTip");
    }
}
