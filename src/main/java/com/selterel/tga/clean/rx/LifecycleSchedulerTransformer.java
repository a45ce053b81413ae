/*
 * Builds an RxJava 1 transformer that runs subscription work on one scheduler, delivers results on
 * another and can end the stream at a lifecycle event. A Builder takes one lifecycle owner,
 * detects its kind by type and copies its schedulers, owner and default events into a transformer.
 * The transformer's private constructor leaves the Builder as the only way to make one. When
 * applied, it picks the first owner that is set and composes that owner's bind-until-event
 * transformer before the scheduler switches; with no owner, only the schedulers are applied.
 * Example: new Builder<T>(activity).build() with an ActivityLifecycleProvider ends the stream at
 * DESTROY, subscribes on io and observes on the main thread.
 */
package com.selterel.tga.clean.rx;

import com.selterel.tga.clean.rx.lifecycle.ApplicationEvent;
import com.selterel.tga.clean.rx.lifecycle.ApplicationLifecycle;
import com.selterel.tga.clean.rx.lifecycle.LayoutEvent;
import com.selterel.tga.clean.rx.lifecycle.LayoutLifecycle;
import com.selterel.tga.clean.rx.lifecycle.ServiceEvent;
import com.selterel.tga.clean.rx.lifecycle.ServiceLifecycle;
import com.selterel.tga.clean.rx.lifecycle.SuiPaiEvent;
import com.selterel.tga.clean.rx.lifecycle.SuiPaiLifecycle;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the raw Transformer type, so call receives and returns plain Objects and casts them.
 */
public class LifecycleSchedulerTransformer<T> implements rx.Observable.Transformer {

    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    private ActivityLifecycleProvider activityProvider;
    private ActivityEvent activityEvent;

    private FragmentLifecycleProvider fragmentProvider;
    private FragmentEvent fragmentEvent;

    private ApplicationLifecycle lifecycleProvider;
    private ApplicationEvent applicationEvent;

    private LayoutLifecycle layoutProvider;
    private LayoutEvent layoutEvent;

    private SuiPaiLifecycle suiPaiProvider;
    private SuiPaiEvent suiPaiEvent;

    private ServiceLifecycle serviceProvider;
    private ServiceEvent serviceEvent;

    private LifecycleSchedulerTransformer() {

    }

    /**
     * Checks owners in a fixed order: activity, fragment, application, then the SuiPai, layout and
     * service owners, which also need a non-null event. The first match wins, so at most one
     * binding is applied.
     */
    public rx.Observable<T> applyLifecycle(rx.Observable<T> upstream) {
        if (activityProvider != null)
            return upstream.compose(activityProvider.bindUntilEvent(activityEvent)).subscribeOn(subscribeScheduler).observeOn
                    (observeScheduler);

        else if (fragmentProvider != null)
            return upstream.compose(fragmentProvider.bindUntilEvent(fragmentEvent)).subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler);

        else if (lifecycleProvider != null)
            return upstream.compose(lifecycleProvider.bindUntilApplicationEvent(applicationEvent)).subscribeOn
                    (subscribeScheduler).observeOn(observeScheduler);

        else if (suiPaiProvider != null && suiPaiEvent != null)
            return upstream.compose(suiPaiProvider.bindUntilEvent(suiPaiEvent)).subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler);

        else if (layoutProvider != null && layoutEvent != null)
            return upstream.compose(layoutProvider.bindUntilLayoutEvent(layoutEvent)).subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler);

        else if (serviceProvider != null && serviceEvent != null)
            return upstream.compose(serviceProvider.bindUntilServiceEvent(serviceEvent)).subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler);
        else return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @Override
    public Object call(Object o) {
        // Casts whatever compose passes in; a non-Observable argument fails with
        // ClassCastException.
        return applyLifecycle((rx.Observable) o);
    }

    public static class Builder<T> {
        /**
         * Defaults: subscription work on the io pool, delivery on the Android main thread.
         */
        private Scheduler subscribeScheduler = Schedulers.io();
        private Scheduler observeScheduler = AndroidSchedulers.mainThread();

        private ActivityLifecycleProvider activityProvider;
        /**
         * Default end events for each owner kind, each used only if the matching owner is set;
         * only the activity event has a setter here.
         */
        private ActivityEvent activityEvent = ActivityEvent.DESTROY;

        private FragmentLifecycleProvider fragmentProvider;
        private FragmentEvent fragmentEvent = FragmentEvent.DESTROY_VIEW;

        private ApplicationLifecycle lifecycleProvider;
        private ApplicationEvent applicationEvent = ApplicationEvent.ONTERMINATE;

        private LayoutLifecycle layoutProvider;
        private LayoutEvent layoutEvent = LayoutEvent.ONDETACHEDFROMWINDOW;

        private SuiPaiLifecycle suiPaiProvider;
        private SuiPaiEvent suiPaiEvent = SuiPaiEvent.LEAVELROOM;

        private ServiceLifecycle serviceProvider;
        private ServiceEvent serviceEvent = ServiceEvent.ONDESTORY;

        public Builder() {

        }

        /**
         * Same as the two-argument form with subscribeOnUI false.
         */
        public Builder(Object object) {
            this(false, object);
        }

        public Builder(boolean subscribeOnUI, Object object) {
            // The first matching type wins, so an object that is both an ApplicationLifecycle and
            // an activity provider is bound as an application. An object of none of these types,
            // including null, leaves every owner unset, and the transformer then only switches
            // schedulers.
            if (object instanceof ApplicationLifecycle) {
                this.lifecycleProvider = (ApplicationLifecycle) object;
            } else if (object instanceof ActivityLifecycleProvider) {
                this.activityProvider = (ActivityLifecycleProvider) object;
            } else if (object instanceof FragmentLifecycleProvider) {
                this.fragmentProvider = (FragmentLifecycleProvider) object;
            } else if (object instanceof LayoutLifecycle) {
                this.layoutProvider = (LayoutLifecycle) object;
            } else if (object instanceof ServiceLifecycle) {
                this.serviceProvider = (ServiceLifecycle) object;
            }
        }


        /**
         * Returns the builder so the call can be chained before build.
         */
        public Builder<T> setActivityEvent(ActivityEvent activityEvent) {
            this.activityEvent = activityEvent;
            return this;
        }

        public LifecycleSchedulerTransformer<T> build() {
            // Each build copies the builder's current values into a new transformer, so later
            // builder changes do not reach transformers already built.
            LifecycleSchedulerTransformer<T> transformer = new LifecycleSchedulerTransformer<>();
            transformer.subscribeScheduler = subscribeScheduler;
            transformer.observeScheduler = observeScheduler;

            transformer.activityProvider = activityProvider;
            transformer.activityEvent = activityEvent;

            transformer.fragmentProvider = fragmentProvider;
            transformer.fragmentEvent = fragmentEvent;

            transformer.lifecycleProvider = lifecycleProvider;
            transformer.applicationEvent = applicationEvent;

            transformer.layoutProvider = layoutProvider;
            transformer.layoutEvent = layoutEvent;

            transformer.suiPaiProvider = suiPaiProvider;
            transformer.suiPaiEvent = suiPaiEvent;

            transformer.serviceProvider = serviceProvider;
            transformer.serviceEvent = serviceEvent;

            return transformer;
        }

    }

}
