/*
 * Shows a template-driven list page for the logged-in user and puts the user's balance, fetched
 * through SelteRelSdk, into one module's link. onCreate shows an empty view with a login button
 * when no one is logged in, or else calls loadTemplate. The template callback stores the loaded
 * modules and calls refreshModules once the list view is attached. onResume starts a balance
 * request whose callback may retry, then stores the balance and calls refreshModules again. The
 * module list is therefore rewritten whenever either the list or the balance arrives, with
 * modules, balance and retryCount as the state these paths share.
 */
package com.zalnera.androidphone.ui.selterel.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.GetBalanceCallback;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateCallback;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 我的欢乐值
 */
public class MyPleasureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first loadTemplate and kept, so a reload after login reuses the same
     * container.
     */
    private TemplateListener templateContainer;
    /**
     * The list handed to onDataLoaded; it is null until then, which makes refreshModules return
     * early.
     */
    private ArrayList<Module> modules;
    private LinearLayout contentLayout;
    private ViewStub emptyViewStub;
    /**
     * Null until the stub is first inflated; a ViewStub can be inflated only once, so later calls
     * reuse this view.
     */
    private View emptyView;
    private View moreImage;
    private View moreText;
    private TextView moreTipsText;
    private View loginButton;
    private View progressView;
    /**
     * Stays -1 until a balance callback stores a value, so a refresh that runs before the balance
     * arrives writes -1 into the link.
     */
    private long balance = -1;
    /**
     * Number of balance requests in the current round; onResume resets it and each requestBalance
     * raises it.
     */
    private int retryCount;

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // A missing or empty title extra falls back to the default string.
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setText(title);
        } else {
            titleBar.setText(R.string.selterel_my_live);
        }

        contentLayout = (LinearLayout) findViewById(R.id.content);
        progressView = findViewById(R.id.app_progress);
        emptyViewStub = (ViewStub) findViewById(R.id.empty_view);
    }

    /**
     * forLogin true shows the login button and the not-logged-in tip; false hides the button and
     * clears the tip, the case used when the page loads no modules.
     */
    private void showEmptyView(boolean forLogin) {

        progressView.setVisibility(View.GONE);

        // Inflation and listener wiring happen only on the first call; later calls just toggle
        // visibility and text.
        if (null == emptyView) {
            emptyView = emptyViewStub.inflate();
            moreImage = emptyView.findViewById(R.id.more_image);
            moreText = emptyView.findViewById(R.id.more_text);
            moreTipsText = (TextView) emptyView.findViewById(R.id.more_tips_text);
            loginButton = emptyView.findViewById(R.id.login_btn);

            moreImage.setOnClickListener(this);
            moreText.setOnClickListener(this);
            loginButton.setOnClickListener(this);
        }
        emptyView.setVisibility(View.VISIBLE);

        if (forLogin) {
            loginButton.setVisibility(View.VISIBLE);
            moreTipsText.setText(R.string.selterel_live_not_login);
        } else {
            loginButton.setVisibility(View.GONE);
            moreTipsText.setText("");
        }
    }

    /**
     * Edits the module list in place. Only the first module with the pleasure template id gets the
     * balance parameter, because the loop breaks after it.
     */
    private void refreshModules() {
        if (modules == null) {
            return;
        }
        for (Module module : modules) {
            if (!"t_usercenter_pleasure".equals(module.templateId)) {
                continue;
            }
            if (!TextUtils.isEmpty(module.link)) {
                module.link = UrlParamUtils.setQueryParam(module.link, "balance", "" + balance);
            } else {
                module.link += "balance=" + balance;
            }
            break;
        }
        // Removing at i shifts the next module into slot i, so i-- makes the loop check it rather
        // than skip it. Recharge links are dropped only when the SDK reports canShowRNView false.
        for (int i = 0; i < modules.size(); i++) {
            if (TextUtils.isEmpty(modules.get(i).link)) {
                continue;
            }
            if (!modules.get(i).link.contains("pptv://page/usercenter/pleasure/recharge")) {
                continue;
            }
            if (!SelteRelSdk.getInstance().canShowRNView()) {
                modules.remove(i);
                i--;
            }
        }
        // forceNotify makes the container redraw from the edited list.
        if (templateContainer != null && templateContainer instanceof TemplateContainerImpl) {
            ((TemplateContainerImpl) templateContainer).forceNotify();
        }
        progressView.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreate when logged in and after a successful login. It shows progress and hides
     * any empty view first, and it sets a new callback on every call.
     */
    private void loadTemplate() {
        progressView.setVisibility(View.VISIBLE);
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        if (null == templateContainer) {
            templateContainer = new TemplateContainerImpl(this, "pptv://page/usercenter/pleasure", 43);
        }

        templateContainer.setCallback(new TemplateCallback() {
            @Override
            public void onModulesLoaded(int count, ArrayList<Module> modules) {
                super.onModulesLoaded(count, modules);
                // An empty result shows the empty view without the login button.
                if (modules == null || modules.isEmpty()) {
                    showEmptyView(false);
                }
            }

            @Override
            public void bindListView(PullToRefreshListView listView) {
                super.bindListView(listView);
                contentLayout.addView(listView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Applies the balance and filtering once the list is on screen; if onDataLoaded
                // has not run yet, refreshModules does nothing here.
                refreshModules();
            }

            @Override
            public void onDataLoaded(ArrayList<Module> modules) {
                super.onDataLoaded(modules);
                MyPleasureActivity.this.modules = modules;
            }
        });
    }

    /**
     * Each call counts toward the retry limit checked in BalanceCallback.
     */
    private void requestBalance() {
        retryCount++;
        SelteRelSdk.getInstance().getApi().getBalance(new BalanceCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selterel_activity_my_pleasure);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);

        initViews();

        // Login state only chooses the first screen; the balance is requested separately in
        // onResume.
        if (!AccountPreferences.getLogin(getApplicationContext())) {
            showEmptyView(true);
        } else {
            loadTemplate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AccountPreferences.getLogin(getApplicationContext())) {
            // Reset so that every resume gets a fresh round of up to three requests.
            retryCount = 0;
            requestBalance();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_image:
            case R.id.more_text:
                // Both "more" views open the same native page link.
                Module.DlinkItem link = new Module.DlinkItem();
                link.target = "native";
                link.link = "pptv://page/isliving";
                CategoryNavigator.openLink(this, link, 0);
                break;
            case R.id.login_btn:

                // Only a successful login reloads the template; error and cancel leave the empty
                // view as it is.
                PPTVAuth.login(this, new IAuthUiListener() {
                    @Override
                    public void onComplete(User user) {
                        loadTemplate();
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
        }
    }

    /**
     * Holds the activity weakly so a pending SDK request does not keep a finished activity in
     * memory; once the reference is cleared, the result is dropped.
     */
    private static class BalanceCallback implements GetBalanceCallback {

        private WeakReference<MyPleasureActivity> activityRef;

        BalanceCallback(MyPleasureActivity activity) {
            activityRef = new WeakReference<MyPleasureActivity>(activity);
        }

        @Override
        public void onGetbalance(long balance) {
            if (activityRef.get() == null) {
                return;
            }
            // 请求失败时重试,最多共请求3次
            if (balance < 0 && activityRef.get().retryCount < 3) {
                activityRef.get().requestBalance();
            } else {
                // Reached on a non-negative balance or once the count hits 3. After onResume,
                // failures move the count through 1, 2 and 3, and at 3 a negative balance is
                // stored and applied as it is.
                activityRef.get().balance = balance;
                activityRef.get().refreshModules();
            }
        }
    }
}
