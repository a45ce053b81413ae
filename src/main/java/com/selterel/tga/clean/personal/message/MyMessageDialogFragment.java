/*
 * Shows the messages panel as a frameless dialog with two pages, private chats and system notices,
 * switched by a tab strip. It is opened through showPrivateMessageDialog, which stores the
 * orientation flag and the optional sender in the arguments. onViewCreated builds the pager from
 * those arguments, and onStart sizes and places the window by the flag. Between onStart and onStop
 * the fragment is registered on the default EventBus: a logout or refusing private messages closes
 * it, and unread counts update the private tab's title. The owner can follow the closing through
 * setDismissListener.
 */
package com.selterel.tga.clean.personal.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImSetEvent;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.ImUnreadEvent;
import com.selterel.tga.clean.personal.im.QtIMChatFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages panel: private chats (opened on the given sender when there is one) and the
 * system notices, one tab each, at the bottom of the screen, or full height in landscape.
 */
public class MyMessageDialogFragment extends DialogFragment {

    private static final String TAG = "MyMessageDialogFragment";
    private static final String KEY_LANDSCAPE = "landscape";
    private static final String KEY_SENDER = "senderInfo";

    /**
     * Called after the dialog's own dismissal handling; may stay null.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private SimplePagerTabLayout tabLayout;
    private ViewPager pager;

    /**
     * Shows the dialog at once under TAG and returns it, so the caller can still set a dismiss
     * listener on it.
     */
    public static MyMessageDialogFragment showPrivateMessageDialog(FragmentManager fm, boolean landscape,
                                                                   @Nullable ImMessageBean.SenderInfoBean senderInfo) {
        MyMessageDialogFragment fragment = new MyMessageDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_LANDSCAPE, landscape);
        // May be null; the chat page is then created with a null sender.
        args.putSerializable(KEY_SENDER, senderInfo);
        fragment.setArguments(args);
        fragment.show(fm, TAG);
        return fragment;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog itself is built, so the frameless style applies to
        // it.
        setStyle(STYLE_NO_FRAME, R.style.msg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_my_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImMessageBean.SenderInfoBean sender = getArguments() == null ? null
                : (ImMessageBean.SenderInfoBean) getArguments().getSerializable(KEY_SENDER);
        final String[] titles = {getString(R.string.my_message_private), getString(R.string.my_message_notice)};
        pager = (ViewPager) view.findViewById(R.id.myMessagePager);
        // The child fragment manager makes the pages belong to this dialog, so they go away with
        // it.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // The chat page receives the sender captured from the arguments when the view
                    // was created.
                    return QtIMChatFragment.getInstance().setSenderInfoBean(sender).createFragment();
                }
                return new MyMessageFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout = (SimplePagerTabLayout) view.findViewById(R.id.myMessageTabs);
        tabLayout.setViewPager(pager);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            boolean landscape = getArguments() != null && getArguments().getBoolean(KEY_LANDSCAPE);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Landscape fills the full height at the end edge; portrait takes half the display
            // height at the bottom, e.g. 960 px on a display 1920 px tall.
            params.height = landscape ? WindowManager.LayoutParams.MATCH_PARENT
                    : getResources().getDisplayMetrics().heightPixels / 2;
            params.gravity = landscape ? Gravity.END : Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        }
        // onStart can run many times; the check avoids registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Matches the registration in onStart, so no events reach a stopped panel.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * A login of another type (a logout) closes the panel: its chats belong to the old account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event != null && event.getType() != 0) {
            // Allowing state loss lets the dialog close even after its state has been saved,
            // instead of throwing.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sticky: when the fragment registers in onStart, the last posted unread count arrives at
     * once, so the tab title is right as soon as the panel shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void imUnreadMessage(ImUnreadEvent event) {
        // tabLayout stays null until onViewCreated has run.
        if (event != null && tabLayout != null) {
            String title = getString(R.string.my_message_private);
            tabLayout.setTitles(java.util.Arrays.asList(
                    event.getCurrentCount() > 0 ? title + " (" + event.getCurrentCount() + ")" : title,
                    getString(R.string.my_message_notice)));
            // Re-selects the pager's current page on the tabs after their titles are replaced.
            tabLayout.setCurrentItem(pager.getCurrentItem());
        }
    }

    /**
     * Refusing all private messages leaves nothing to show in the chats: the panel closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMSetingResult(ImSetEvent event) {
        // Receive option 0 closes the panel; other options leave it open.
        if (event != null && event.getReceiveOption() == 0) {
            dismissAllowingStateLoss();
        }
    }
}
