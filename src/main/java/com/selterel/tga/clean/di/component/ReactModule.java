/*
 * Dagger module that builds the ReactNativeHost from the Application and the injected
 * SelteRelReactPackage; the host gets its bundle path, package list and developer-support flag
 * from the overrides below each time React Native asks.
 */
package com.selterel.tga.clean.di.component;

import android.app.Application;
import android.support.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.tga.clean.react.SelteRelReactPackage;
import com.selterel.tga.clean.react.ReactBundleLoader;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

@Module
public class ReactModule {

    private Application application;
    private SelteRelSdk sdk;

    public ReactModule(Application application, SelteRelSdk sdk) {
        this.application = application;
        this.sdk = sdk;
    }

    @ApplicationScope
    @Provides
    public ReactNativeHost provideReactNativeHost(final SelteRelReactPackage reactBridge) {
        return new ReactNativeHost(application) {
            @Nullable
            @Override
            protected String getJSBundleFile() {
                // @Nullable permits a null path, in which case ReactNativeHost falls back to its
                // bundled asset.
                return ReactBundleLoader.getBundlePath(application);
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // Arrays.asList gives a fixed-size list; MainReactPackage comes first, then the
                // app's bridge package.
                return Arrays.asList(new ReactPackage[]{
                        new MainReactPackage(),
                        reactBridge
                });
            }

            // Reads Logger2.debug when called, not when the host is built.
            @Override
            public boolean getUseDeveloperSupport() {
                // Developer support follows the SDK's debug mode (SelteRelSdk.setDebug).
                return Logger2.debug;
            }
        };
    }
}
