/*
 * Builds the carrier-operator prompts a player shows: an inflated overlay view, a free-data
 * explanation dialog, and a choice dialog with up to three buttons. Each method takes a
 * ConfirmStatus or plain strings plus an icon resource and a title. It copies the status's tip
 * text and ConfirmChoice titles and click actions onto widgets, so clicks go straight to the
 * actions the caller supplied. The overlay is returned for the caller to attach. Both dialogs are
 * shown here, and only when the context is an Activity that is not finishing. The private
 * highlight helper supplies the styled prompt text for the free-data dialog.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.ui.CarrierStandardDialog;
import com.zalnera.sdk.carrieroperator.ui.CommonWebActivity;
import com.zalnera.sdk.carrieroperator.ui.ScaledDialog;

/**
 * Channel相关的工具类
 */
public class ChannelUtils {
    /**
     * Joins the three strings and marks the middle one in red and bold. For example, with head of
     * length 3 and highlight of length 4, the red bold range is 3 to 7. None of the strings may be
     * null.
     */
    private static SpannableStringBuilder buildHighlightText(String head, String highlight, String tail, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(head);
        ssb.append(highlight);
        ssb.append(tail);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.standard_dialog_content_text));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.standard_dialog_red_text));
        StyleSpan spanS = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(span1, 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(span2, head.length(), head.length() + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(span1, head.length() + highlight.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold uses the same start and end as the red span, so both styles cover exactly the
        // highlighted string.
        ssb.setSpan(spanS, head.length(), head.length() + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 创建一个遮罩在播放器上面的view
     */
    public static View createChoiceView(final Context context, ConfirmStatus confirmStatus, int iconRes, String operatorTitle) {
        // Stays null, and is returned as null, when the context or the status is missing, so
        // callers must check before attaching the view.
        View playerView = null;
        if (context != null && confirmStatus != null) {
            // Inflated without a parent, so the root's layout params take effect only once the
            // caller adds the view to a container.
            playerView = LayoutInflater.from(context).inflate(R.layout.carrier_view_player, null);
            ImageView logo = (ImageView) playerView.findViewById(R.id.carrier_player_logo);//运营商logo小图标
            TextView operator = (TextView) playerView.findViewById(R.id.carrier_player_operator);//运营商标题
            TextView content = (TextView) playerView.findViewById(R.id.carrier_player_content); //运营商提示内容
            TextView order = (TextView) playerView.findViewById(R.id.carrier_player_order);//运营商提示内容2

            LinearLayout ll1 = (LinearLayout) playerView.findViewById(R.id.carrier_player_ll1); //播放按钮ll
            ImageView ivPlay = (ImageView) playerView.findViewById(R.id.carrier_player_iv1);   //播放按钮iv
            TextView btn1 = (TextView) playerView.findViewById(R.id.carrier_player_btn1);      //播放按钮1
            TextView btn2 = (TextView) playerView.findViewById(R.id.carrier_player_btn2);      //播放按钮2
            View tips = playerView.findViewById(R.id.carrier_player_tips);      //常见问题按钮
            // The help link is wired before the status is inspected, so it works for every status
            // type.
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", "http://vip.example/operator_h5/question/"); //跳转到常见问题页面
                    // Starting an activity from a non-Activity context, such as the application
                    // context, requires FLAG_ACTIVITY_NEW_TASK, or the system throws.
                    if (!(context instanceof Activity)) { //如果不是Activity则需要增加FLasg
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });

            // A zero icon id hides the logo with INVISIBLE, which keeps its space. An empty title
            // below uses GONE instead and gives up its space.
            if (iconRes == 0) {
                logo.setVisibility(View.INVISIBLE);
            } else {
                logo.setImageResource(iconRes);
            }
            if (TextUtils.isEmpty(operatorTitle)) {
                operator.setVisibility(View.GONE);
            } else {
                operator.setText(operatorTitle);
            }

            content.setText(confirmStatus.getTipText());

            // Only a ConfirmChoiceStatus gets buttons. Its choices array must have at least one
            // entry, because index 0 is read unconditionally.
            if (confirmStatus instanceof ConfirmChoiceStatus) {
                ConfirmChoiceStatus.ConfirmChoice[] choices = ((ConfirmChoiceStatus) confirmStatus).getChoices();
                // With a single choice, the play row is used only when the title equals the fixed
                // play title. Any other title goes on the second button, and the play row is
                // hidden.
                if (choices.length == 1) {
                    String choice1Title = choices[0].getTitle();
                    if (!TextUtils.isEmpty(choice1Title) && "继续播放".equals(choice1Title)) {
                        ll1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                        btn1.setText(choices[0].getTitle());
                        ll1.setOnClickListener(choices[0].getAction());
                    } else {
                        ll1.setVisibility(View.GONE);
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText(choices[0].getTitle());
                        btn2.setOnClickListener(choices[0].getAction());
                    }
                } else {
                    // With two or more choices, the first goes on the play row and the last on the
                    // second button, so with three choices choices[1] is not shown. The play icon
                    // is hidden when the first title is non-empty and differs from the play title.
                    String choice1Title = choices[0].getTitle();
                    if (!TextUtils.isEmpty(choice1Title) && !"继续播放".equals(choice1Title)) {
                        ivPlay.setVisibility(View.GONE);
                    }
                    btn1.setText(choices[0].getTitle());
                    ll1.setOnClickListener(choices[0].getAction());
                    btn2.setText(choices[choices.length - 1].getTitle());
                    btn2.setOnClickListener(choices[choices.length - 1].getAction());
                }

                // The optional second message becomes a clickable line under the content. When it
                // is null, the order view keeps its layout-defined visibility.
                ConfirmChoiceStatus.ConfirmChoice order2 = ((ConfirmChoiceStatus) confirmStatus).getMsg2();
                if (order2 != null) {
                    order.setVisibility(View.VISIBLE);
                    order.setText(order2.getTitle());
                    order.setOnClickListener(order2.getAction());
                }
            } else {
                // Other status types show only the tip text, with both buttons hidden.
                ll1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
            }
        } else {
            CarrierLog.logError("ERROR status IS NULL!!" + confirmStatus);
        }
        return playerView;
    }

    /**
     * 创建一个免流量对话框
     */
    public static void showPromptDialog(final Context context, int iconRes, String title, int dialogType) {
        // Nothing is shown for a null or non-Activity context or for a finishing Activity, because
        // a dialog needs a live Activity window to attach to.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            String freeWatchLoad = context.getString(R.string.free_watch_load);
            String freeWatch = context.getString(R.string.free_watch);
            String freeNotInclude = context.getString(R.string.free_not_include);
            String belows = context.getString(R.string.belows);

            ScaledDialog.Builder builder = new ScaledDialog.Builder(context);
            // dialogType 0 selects the load wording and one set of four items. Any other value
            // selects the alternate wording and item set. The last two items are the same in both
            // sets.
            if (dialogType == 0) {
                builder.setPrompt(iconRes, title, buildHighlightText(freeWatchLoad, freeNotInclude, belows, context));
                builder.setFirstItem(R.drawable.carrier_dialog_game_icon, context.getString(R.string.game_live));
                builder.setSecondItem(R.drawable.carrier_dialog_live_icon, context.getString(R.string.beauty_live));
                builder.setThirdItem(R.drawable.carrier_dialog_external_icon, context.getString(R.string.external_video));
                builder.setFourthItem(R.drawable.carrier_dialog_barrage_icon, context.getString(R.string.persistent_connection));
            } else {
                builder.setPrompt(iconRes, title, buildHighlightText(freeWatch, freeNotInclude, belows, context));
                builder.setFirstItem(R.drawable.carrier_dialog_video_icon, context.getString(R.string.game_beauty_live));
                builder.setSecondItem(R.drawable.carrier_dialog_download_icon, context.getString(R.string.video_download));
                builder.setThirdItem(R.drawable.carrier_dialog_external_icon, context.getString(R.string.external_video));
                builder.setFourthItem(R.drawable.carrier_dialog_barrage_icon, context.getString(R.string.persistent_connection));
            }
            // The dialog is created from all the setter calls above and shown at once. No
            // reference is kept, so it cannot be dismissed from here.
            builder.create().show();
        }
    }

    /**
     * 创建一个选择型弹框dialog1
     */
    public static void showChoiceDialog(final Context context, ConfirmStatus confirmStatus, int iconRes, String operatorTitle, final StatusCallback callback) {
        // Requires a live Activity and a ConfirmChoiceStatus; any other status does nothing. The
        // choices array must not be empty, because choices[0] is read directly.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && confirmStatus != null && confirmStatus instanceof ConfirmChoiceStatus) {
            ConfirmChoiceStatus.ConfirmChoice[] choices = ((ConfirmChoiceStatus) confirmStatus).getChoices();

            CarrierStandardDialog.Builder builder = new CarrierStandardDialog.Builder(context);
            builder.setTitle(iconRes, operatorTitle, confirmStatus.getTipText());

            ConfirmChoiceStatus.ConfirmChoice choice1 = choices[0];
            // isDifferentColor selects the btn2 text color instead of the default btn1 color, and
            // the same rule is repeated for each button below.
            builder.setFirstBtn(choice1.getTitle(), choice1.getAction(), choice1.isDifferentColor ?
                    context.getResources().getColor(R.color.standard_dialog_btn2_text) :
                    context.getResources().getColor(R.color.standard_dialog_btn1_text));

            // The second button needs at least two choices, while the third is set only when there
            // are exactly three.
            if (choices.length >= 2) {
                ConfirmChoiceStatus.ConfirmChoice choice2 = choices[1];
                builder.setSecondBtn(choice2.getTitle(), choice2.getAction(), choice2.isDifferentColor ?
                        context.getResources().getColor(R.color.standard_dialog_btn2_text) :
                        context.getResources().getColor(R.color.standard_dialog_btn1_text));
            }

            if (choices.length == 3) {
                ConfirmChoiceStatus.ConfirmChoice choice3 = choices[2];
                builder.setThirdBtn(choice3.getTitle(), choice3.getAction(), choice3.isDifferentColor ?
                        context.getResources().getColor(R.color.standard_dialog_btn2_text) :
                        context.getResources().getColor(R.color.standard_dialog_btn1_text));
            }

            // The callback is handed to the builder before build(). If build() returns null,
            // nothing is shown.
            builder.setCallback(callback);
            CarrierStandardDialog dialog = builder.build();
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
