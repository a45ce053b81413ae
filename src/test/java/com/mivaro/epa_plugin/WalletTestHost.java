package com.mivaro.epa_plugin;

import android.app.Application;

import com.mivaro.epa_plugin.utils.InputCallback;

import org.robolectric.RuntimeEnvironment;

/**
 * What the host app does before it opens the wallet: statistics started, and the wallet entered
 * with the host's callback for a signed-in user (the host's own sign-in is not the wallet's).
 */
public final class WalletTestHost {
    public static final String USER_ID = "test-user";

    private WalletTestHost() {
    }

    /**
     * Static, so it holds for the whole test process. start() is called by many tests but starts
     * statistics only once.
     */
    private static boolean statisticsStarted;

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy.setApplication(app);
        if (!statisticsStarted) {
            // The performance SDK keeps its state for the process: the host starts it once.
            com.mivaro.statistics.CloudytraceStatisticsProcessor.setAppKey("wallet-test").start(app);
            statisticsStarted = true;
        }
        // The host callback reports a signed-in user at once, always gives USER_ID, and always
        // counts as valid. clear() does nothing.
        AppContext.init(app, new InputCallback() {
            @Override
            public void setListener(ToggleListener listener) {
                // Reports signed in immediately, so the wallet never waits on the host's sign-in.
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
