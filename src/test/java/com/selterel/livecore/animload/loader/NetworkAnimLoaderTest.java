/*
 * Runs NetworkAnimLoader.load against a simulated EDGE mobile connection with ample storage and
 * checks that no download work starts. A small subclass reports whether the loader's disposables
 * field was ever set, and the test treats that as the sign that loading began. The source passed
 * to load returns a model tagged "gifts" and an empty entity list.
 */
package com.selterel.livecore.animload.loader;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/** The animation downloads wait for a fast network: on 2G the loader starts none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkAnimLoaderTest {

    /**
     * The subclass lives in the same package so it can read the loader's disposables field; null
     * is taken to mean load never started work.
     */
    static class Loader extends NetworkAnimLoader {
        boolean started() {
            return disposables != null;
        }
    }

    @Test
    public void slowMobileNetworkStartsNoDownload() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers large block counts for the data directory so that free space, if load checks
        // it, does not stop loading; the outcome then turns on the network alone.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // The active network is a connected mobile network of the EDGE subtype, which is the 2G
        // case named in the class comment.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        final LoadModel model = new LoadModel();
        model.data = "gifts";
        Loader loader = new Loader();
        loader.setContext(app);
        loader.load(new Source2<List<AnimEntity>>() {
            @Override
            public LoadModel getModel() {
                return model;
            }

            @Override
            public List<AnimEntity> getData() {
                return new ArrayList<>();
            }
        });
        // started() stays false only if load returned without assigning disposables.
        assertFalse(loader.started());
    }
}
