/*
 * Builds the player's error overlays. getErrorType folds a numeric code into a small category
 * number, and showErrorViewWithMargin uses that category to pick the message, icon and buttons of
 * player_errorview before appending it to the container; showErrorView is the same call without
 * the extra margin. showCarrierErrorView fills a separate carrier-SDK layout from a ConfirmStatus,
 * either embedding the status's own view or showing its tip text.
 */
package com.zalnera.androidphone.ui.videoplayer.error;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;

public class ErrorViews {

    /**
     * 根据错误码获取错误类别
     *
     * @param err 错误码
     * @return 错误类别
     */
    public static int getErrorType(int err) {
        // Checks run top to bottom and the first match wins, so this text-prefix test catches 460
        // and every longer code starting with those digits, e.g. 4601 or 46012, before any range
        // check; a negative code never matches because its text starts with a minus sign.
        if (("" + err).startsWith("460")) {
            return 7;
        }
        if (461 == err) {
            return 6;
        }
        if(473 == err){
            return 0;
        }
        if (err >= 410 && err < 420) {
            if (412 == err ||  411 == err) {
                return 5;
            }
            if (416 == err || 410 == err) {
                return 4;
            }
            if (415 == err){
                return 8;
            }
            return 7;
        }
        if (err >= 420 && err < 430) {
            if (421 == err || 422 == err) {
                return 5;
            }
            return 7;
        }
        if (err >= 430 && err < 440) {
            return 7;
        }
        // The four highest int values lead to categories 10, 9, 11 and 12, which
        // showErrorViewWithMargin renders as mobile-data notices rather than failure messages.
        if (Integer.MAX_VALUE == err) {
            return 10;
        }
        if (Integer.MAX_VALUE - 1 == err) {
            return 9;
        }

        if(Integer.MAX_VALUE - 2 == err){
            return 11;
        }

        if(Integer.MAX_VALUE - 3 == err){
            return 12;
        }

        // Except 4301–4304, each four-digit block singles out one code for 5 and one for 6 and
        // sends the rest to 7, e.g. 4123 gives 7 and 4225 gives 6.
        if (err >= 4121 && err <= 4124) {
            if (4121 == err) {
                return 5;
            }
            if (4122 == err) {
                return 6;
            }
            return 7;
        }
        if (err >= 4222 && err <= 4226) {
            if (4222 == err) {
                return 5;
            }
            if (4225 == err) {
                return 6;
            }
            return 7;
        }
        if (err >= 4301 && err <= 4304) {
            return 7;
        }
        if (err >= 4322 && err <= 4326) {
            if (4322 == err) {
                return 5;
            }
            if (4325 == err) {
                return 6;
            }
            return 7;
        }
        if (err >= 4721 && err <= 4726) {
            if (4722 == err) {
                return 5;
            }
            if (4725 == err) {
                return 6;
            }
            return 7;
        }
        if(475 == err){
            return 2;
        }
        // 200–209 share category 4 with 410 and 416, and 210/211 share 8 with 415; anything
        // unmatched, including 0 and negatives, falls through to 0.
        if (200 <= err && err <= 209) {
            return 4;
        }
        if (210 == err || 211 == err) {
            return 8;
        }
        return 0;
    }

    /**
     * Passes needMargin as false, so this path never adds the extra top margin.
     */
    public static void showErrorView(ViewGroup content, int err,
                                     Context context,
                                     View.OnClickListener replayListener,final View.OnClickListener openUnicomListener,
                                     View.OnClickListener backListener, boolean showBack){
        showErrorViewWithMargin(content,err,context,replayListener,openUnicomListener,backListener,showBack,false);
    }

