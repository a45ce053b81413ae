/*
 * Implements a subscribe/follow button whose state lives in an injected SubscribePresenter. The
 * view renders whatever the presenter reports through SubscribeView callbacks. XML attributes
 * supply the layout resource, the subscribed and unsubscribed texts, and whether the text view or
 * the first child takes clicks. Clicks are throttled to one per second and call switchSubRoom.
 * updateSubscribeState sets the selected state and text, notifies the listener, and writes the
 * state back to the presenter. setSubInfo pushes a whole SubInfo in a fixed order.
 */
package com.selterel.tga.clean.view.subscribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class SubscribeBtn extends DaggerRelativeLayout<ViewInjector, SubscribePresenter.SubscribeView, SubscribePresenter> implements SubscribePresenter.SubscribeView {



    public SubscribeBtn(Context context) {
        super(context);
    }

    public SubscribeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscribeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public
    ViewInjector createComponent(@NonNull LayoutComponent mainComponent) {
        // Creating the component also injects presenter and subscribeService into this view,
        // through createPresenter.
        return createPresenter(mainComponent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        View clickTarget = null;
        // With clickSubText the text view takes clicks, and no listener is attached if the layout
        // lacks tv_sub_txt. Otherwise the first child takes clicks, or the button itself when it
        // has no children.
        if (clickSubText) {
            clickTarget = subTextView;
        } else {
            clickTarget = getChildCount() == 0 ? SubscribeBtn.this : getChildAt(0);
        }
        if (clickTarget != null) {
            // Only the first click in each one-second window passes, which stops rapid double
            // toggles.
            RxView.clicks(clickTarget)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            presenter.switchSubRoom();
                        }
                    });
        }
    }


    public interface OnSubChangeListener {
        void onSubChanged(View v, boolean isSubed, boolean initActive);
    }

    /**
     * A subcount of -1 means the absolute count is unknown, so it is derived from the presenter's
     * stored count plus the change. For example, a stored 10 with changecount 1 gives 11. If no
     * change or no info is available, -1 reaches setSubCount and is ignored.
     */
    public void updateSubCount(int subcount,int changecount) {
        SubInfo info = presenter.getSubInfo();
        if(subcount == -1 && changecount != 0 && info != null){
            subcount = changecount + info.getSubCount();
        }
        setSubCount(subcount);
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);
        // The TypedArray is recycled at the end of this method and must not be read afterwards.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubscirbeButton);
        // Defaults to 0 when the attribute is missing; getLayout returns this value.
        layoutRes = ta.getResourceId(R.styleable.SubscirbeButton_sub_btn_layout, 0);
        subText = ta.getString(R.styleable.SubscirbeButton_sub_btn_subtxt);
        clickSubText = ta.getBoolean(R.styleable.SubscirbeButton_sub_btn_clickSubText, false);
        // A missing or empty attribute falls back to a string resource, for both texts.
        if (TextUtils.isEmpty(subText)) {
            subText = getResources().getString(R.string.btn_text_subecribe);
        }
        unsubText = ta.getString(R.styleable.SubscirbeButton_sub_btn_unSubtxt);
        if (TextUtils.isEmpty(unsubText)) {
            unsubText = getResources().getString(R.string.btn_text_already_subecribed);
        }
        ta.recycle();
    }

    @Inject
    SubscribePresenter presenter;

    @Inject
    AppNavigator subscribeService;

    private String subText;

    private String unsubText;

    private TextView subTextView;

    private TextView countView;

    private int layoutRes;

    private boolean clickSubText;

    private OnSubChangeListener onSubChangeListener;

    /**
     * Follow-status labels indexed by status: 0 is follow, 1 is followed, 2 is mutual follow.
     */
    private String[] statusTexts = {"关注", "已关注", "互相关注"};
    /**
     * Off by default. When on, a status label in range replaces the subscribe or unsubscribe text.
     */
    private boolean openStatusText = false;

    @Override
    public void showMessage(String text) {
        DialogHelper.showToastMessage(getContext(), text);
    }

    public void setNotifyEnabled(boolean isNotifyAble) {
        // presenter is null until injection has run, so this call is ignored before then.
        if (presenter != null) {
            presenter.setAutoUnsubscribe(isNotifyAble);
        }
    }

    /**
     * @param isSubed 是否订阅
     * @param status 关注状态
     */
    @Override
    public void updateSubscribeState(boolean initActive, boolean isSubed, int status) {
        Logger2.debug("setSubscribe");
        if (isSubed) {
            SubscribeBtn.this.setSelected(true);
            subTextView.setText(unsubText);
            subTextView.setSelected(true);
        } else {
            SubscribeBtn.this.setSelected(false);
            subTextView.setSelected(false);
            subTextView.setText(subText);
        }
        // The range check guards the array index; an out-of-range status keeps the subscribe or
        // unsubscribe text.
        if (openStatusText && status >= 0 && status < 3) {
            subTextView.setText(statusTexts[status]);
        }
        if (onSubChangeListener != null) {
            onSubChangeListener.onSubChanged(SubscribeBtn.this, isSubed, initActive);
        }
        // The presenter learns the shown state last, after the listener, so its hasSub matches the
        // display.
        presenter.setHasSub(isSubed);
    }

    @NonNull
    public ViewInjector createPresenter(@NonNull LayoutComponent mainComponent) {
        ViewInjector injector = mainComponent.viewInjector();
        injector.inject(this);
        return injector;
    }

    @Override
    public SubscribePresenter init() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return layoutRes;
    }

    //---------------------------------api method-------------------------------------//

    public SubInfo getSubInfo() {
        return presenter.getSubInfo();
    }

    public SubscribePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoginRequired() {
        subscribeService.gotoLogin(getContext(), true);
    }

    public void resetState() {
        // Resets the count to 0 and shows the unsubscribed state with status 0 before the
        // presenter resets its own data.
        setSubCount(0);
        updateSubscribeState(false, false, 0);
        presenter.reset();
    }

    @Override
    protected void initViews() {
        super.initViews();
        subTextView = (TextView)findViewById(R.id.tv_sub_txt);
        countView = (TextView)findViewById(R.id.tv_sub_count);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the same two views again and attaches the click listener once inflation is
        // complete.
        subTextView = (TextView)findViewById(R.id.tv_sub_txt);
        countView = (TextView)findViewById(R.id.tv_sub_count);
        initListener();
    }

    public void setAliaName(String aliasName) {
        presenter.setPendingAction(aliasName);
    }

    public void setFollowStatus(int status) {
        presenter.setFollowStatus(status);
    }


    public void setOnSubChangeListener(OnSubChangeListener onSubChangeListener) {
        this.onSubChangeListener = onSubChangeListener;
    }

    public void setOpenStatusText(boolean openStatusText) {
        this.openStatusText = openStatusText;
    }

    public void setReportTag(String reportTag) {
        presenter.setSourceTag(reportTag);
    }

    public void setRoomId(String roomId) {
        presenter.setRoomId(roomId);
    }

    @Override
    public void setSubCount(int subCount) {
        // Negative counts, including the -1 sentinel, are ignored, leaving both the presenter and
        // the text unchanged.
        if (subCount >= 0) {
            presenter.setSubCount(subCount);
            if (countView != null) {
                String text = NumberUtil.formatCount(subCount);
                countView.setText(text);
            }

        }
    }

    public void setSubInfo(SubInfo info) {
        // Ids and follow status are set before the count and state. The count update reads the
        // presenter's SubInfo, and info must not be null.
        setUserId(info.getUserId());
        setRoomId(info.getRoomId());
        setFollowStatus(info.getFollowStatus());
        updateSubCount(info.getSubCount(),info.getChangedCount());
        updateSubscribeState(false, info.isHasSub(), info.getFollowStatus());
    }

    public void setSubSuccessText(String text) {
        if (presenter != null) {
            presenter.setSuccessMessage(text);
        }
    }

    public void setUserId(int userId) {
        presenter.setUserId(userId);
    }
}
