/*
 * Opens one money envelope and shows the result in a dialog. initData reads the envelope, dialog
 * type and room id from the arguments, shows the loading state and asks RedEnvelopeDialogPresenter
 * to open the envelope. The presenter answers through onAmountReceived, onNoLuck or onLoadFailed,
 * each of which restyles the same views through showResult. A failed load shows a refresh button
 * that repeats the request. The close button dismisses the dialog, and onDismiss tells the
 * listener so RedEnvelopeView can show its next envelope.
 */
package com.selterel.livecore.gift.envelope.moneyenvelope.openresult;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.livearch.fragment.dialog.MvpDialogFragment;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.utils.NumberFormatUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

public class RedEnvelopeDialog extends MvpDialogFragment<RedEnvelopeDialogPresenter> implements View.OnClickListener, RedEnvelopeDialogPresenter.RedEnvelopeDialogView {

    private ImageView closeBtn;
    private ImageView geImage;
    private TextView refreshBtn;
    private TextView mainText;
    private TextView subText;
    private View bgView;
    private EnvelopeModel envelope;
    /**
     * 0 centres the window and any other value docks it to the bottom; only 1 adds the bottom
     * offset.
     */
    private int dialogType;
    /**
     * Last result code passed to showResult.
     */
    private int result = 0;
    private RedEnvelopeDialogCallback listener;
    /**
     * Static, so the first dialog computes the size and every later dialog in the process reuses
     * it.
     */
    private static int dialogHeight = 0;
    private static int dialogWidth = 0;
    private String roomId;


    /**
     * Result codes for showResult; CANNOT_GET_ENVELOPE also serves as the loading state before a
     * reply arrives.
     */
    public static final int LOAD_COINS_FAILED = -1;
    public static final int CANNOT_GET_ENVELOPE = 0;
    public static final int ENVELOPE_OPENED = 1;
    public static final int ENVELOPE_NO_LUCK = 2;