    public static void showErrorViewWithMargin(ViewGroup content, int err,
                                     Context context,
                                     View.OnClickListener replayListener
                                    ,final View.OnClickListener openUnicomListener,
                                     View.OnClickListener backListener, boolean showBack,boolean needMargin) {
        if(null == content){
            LogUtils.error("ERROR CONTENT IS NULL!!");
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        int errorType = getErrorType(err);
        // Inflated against content without attaching, so the root gets layout params of content's
        // type; it is attached only at the end, once every child is set. Each call adds a new
        // view, and nothing here removes an earlier one.
        final View errorView = mInflater.inflate(R.layout.player_errorview, content, false);
        TextView textView = (TextView) errorView.findViewById(R.id.text);
        final TextView replyButton = (TextView) errorView.findViewById(R.id.btn);
        TextView btn2 = (TextView) errorView.findViewById(R.id.btn2);
        ImageView errorIcon = (ImageView) errorView.findViewById(R.id.icon);
        TextView errorTextView = (TextView) errorView
                .findViewById(R.id.error_text);
        errorView.findViewById(R.id.error_back).setOnClickListener(backListener);
        // The back button always gets backListener but is hidden when showBack is false; only then
        // can needMargin push error_text 70 dp down. The cast requires error_text's parent to be a
        // RelativeLayout, and the params are changed in place, which takes effect at first layout
        // because the view is not yet attached.
        if(!showBack) {
            errorView.findViewById(R.id.error_back).setVisibility(View.GONE);
            if(needMargin){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorTextView.getLayoutParams();
                params.topMargin = DisplayUtil.dip2px(context,70);
            }
        }
        // The raw code is always shown and logged, then hidden for categories 9, 10 and 11;
        // category 12 keeps it visible.
        errorTextView.setText("错误码："+err);
        LogUtils.error("player_error_showing:" + err);
        if(errorType == 10 || errorType == 9 || errorType == 11) {
            errorTextView.setVisibility(View.GONE);
        }
        // Each branch sets the message and icon for one category; a category with no branch, such
        // as the fallback 0, leaves the text and icon the layout defines.
        if (errorType == 3) {
            textView.setText("视频解析错误，请检查网络");
            errorIcon.setImageResource(R.drawable.error_net_ico);
        } else if (errorType == 5) {
            textView.setText("您的网络不稳定");
            errorIcon.setImageResource(R.drawable.error_net_ico);
        } else if (errorType == 6) {
            textView.setText("网络未连接，请检查网络状态");
            errorIcon.setImageResource(R.drawable.error_net_ico);
        } else if (errorType == 4) {
            textView.setText("抱歉，该视频已下线");
            errorIcon.setImageResource(R.drawable.err_video_ico);
        } else if (errorType == 3) {
            textView.setText("抱歉，该视频暂时无法播放");
            errorIcon.setImageResource(R.drawable.err_video_ico);
        }else if (errorType == 7) {
            textView.setText("抱歉，该视频暂时无法播放");
            errorIcon.setImageResource(R.drawable.err_video_ico);
        } else if (errorType == 1) {
            textView.setText("由于您暂未订购<联通流量包月>无法请求到视频");
            errorIcon.setImageResource(R.drawable.err_unicom_ico);
        } else if (errorType == 2) {
            textView.setText("您的<联通包月流量>暂时用完啦，请咨询联通客服10010");
            errorIcon.setImageResource(R.drawable.err_unicom_ico);
        } else if(errorType == 8){
            textView.setText("视频跑到火星上去啦");
            errorIcon.setImageResource(R.drawable.err_video_ico);
        } else if (errorType == 10) {
            textView.setText("您正在使用手机流量观看视频");
            errorIcon.setVisibility(View.GONE);
            replyButton.setText("继续播放");
            btn2.setText("免流量播放");
            btn2.setVisibility(View.VISIBLE);
            btn2.setOnClickListener(openUnicomListener);
        } else if(errorType == 9){
            textView.setText("您正在使用手机流量观看视频");
            replyButton.setText("继续播放");
            errorIcon.setVisibility(View.GONE);
        } else if(errorType == 12){
            if(NetworkUtils.isTelecomNet(context)) {
                textView.setText(context.getString(R.string.telecpm_user_player));
                btn2.setText("免流量播放");
                btn2.setVisibility(View.VISIBLE);
                btn2.setOnClickListener(openUnicomListener);
            }
            replyButton.setText("继续播放");
            errorIcon.setVisibility(View.GONE);
        } else if(errorType == 11){
            if(NetworkUtils.isTelecomNet(context))
                textView.setText(context.getString(R.string.telecom_virtual_player));
            else
                textView.setText("您即将观看的视频非Acme提供，无法享受视频流量包月服务");
            errorIcon.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
        }
        // Set after the branches for every category, so the main button reports to replayListener
        // whatever label it shows.
        replyButton.setOnClickListener(replayListener);
        content.addView(errorView);
    }

    /**
     * 显示运营商鉴权状态信息
     */
    public static void showCarrierErrorView(ViewGroup content,
                                            ConfirmStatus status,
                                            String backgroundShade,
                                            View.OnClickListener backListener,
                                            boolean showBack){
        if(null == content || null == status){
            LogUtils.error("ERROR status IS NULL!!" + status);
            return;
        }
        // With attachToRoot true the inflater returns content itself, not the new layout, so the
        // lookups below search the whole container and could match an earlier child with the same
        // id.
        View errorView = LayoutInflater.from(content.getContext()).inflate(R.layout.player_errorview_carrier_sdk, content, true);
        errorView.findViewById(R.id.error_back).setOnClickListener(backListener);
        if(!showBack)
            errorView.findViewById(R.id.error_back).setVisibility(View.GONE);
        AsyncImageView backgroundImageView = (AsyncImageView) errorView.findViewById(R.id.background_iv);
        backgroundImageView.setImageUrl(backgroundShade, R.drawable.player_view_bg2);
        // A ShowViewStatus supplies its own view, which fills error_container in both dimensions
        // (-1 is MATCH_PARENT); a ConfirmStopStatus reveals error_msg_layout with its tip text;
        // any other status gets only the background and back button.
        if(status instanceof ShowViewStatus){
            View view = ((ShowViewStatus) status).getPlayView();
            if (view != null) {
                ((FrameLayout)errorView.findViewById(R.id.error_container)).addView(view, -1, -1);
            }
        } else if(status instanceof ConfirmStopStatus){
            View msgLayout = errorView.findViewById(R.id.error_msg_layout);
            msgLayout.setVisibility(View.VISIBLE);
            ((TextView)msgLayout.findViewById(R.id.msg_text)).setText(status.getTipText());
        }
    }
}
