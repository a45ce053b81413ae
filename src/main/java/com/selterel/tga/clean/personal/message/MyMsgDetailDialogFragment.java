/*
 * Shows one message's title, receive time and content in a frameless dialog sized to the full
 * screen width and 80% of the screen height, anchored to the bottom. The message arrives as a
 * Serializable argument under "data", is read in onCreate and rendered in initData, where
 * fillLinks swaps each URL span in the content for a UrlClickableSpan and registers this dialog as
 * its listener. A link tap reaches onStarClick, which checks connectivity, shows a progress
 * indicator and hands the domain to the presenter's searchRoomByDomain. Most of the MyMessageView
 * callbacks are empty here.
 */
package com.selterel.tga.clean.personal.message;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.log.Logger2;

import java.util.List;

import javax.inject.Inject;

public class MyMsgDetailDialogFragment extends DaggerDialogFragment<FragmentInjector> implements MessagePresenter.MyMessageView, UrlClickableSpan.OnStarLinkClickListener {
    /**
     * Null until onCreate, and stays null when no arguments were set.
     */
    PushMessageEntity message;
    @Inject
    MessagePresenter presenter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;


    /**
     * Turns off the base class's full-screen mode and drops the frame before the dialog is
     * created.
     */
    public MyMsgDetailDialogFragment() {
        mIsFullScreen = false;
        setStyle(STYLE_NO_FRAME, R.style.msg);
    }

    /**
     * Passing the message through arguments rather than a field lets it come back when the system
     * recreates the fragment.
     */
    public static MyMsgDetailDialogFragment newInstance(PushMessageEntity message) {

        MyMsgDetailDialogFragment fragment = new MyMsgDetailDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("data", message);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.my_intation_msg__detail_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Skips rendering when any of the three views is not bound.
        if (tvTitle == null || tvTime == null || tvContent == null) return;
        tvTitle.setText(message.getTitle());
        // The receive date is in seconds and multiplied into milliseconds for formatTime; the long
        // literal keeps the product in long arithmetic.
        tvTime.setText(getString(R.string.my_instation_time_txt,presenter.formatTime(message.getReceiveDate() * 1000L)));
        tvContent.setText(message.getContent());
        // Must follow setText, because fillLinks reads the link spans back from the text view.
        fillLinks();

    }

    @Override
    public void initInject() {
        initCommon().inject(this);
    }


    @OnClick(R.id.backImageView)
    public void onClick() {
        dismiss();
    }

    /**
     * When the content is Spannable, it is rebuilt: the text is copied, all spans are stripped,
     * and a UrlClickableSpan carrying the URL and the message title is put over each former URL
     * span's range. Plain non-spannable text is left untouched and so gets no links.
     */
    private void fillLinks() {
        if (message == null) return;
        CharSequence sequence = tvContent.getText();
        if (sequence instanceof Spannable) {
            int end = sequence.length();
            Spannable spann = (Spannable) tvContent.getText();
            URLSpan[] urlSpans = spann.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
            // This clears every span, not only links, so any other styling in the content is
            // dropped.
            ssb.clearSpans();
            for (URLSpan url : urlSpans) {
                UrlClickableSpan myURLSpan = new UrlClickableSpan();
                myURLSpan.setUrl(url.getURL());
                myURLSpan.setTitle(message.getTitle());
                myURLSpan.setStarLinkListener(this);
                // EXCLUSIVE_INCLUSIVE lets text inserted right after a link join the span, but not
                // text inserted before it.
                ssb.setSpan(myURLSpan, spann.getSpanStart(url), spann.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvContent.setText(ssb);
        }
    }


    @Override
    public void deleteMessage(int position) {

    }

    @Override
    public void onUnreadCount(long unreadCount) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        adjustDialogSize();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStarClick(String domain) {
        boolean isNetBreak = !RxNetUtil.with(getContext()).isConnected();
        if (isNetBreak) {
            DialogHelper.showToastText(getString(R.string.net_error));
            return;
        }
        DialogHelper.showProgress(getContext(), getString(R.string.start_enter_room_tps), true);
        presenter.searchRoomByDomain(domain);
    }

    @Override
    public void addFootView() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int heightPixels = getResources().getDisplayMetrics().heightPixels;// 高
        int widthPixels = getResources().getDisplayMetrics().widthPixels;// 宽
        Logger2.info("w & h: " + newConfig.orientation + " widthPixels:" + widthPixels + " heightPixels:" + heightPixels);
        // Adding 0.5 before truncation rounds to the nearest pixel: a 1001-pixel height gives
        // 800.8 + 0.5 = 801.3, stored as 801.
        int h = (int) (heightPixels * 0.8f + 0.5f);// 转成int像素
        int w = widthPixels;
        // Rotation changes the metrics, so the window is resized to the new width and 80% of the
        // new height; with no dialog or window yet, nothing is applied.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(w, h);
        }
        Logger2.info("onConfigurationChanged: " + newConfig.orientation + " w:" + w + " h:" + h);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializable returns null if the "data" key is absent, leaving message null.
        if (getArguments() != null)
            message = (PushMessageEntity) getArguments().getSerializable("data");
    }

    /**
     * Sets bottom-centred placement, the bottom dialog animation style and the 80%-height size on
     * the window, then the same size as minimums on the root view.
     */
    private void adjustDialogSize() {
        int h = (int) (getResources().getDisplayMetrics().heightPixels * 0.8f + 0.5f);// 转成int像素
        int w = getResources().getDisplayMetrics().widthPixels;
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setWindowAnimations(R.style.bottom_dialog_anim_style);
            getDialog().getWindow().setLayout(w, h);
        }

        // The minimums keep the content at least window-sized even if its layout asks for less.
        if (getView() != null) {
            getView().setMinimumWidth(w);
            getView().setMinimumHeight(h);
        }
    }

    @Override
    public void showList(List<PushMessageEntity> data, boolean loadMore) {

    }

    @Override
    public void showListError(List<PushMessageEntity> data, Throwable e, boolean load) {

    }

    @Override
    public void showLoading(boolean pull) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoadingState(boolean show) {

    }

    @Override
    public int getPageSize() {
        return 0;
    }
}
