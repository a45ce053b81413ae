/*
 * Carries the stream list that opens a SearchReFragment. Callers take the builder from
 * getInstance, call setData, then createFragment or toBundle, which stores the whole ArgsData as
 * one Serializable under a single key. On the receiving side, inject or injectFragment reads that
 * entry back. When the entry is absent, it rebuilds ArgsData from a "data" extra through
 * BundleUtils. The list is copied into the fragment's data field only when setData marked it
 * present, and getTargetClass ties this injector to SearchReFragment.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;
import java.util.List;

public class QtSearchReFragment implements TargetInjector {
    /**
     * Key for the stored ArgsData, used by both toBundle and fromFragment, so writer and reader
     * always agree on it.
     */
    private static final String ARGS_KEY = SearchReFragment.class.getCanonicalName();
    /**
     * One shared builder: getInstance replaces its args on every call, so one builder chain must
     * finish before getInstance is called again.
     */
    private static QtSearchReFragment instance;

    public ArgsData args;

    private QtSearchReFragment() {
    }

    /**
     * Fallback reader that always returns a non-null ArgsData, empty when the bundle is null.
     */
    private static ArgsData fromBundle(Bundle b) {
        ArgsData args = new ArgsData();
        if (b == null) {
            return args;
        }

                // Any failure reading or casting the "data" extra is swallowed and leaves isQtData
                // false, so injectFragment then skips the field; the trace prints only once
                // InjectRegistry is initialized.
                try {
                    java.util.List<SuipaiStream> data = (java.util.List<SuipaiStream>) BundleUtils.getExtraFromBundle("java.util.List<com.selterel.basedomain.entity.clean.SuipaiStream>", b, "data");
                    args.setData(data);
                } catch (Exception e) {
                    if (InjectRegistry.isInitialized()) {
                        e.printStackTrace();
                    }
                }


        return args;
    }

    public static ArgsData fromFragment(SearchReFragment t) {
        // A null fragment or null arguments give an empty ArgsData; otherwise a stored ArgsData
        // wins, and fromBundle is used only when that key is missing.
        return t != null && t.getArguments() != null ? t.getArguments().getSerializable(ARGS_KEY) == null ? fromBundle(t.getArguments()) : (ArgsData) t.getArguments().getSerializable(ARGS_KEY) : new ArgsData();
    }

    public static void injectFragment(SearchReFragment t) {
        if (t != null) {
            ArgsData args = fromFragment(t);
            // Without this flag check, a fragment created with no list would have its data field
            // overwritten with null.
            if (args.isQtData) {
                t.data = args.getData();
            }
        }
    }

    public static QtSearchReFragment getInstance() {
        if (instance == null) {
            instance = new QtSearchReFragment();
        }

        instance.args = new ArgsData();
        return instance;
    }

    public QtSearchReFragment setData(List<SuipaiStream> data) {
        this.args.setData(data);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return SearchReFragment.class;
    }

    @Override
    public boolean inject(Object t) {
        if (t != null && t instanceof SearchReFragment) {
            injectFragment((SearchReFragment) t);
            return true;
        }
        return false;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putSerializable(ARGS_KEY, this.args);
        return b;
    }

    public SearchReFragment createFragment() {
        SearchReFragment fm = new SearchReFragment();
        fm.setArguments(toBundle());
        return fm;
    }

    public static class ArgsData implements Serializable {
        private boolean isQtData;
        private List<SuipaiStream> data;

        private ArgsData setQtData(boolean qtData) {
            isQtData = qtData;
            return this;
        }

        public List<SuipaiStream> getData() {
            return this.data;
        }

        /**
         * Compares by identity: passing the list already held, or null on a fresh ArgsData, leaves
         * isQtData false, so no injection happens.
         */
        public ArgsData setData(List<SuipaiStream> data) {
            if (this.data != data) {
                setQtData(true);
                this.data = data;
            }
            return this;
        }
    }

}
