package com.mivaro.epa_plugin;

import android.app.Application;

import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * What the host app does before it opens the wallet: statistics started, and the wallet entered
 * with the host's callback for a signed-in user (the host's own sign-in is not the wallet's).
 */
public final class WalletTestHost {
    public static final String USER_ID = "test-user";

    private WalletTestHost() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        EpaKitsApplication.setmContext(app);
        StatisticsProcessorUtil.start(app, "wallet-test", "test", false);
        AppContext.init(app, new InputCallback() {
            @Override
            public void setListener(ToggleListener listener) {
                listener.onStateChanged(true);
            }

            @Override
            public String getText() {
                return USER_ID;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public void clear() {
            }
        });
        return app;
    }
}
