/*
 * Packs the search result fragment's arguments (a room list, a host list and a keyword) into a
 * Bundle, and later unpacks them into that fragment's fields. A caller gets the shared builder
 * from getInstance, chains the with* setters into a fresh ArgsData, then calls toFragment, which
 * attaches the whole ArgsData under one key. When the fragment is injected, fromFragment reads
 * that ArgsData back, or rebuilds it from separate bundle keys. inject then copies only the values
 * whose flags show a setter changed them.
 */
package com.selterel.tga.clean.search.searchresult.searchresult;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * Implements TargetInjector so a registry can dispatch to it: getTargetClass names
 * SearchResultFragment, and inject(Object) accepts only instances of that class, returning false
 * for anything else, null included.
 */
public class QtSearchResultFragment implements TargetInjector {

    /**
     * The whole ArgsData is stored under the target fragment's canonical class name, and
     * fromFragment looks there before trying the per-value keys.
     */
    private static final String ARGS_KEY = SearchResultFragment.class.getCanonicalName ();

    /**
     * A single shared builder whose args getInstance replaces on every call, so a chain started
     * from one getInstance call must reach toBundle or toFragment before any other getInstance
     * call, or its values are lost.
     */
    private static QtSearchResultFragment instance;

    public ArgsData args;

    private QtSearchResultFragment() {}

    /**
     * Each with* method writes into the current args and returns this for chaining; args is null
     * until getInstance has run.
     */
    public QtSearchResultFragment withRoom(BaseListItem<SearchBean> roomArg){
        args.setRoom(roomArg);
        return this;
    }

    public QtSearchResultFragment withHost(BaseListItem<SearchBean> hostArg){
        args.setHost(hostArg);
        return this;
    }

    public QtSearchResultFragment withMKeyword(String mKeywordArg){
        args.setMKeyword(mKeywordArg);
        return this;
    }

    public static QtSearchResultFragment getInstance() {
        if(instance == null) {
            instance = new QtSearchResultFragment();
        }
        instance.args = new ArgsData ();
        return instance;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }

    public SearchResultFragment toFragment() {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

    @Override
    public Class getTargetClass() {
        return SearchResultFragment.class;
    }

    @Override
    public boolean inject(Object fragment) {
        if (fragment != null && fragment instanceof SearchResultFragment) {
            inject((SearchResultFragment) fragment);
            return true;
        }
        return false;
    }

    /**
     * Each value is paired with a flag that its public setter raises when the value changes;
     * inject copies only flagged values, so arguments never set leave the fragment's own field
     * defaults in place.
     */
    public static class ArgsData implements Serializable {
        private BaseListItem<SearchBean> room;

        private boolean isQtRoom;

        private BaseListItem<SearchBean> host;

        private boolean isQtHost;

        private String mKeyword;

        private boolean isQtMKeyword;

        private ArgsData setQtRoom(boolean room){
            isQtRoom = room;
            return this;
        }

        private ArgsData setQtHost(boolean host){
            isQtHost = host;
            return this;
        }

        private ArgsData setQtMKeyword(boolean mKeyword){
            isQtMKeyword = mKeyword;
            return this;
        }

        public BaseListItem<SearchBean>  getHost() {
            return host;
        }

        public String  getMKeyword() {
            return mKeyword;
        }

        public BaseListItem<SearchBean>  getRoom() {
            return room;
        }

        /**
         * Compares references, not contents: setHost(null) on a fresh ArgsData leaves isQtHost
         * false because null equals the initial null, while any different reference, even null
         * after a non-null list, raises the flag.
         */
        public ArgsData setHost(BaseListItem<SearchBean> host) {
            if (this.host != host) {
                setQtHost (true);
                this.host = host;
            }
            return this;
        }

        public ArgsData setMKeyword(String mkeyword) {
            if (this.mKeyword != mkeyword) {
                setQtMKeyword (true);
                this.mKeyword = mkeyword;
            }
            return this;
        }

        public ArgsData setRoom(BaseListItem<SearchBean> room) {
            if (this.room != room) {
                setQtRoom (true);
                this.room = room;
            }
            return this;
        }

    }

    /**
     * Fallback for bundles without the ArgsData entry: reads "room", "host" and "mKeyword"
     * separately through BundleUtils, described by type-name strings. Each read has its own try,
     * so one failure leaves that value unset and unflagged while the others still load; the stack
     * trace is printed only once InjectRegistry is initialized.
     */
    private static ArgsData fromBundle( Bundle argsBundle) {
        ArgsData argsData = new ArgsData ();
        if (argsBundle != null) {
            try {
                argsData.setRoom ((BaseListItem<SearchBean>) BundleUtils.getExtraFromBundle ("com.selterel.basedomain.entity.clean.BaseListItem<com.selterel.basedomain.entity.clean.search.SearchBean>", argsBundle, "room"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized ()) {
                    e.printStackTrace ();
                }
            }
            try {
                argsData.setHost ((BaseListItem<SearchBean>) BundleUtils.getExtraFromBundle ("com.selterel.basedomain.entity.clean.BaseListItem<com.selterel.basedomain.entity.clean.search.SearchBean>", argsBundle, "host"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized ()) {
                    e.printStackTrace ();
                }
            }
            try {
                argsData.setMKeyword ((String) BundleUtils.getExtraFromBundle ("java.lang.String", argsBundle, "mKeyword"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized ()) {
                    e.printStackTrace ();
                }
            }
        }
        return argsData;
    }

    /**
     * A serialized ArgsData under ARGS_KEY wins over the separate keys; a null fragment or missing
     * arguments yield an empty ArgsData with every flag false.
     */
    public static ArgsData fromFragment( SearchResultFragment fragment) {
        if (fragment != null && fragment.getArguments () != null) {
            if (fragment.getArguments ().getSerializable (ARGS_KEY) == null) {
                return fromBundle (fragment.getArguments ());
            } else {
                return (ArgsData) fragment.getArguments ().getSerializable (ARGS_KEY);
            }
        } else {
           return new ArgsData();
        }
    }
    /**
     * The mKeyword argument lands in the fragment's keyword field; a null fragment is ignored.
     */
    public static void inject( SearchResultFragment fragment){
        if( fragment != null) {
            ArgsData argsData = fromFragment (fragment);
            if (argsData.isQtRoom) {
                fragment.room = argsData.getRoom();
            }
            if (argsData.isQtHost) {
                fragment.host = argsData.getHost();
            }
            if (argsData.isQtMKeyword) {
                fragment.keyword = argsData.getMKeyword();
            }
        }
    }
}
