/*
 * Renders the header of a live program from a LiveDetailEntity in one of three modes chosen by the
 * control value given to bindData: 0 is an upcoming program with a booking toggle, 1 is a
 * members-only prompt whose title tap goes to the LiveDetailCallback set through
 * setLiveCateClickListener, and any other value is an ended program. initView inflates the layout
 * and caches the child views. The login, booking and title click handlers are attached only in
 * bindData, so it must run after construction. A login strip is shown only to logged-out users,
 * and a successful login through the PermissionRequester service or UserInfoHelper hides it.
 * Booking state is read from and written to AppointmentManager, and each successful change is
 * posted on RxBus under tag_my_appointment_change.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;
import com.mivaro.support.util.LiveDetailTracker;

import java.util.Date;

public class LiveProgramHeaderView extends LinearLayout implements View.OnClickListener {
    private TextView infoText;
    private LinearLayout loginLayout;
    private TextView bookLiveText;
    private TextView programTitle;
    /**
     * Kept from the constructor because every tracking, appointment and login call below needs it,
     * and login also needs it to be an AppCompatActivity.
     */
    private Context context;
    private TextView loginText;
    /**
     * Receives the title tap in members-only mode. It may be null, and then that tap does nothing.
     */
    private LiveDetailCallback cateClickListener;

    public LiveProgramHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public LiveProgramHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveProgramHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. Inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, which lets the findViewById calls below find them.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.live_program_header_view, this, true);
        setBackgroundResource(R.color.transparent);
        infoText = (TextView) findViewById(R.id.tv_info);
        loginLayout = (LinearLayout) findViewById(R.id.ll_go_login);

        bookLiveText = (TextView) findViewById(R.id.tv_book_live);
        programTitle = (TextView) findViewById(R.id.program_title);
        loginText = (TextView) findViewById(R.id.tv_now_login);
    }

    /**
     * Returns at once for a null entity. Views are never reset here, so each mode changes only the
     * properties it sets itself; for example, the INVISIBLE info line and the grey button text of
     * the ended mode stay if the view is later bound in another mode.
     */
    public void bindData(final LiveDetailEntity entity, int control) {
        if (entity == null) {
            return;
        }
        // Login state is read at bind time. After a successful login started from this strip, the
        // onSuccess callback hides it.
        if (UserManager.isLoggedIn()) {
            loginLayout.setVisibility(GONE);
        } else {
            loginLayout.setVisibility(VISIBLE);
            loginText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionRequester iLoginService = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                    // Login can only be requested from an AppCompatActivity. A missing service or
                    // any other Context makes the tap a no-op, and in that case no tracking event
                    // is sent either.
                    if (iLoginService == null || context == null || !AppCompatActivity.class.isInstance(context)) {
                        return;
                    }

                    LiveDetailTracker.trackEvent(context, "20000262");
                    // The tapped view's id is used as the request id. Success hides the strip, and
                    // a failure leaves it visible.
                    iLoginService.requestPermission((AppCompatActivity) context,
                            new PermissionRequester.PermissionRequest(v.getId()) {
                                @Override
                                public void onSuccess(int requestId) {
                                    loginLayout.setVisibility(GONE);
                                }

                                @Override
                                public void onError(int requestId) {

                                }
                            });
                }
            });
        }
        if (control == 0) {
            // With no start time the info line is hidden rather than showing an empty date.
            if (TextUtils.isEmpty(entity.sectionInfo.startTime)) {
                infoText.setVisibility(View.GONE);
            } else {
                // The relative day label is computed against server time rather than the device
                // clock. The line then reads: day label, one space, formatted start time, three
                // spaces and the video-live label.
                long time = ServerTime.getInstance().getCurrentServerTime();

                String md = TimeFormatUtils.formatDateRelative(entity.sectionInfo.startTime,
                        DateUtil.formatDateTime(new Date(time)));
                infoText.setText(md + " " + TimeFormatUtils.formatTime(entity.sectionInfo.startTime) + "   视频直播");
            }
            programTitle.setText(entity.sectionInfo.title);
            // The initial button text and background depend on whether AppointmentManager already
            // holds an event for this section id.
            if (!AppointmentManager.checkEvent(context, entity.sectionInfo.id)) {
                bookLiveText.setText("预约");
                bookLiveText.setBackgroundResource(R.drawable.btn_book_video_bg);
            } else {
                bookLiveText.setText("已预约");
                bookLiveText.setBackgroundResource(R.drawable.btn_booked_video_bg);
            }
            bookLiveText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The booking state is read again at tap time rather than taken from the bind,
                    // so each tap toggles against the stored state. If a booking exists,
                    // reportEvent is called and on success the button goes back to the unbooked
                    // look.
                    if (AppointmentManager.checkEvent(context, entity.sectionInfo.id)) {
                        LiveDetailTracker.trackEvent(context, "20000261");
                        AppointmentManager.reportEvent(context, entity.sectionInfo.id, new AppointmentManager.AppointmentCallback() {
                            @Override
                            public void onSuccess() {
                                // The tag is passed as both payload and tag, so subscribers to
                                // tag_my_appointment_change are notified. The button changes only
                                // after the callback succeeds, and a failure leaves it unchanged.
                                RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                bookLiveText.setText("预约");
                                bookLiveText.setBackgroundResource(R.drawable.btn_book_video_bg);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    } else {
                        LiveDetailTracker.trackEvent(context, "20000260");
                        // Creates the booking from the section id, an empty string, the title and
                        // the start time parsed with DateStyle.YYYY_MM_DD_HH_MM_SS.
                        AppointmentManager.reportPeriodEvent(context, entity.sectionInfo.id, "",
                                entity.sectionInfo.title, DateUtil.parseDate(entity.sectionInfo.startTime, DateStyle.YYYY_MM_DD_HH_MM_SS), null, new AppointmentManager.AppointmentCallback() {
                                    @Override
                                    public void onSuccess() {
                                        RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                        bookLiveText.setText("已预约");
                                        bookLiveText.setBackgroundResource(R.drawable.btn_booked_video_bg);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                }
            });
        } else if (control == 1) {
            // Members-only mode. The info line shows a fixed label in RGB (240, 223, 157), the
            // title becomes a watch-live button, and the booking button is hidden.
            infoText.setText("会员专享赛事");
            infoText.setTextColor(Color.rgb(240, 223, 157));
            programTitle.setText("观看直播");
            programTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cateClickListener != null) {
                        // Both arguments are null, so the callback serves here only as a
                        // notification of the tap.
                        cateClickListener.onSectionPaysLoaded(null, null);
                    }
                }
            });
            bookLiveText.setVisibility(View.GONE);
        } else {
            // Ended mode. INVISIBLE keeps the info line's space in the layout, unlike GONE. The
            // button gets the booked background, grey text and the ended label, and no click
            // handler is set on it here.
            infoText.setVisibility(View.INVISIBLE);
            programTitle.setText(entity.sectionInfo.title);
            programTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            bookLiveText.setBackgroundResource(R.drawable.btn_booked_video_bg);
            bookLiveText.setTextColor(Color.rgb(155, 155, 155));
            bookLiveText.setText("已结束");
        }
    }


    @Override
    public void onClick(View v) {
        // Reacts only to the login strip's id.
        if (v.getId() == R.id.ll_go_login) {
            goToLogin();
        }
    }

    /**
     * The tracking event is sent before the Context check, so it is logged even when login cannot
     * start. Login goes through UserInfoHelper rather than the PermissionRequester service used by
     * the login text. On failure the strip is shown again.
     */
    private void goToLogin() {
        LiveDetailTracker.trackEvent(context, "20000262");
        if (context != null && AppCompatActivity.class.isInstance(context)) {
            UserInfoHelper.login((AppCompatActivity) context,
                    new PermissionRequester.PermissionRequest(R.id.ll_go_login) {
                        @Override
                        public void onSuccess(int requestId) {
                            if (loginLayout != null) {
                                loginLayout.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onError(int requestId) {
                            if (LiveProgramHeaderView.this.loginLayout != null) {
                                LiveProgramHeaderView.this.loginLayout.setVisibility(VISIBLE);
                            }
                        }
                    });
        }

    }

    /**
     * The field is read at tap time, so setting it after bindData still takes effect.
     */
    public void setLiveCateClickListener(LiveDetailCallback listener) {
        this.cateClickListener = listener;
    }
}
