/*
 * Base fragment that shares the host activity's title bar, starts pages through that activity and
 * runs the same login check as the plugin activities. Messages to the activity go through a
 * Handler injected by the activity's addFragment or replaceFragment; without it, page names and
 * statistics are dropped. Login shows a window progress when a login is already running and a
 * dialog otherwise, and onDestroy dismisses whichever one matches the flag at that moment.
 */
package com.mivaro;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginApp;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.custom_view.WindowProgressManager;

public class EPAPluginBaseFragment extends Fragment {

    /**
     * Set in onCreate from getActivity; null before that.
     */
    public Activity hostActivity;
    /**
     * Injected by setMessageHandler and passed on to child fragments in replaceFragment.
     */
    private Handler messageHandler;
    /**
     * Resolved when the fragment is constructed, so every instance shares the singleton.
     */
    public TrustLoginManager trustLoginManager = TrustLoginManager.getInstance();

    public void sendPageName(String pageName) {
        if (messageHandler != null) {
            // Message.obtain takes a message from the pool; what 9999 is read as a page name by
            // the activity's dispatchMessage.
            Message msg = Message.obtain();
            msg.what = 9999;
            msg.obj = pageName;
            messageHandler.sendMessage(msg);
        }
    }

    public void startRealNameAuth(int requestCode) {
        launchForResult(new Intent(hostActivity, RealNameAuthActivity.class), requestCode);
    }

    public void replaceFragment(Fragment to, String name, boolean addToBackStack, int containerId) {

        if (to instanceof EPAPluginBaseFragment) {
            ((EPAPluginBaseFragment) to).setMessageHandler(messageHandler);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerId, to, name);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commitAllowingStateLoss();
    }

    public void launch(Intent intent) {
        // Goes through the attached activity, so the fragment must be attached when this is
        // called.
        getActivity().startActivity(intent);
    }

    public void launchForResult(Intent intent, int requestCode) {
        // The activity starts the page, so the result is delivered to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void blockClicks(View view) {
        // Replaces any click listener with one that only logs, so clicks on the view have no other
        // effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.logInfo("onClick intercepted");
            }
        });
    }

    public void addLoginCallback(TrustLoginManager.LoginResultListener callback) {
        TrustLoginManager.getInstance().addLoginCallback(callback);
    }

    public void setTitleWithBack(String title) {
        setTitleAndBackListener(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /** Title without the back button. */
    public void setTitleWithNoBack(String title) {
        TextView titleTextView = (TextView) getActivity().findViewById(R.id.title);
        titleTextView.setText(title);
        getActivity().findViewById(R.id.back_icon).setVisibility(View.GONE);
    }

    public void setTitleAndBackListener(String title, View.OnClickListener callback) {
        TextView titleTextView = (TextView) getActivity().findViewById(R.id.title);
        titleTextView.setText(title);
        ImageView back = (ImageView) getActivity().findViewById(R.id.back_icon);
        back.setOnClickListener(callback);
    }

    public void checkLogin() {
        // Same flow as the activity's checkLogin, except that startLogin picks the progress
        // indicator and a failed prepare finishes the host activity.
        TrustLoginManager.loggedIn = false;

        if (AppStatsHelper.isTestEnv()) {
            if (!TrustLoginManager.ticketInvalid && !TrustLoginManager.loggedIn) {
                TrustLoginManager.ticketInvalid = true;
                startLogin();
            }
        } else {
            PluginApp.getInstance().prepare(new InputCallback.ToggleListener() {
                @Override
                public void onStateChanged(boolean yes) {
                    if (!ActivityUtils.isActivityGone(getActivity())) {
                        if (yes) {
                            startLogin();
                        } else {
                            getActivity().finish();
                            PluginApp.getInstance().exit();
                        }
                    }
                }
            });
        }
    }

    private void startLogin() {
        // A login already in progress gets the window progress; otherwise the progress dialog is
        // shown.
        if (TrustLoginManager.loggingIn) {
            WindowProgressManager.getInstance().show(getActivity());
        } else {
            ProgressDialogManager.getInstance().show(getActivity());
        }
        trustLoginManager.login();
    }

    public void requestLoginCallback(TrustLoginManager.LoginResultListener callback) {
        if (TrustLoginManager.loggedIn) {
            // Answers at once when logged in; otherwise registers the callback and starts a login
            // check.
            callback.onLoginResult(true);
        } else {
            TrustLoginManager.getInstance().addLoginCallback(callback);
            checkLogin();
        }
    }

    public void goBack() {
        getActivity().onBackPressed();
    }

    public void sendStatistics(String locationInfo) {
        if (messageHandler != null) {
            Message msg = Message.obtain();
            // what 9998 is read as statistics by the activity's dispatchMessage.
            msg.what = 9998;
            msg.obj = locationInfo;
            messageHandler.sendMessage(msg);
        }
    }

    public void openH5Page(String url) {
        Intent intent = new Intent(hostActivity, CommonH5Activity.class);
        intent.putExtra("url", url);
        launch(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1313 re-runs the login check, and only in the test environment.
        if (requestCode == 1313 && AppStatsHelper.isTestEnv()) {
            checkLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // hostActivity is set before super.onCreate, so it is available from the start of
        // creation.
        hostActivity = getActivity();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Picks the progress view to dismiss from loggingIn at destroy time, matching the choice
        // made in startLogin.
        if (TrustLoginManager.loggingIn) {
            WindowProgressManager.getInstance().dismiss();
        } else {
            ProgressDialogManager.getInstance().dismiss();
        }
        super.onDestroy();
    }

}
