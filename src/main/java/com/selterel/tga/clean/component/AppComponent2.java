/*
 * Root Dagger component holding @ApplicationScope bindings, from which the other components here
 * are created. Every call to a plus method or subcomponent getter builds a new child instance, so
 * scoped objects are shared only among users of the same returned instance.
 */
package com.selterel.tga.clean.component;

import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.tga.clean.e.subcomponent.SubcomponentFactory;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.di.component.ActivityHostModule;
import com.selterel.tga.clean.di.component.ActivityModule;
import com.selterel.tga.clean.di.component.FragmentModule;
import com.selterel.tga.clean.di.component.LayoutModule;
import com.selterel.tga.sdk.SelteRelSdk;

import dagger.Component;

@ApplicationScope
@Component
public interface AppComponent2 extends BaseComponent{

    ActivityComponent plus(ActivityModule activityModule);
    LayoutComponent plus(LayoutModule layoutModule);
    PopupInjector plus(ActivityHostModule activityHostModule);
    MediaPlayerComponent mediaPlayerComponent();
    FragmentComponent plus(FragmentModule module);

    SubcomponentFactory yoyoComponent();



    void inject(SelteRelSdk selteRelSdk);
}