    /**
     * Bold number font loaded from assets in initData and applied only to the opened amount.
     */
    private Typeface typeface = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_envelope_dialog;
    }

    /**
     * showResult must run before setText, because the opened style sets the main text to an empty
     * string.
     */
    @Override
    public void onAmountReceived(double coins) {
        Logger2.debug(">>>onEnvelopeOpened---content:" + coins);
        showResult(ENVELOPE_OPENED);
        String tempText = NumberFormatUtils.formatCoins(coins);
        mainText.setText(tempText);

        if (listener != null)
            listener.onReceived(coins);
    }

    public interface RedEnvelopeDialogCallback {

        void onReceived(double coins);

        void onClosed();
    }

    /**
     * Returns the background for a result and envelope level while restyling the texts. It first
     * undoes the opened style (ge image hidden, default typeface, no translation), so a retry or
     * any state change starts from neutral. Levels other than 1 and 2 keep the network background;
     * they get the shared main text only in the loading and failure cases.
     */
    private int getResultBackground(int result, int type) {
        geImage.setVisibility(View.GONE);
        mainText.setTypeface(Typeface.DEFAULT);
        mainText.setTranslationY(0);
        subText.setTranslationY(0);
        int backgroundRes = R.drawable.bg_hongbao_net;
        switch (result) {
            case CANNOT_GET_ENVELOPE:
            case LOAD_COINS_FAILED:
                // showResult has just hidden refreshBtn, so it becomes visible only for a failed
                // load; the loading state shares this branch.
                if (result == LOAD_COINS_FAILED) {
                    refreshBtn.setVisibility(View.VISIBLE);
                    refreshBtn.setBackgroundResource(getRefreshButtonRes(type));
                }
                styleText(mainText, "距离云币还差一点", 12, getResources().getColor(R.color.gift_send_bt_bg_white));
                switch (type) {
                    case 1:
                        backgroundRes = R.drawable.bg_hongbao_net;
                        styleText(refreshBtn, "点我刷新", 14, getResources().getColor(R.color.color_gift_num));
                        styleText(subText, result == LOAD_COINS_FAILED ? "没加载出来" : "加载中...", 20, getResources().getColor(R.color.color_hex_5));
                        break;
                    case 2:
                        backgroundRes = R.drawable.bg_jinbao_net;
                        styleText(refreshBtn, "点我刷新", 14, getResources().getColor(R.color.white));
                        styleText(subText, result == LOAD_COINS_FAILED ? "没加载出来" : "加载中...", 20, getResources().getColor(R.color.gift_send_bt_bg_white));
                        break;
                }
                break;

            // Any unknown result code is styled as no luck.
            case ENVELOPE_NO_LUCK:
            default:
                switch (type) {
                    case 1:
                        backgroundRes = R.drawable.bg_hongbao_none;
                        styleText(mainText, "下次手快点哦", 14, getResources().getColor(R.color.red_envelope_color));
                        styleText(subText, "手气不好没抢到", 20, getResources().getColor(R.color.red_envelope_color));
                        break;
                    case 2:
                        backgroundRes = R.drawable.bg_jinbao_none;
                        styleText(mainText, "下次手快点哦", 14, getResources().getColor(R.color.white));
                        styleText(subText, "手气不好没抢到", 20, getResources().getColor(R.color.white));
                        break;
                }
                break;

            case ENVELOPE_OPENED:
                mainText.setTypeface(typeface,Typeface.BOLD);
                Paint.FontMetrics fontMetrics = mainText.getPaint().getFontMetrics();
                Logger2.debug(">>>leading:" + fontMetrics.leading + "   descent:" + fontMetrics.descent + "   ascent:" + fontMetrics.ascent + "   padding:" + getResources().getDimensionPixelOffset(R.dimen.red_envelope_text_padding));

                // The amount and its caption are pushed down by dimension offsets. The caption
                // also adds the font leading measured after switching to the bold typeface.
                mainText.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.red_envelope_text_padding2));
                subText.setTranslationY(fontMetrics.leading + getResources().getDimensionPixelOffset(R.dimen.red_envelope_text_padding2) + getResources().getDimensionPixelOffset(R.dimen.red_envelope_text_padding));
                geImage.setVisibility(View.VISIBLE);
                switch (type) {
                    case 1:
                        geImage.setImageResource(R.drawable.img_hongbao_ge);
                        styleText(mainText, "", 60, getResources().getColor(R.color.red_envelope_color));
                        styleText(subText, "抢到云币", 15, getResources().getColor(R.color.red_envelope_color));
                        backgroundRes = R.drawable.bg_hongbao_success;
                        break;
                    case 2:
                        geImage.setImageResource(R.drawable.img_jinbao_ge);
                        styleText(mainText, "", 60, getResources().getColor(R.color.white));
                        styleText(subText, "抢到云币", 15, getResources().getColor(R.color.white));
                        backgroundRes = R.drawable.bg_jinbao_success;
                        break;
                }
                break;
        }

        return backgroundRes;
    }

    /**
     * The level defaults to 1 when no envelope was passed in.
     */
    private void showResult(int result) {
        Logger2.debug(">>>onEnvelopeOpened---result:" + result);
        int realType = 1;
        if (envelope != null) {
            realType = envelope.getLevel();
        }
        refreshBtn.setVisibility(View.GONE);
        bgView.setBackgroundResource(getResultBackground(result, realType));
        closeBtn.setImageResource(getCloseButtonRes(realType));
        this.result = result;
    }

    private void styleText(TextView textView, String str, int textSize, int color) {
        textView.setText(str);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
    }

    private int getCloseButtonRes(int type) {
        int res = R.drawable.btn_hongbao_close;
        switch (type) {
            case 1:
                res = R.drawable.btn_hongbao_close;
                break;
            case 2:
                res = R.drawable.btn_jinbao_close;
                break;
        }
        return res;
    }

    private int getRefreshButtonRes(int type) {
        int res = R.drawable.btn_jinbao_reflash;
        switch (type) {
            case 1:
                res = R.drawable.btn_jinbao_reflash;
                break;
            case 2:
                res = R.drawable.btn_hongbao_reflash;
                break;
        }
        return res;
    }

    /**
     * Does nothing for a null context or a dialog that is already visible. Only a FragmentActivity
     * context can host the dialog; any other context leads to dismiss instead.
     */
    public void showDialog(Context context) {
        if (context == null || isVisible())
            return;
        if (context instanceof FragmentActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager(), "RedEnvelopeDialog");
        } else {
            dismiss();
        }
    }

    /**
     * Runs the first open request. The presenter sends nothing for id 0, which leaves the loading
     * text in place.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            envelope = (EnvelopeModel) bundle.getSerializable("envelope");
            dialogType = bundle.getInt("dialog_type");
            roomId = bundle.getString("room_id");
        }
        typeface = Typeface.createFromAsset(getContext().getAssets(), "num_bold.ttf");

        //请求服务器获得红包
        showResult(CANNOT_GET_ENVELOPE);
        presenter.openEnvelope(roomId, envelope.getRedEnvelopeId());
    }

    @Override
    protected void initView(View view) {
        bgView = view.findViewById(R.id.redEnvelopeBg);
        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
        geImage = (ImageView) view.findViewById(R.id.geImg);
        mainText = (TextView) view.findViewById(R.id.content1);
        subText = (TextView) view.findViewById(R.id.content2);
        refreshBtn = (TextView) view.findViewById(R.id.refreshBtn);
    }

    public void setListener(RedEnvelopeDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void afterViewCreated() {
        closeBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
    }

    @Override
    protected RedEnvelopeDialogPresenter createPresenter() {
        return newPresenter();
    }

    protected RedEnvelopeDialogPresenter newPresenter() {
        return new RedEnvelopeDialogPresenter(getLifecycle(), this);
    }

    @Override
    public void onNoLuck() {
        showResult(ENVELOPE_NO_LUCK);
    }

    @Override
    public void onLoadFailed() {
        showResult(LOAD_COINS_FAILED);
    }

    /**
     * Sizes and positions the window once the dialog exists; without a window the default layout
     * stays.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() == null)
            return;
        initDialogSize();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Type 0 centres the window. Type 1 docks it to the bottom centre and lifts it by a
        // dimension offset, and other values dock it without the offset.
        lp.gravity = dialogType == 0 ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (dialogType == 1) {
            lp.y = getResources().getDimensionPixelOffset(R.dimen.red_envelope_dialog_bottom);
        }
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * The close button dismisses while allowing state loss; refresh returns to the loading state
     * and repeats the request.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeBtn) {
            dismissAllowingStateLoss();
        } else if (id == R.id.refreshBtn) {
            showResult(CANNOT_GET_ENVELOPE);
            presenter.openEnvelope(roomId, envelope.getRedEnvelopeId());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancellable, so back and outside taps do not close it; the close button is the way
        // out.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RedEnvelopeDialog);
    }

    /**
     * Fires on every dismissal, whatever the result, so RedEnvelopeView resumes its queue.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onClosed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化Dialog的尺寸，如果按照默认尺寸显示超过最大值则按比例缩小以达到适配屏幕的目的
     */
    private void initDialogSize() {
        // Runs once per process. The limit is 85% of the shorter screen side, so rotation does not
        // change it. Example: a 1200 x 900 px design on a 1080 x 1920 screen gives a limit of 918
        // and a ratio of 0.765, ending at about 918 x 688 after int truncation.
        if (dialogHeight <= 0 || dialogWidth <= 0) {
            float radio = 0.85f;
            float maxHeight = Math.min(ScreenUtil2.getInstance().getScreenWidth(), ScreenUtil2.getInstance().getScreenHeight()) * radio;
            dialogHeight = getResources().getDimensionPixelOffset(R.dimen.red_envelope_dialog_height);
            dialogWidth = getResources().getDimensionPixelOffset(R.dimen.red_envelope_dialog_width);
            Logger2.debug(">>>initSize---dHeight:" + dialogHeight + "   realMaxHeight:" + maxHeight);
            if (dialogHeight > maxHeight) {
                float sizeRadio = maxHeight / (float) dialogHeight;
                // Both sides scale by the same ratio to keep the aspect; the compound assignment
                // truncates the float product to int.
                dialogHeight *= sizeRadio;
                dialogWidth *= sizeRadio;
            }
        }
    }

}
