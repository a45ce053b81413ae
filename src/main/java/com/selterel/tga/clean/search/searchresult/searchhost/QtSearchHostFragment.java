/*
 * Carries the keyword and host list arguments into SearchHostFragment. On the build side,
 * getInstance starts a chain, withMKeyWord and withSearchBeanList fill a fresh ArgsData, and
 * newFragment stores that whole object in the fragment's arguments. On the read side, from
 * recovers that object or rebuilds one from separate extras, and injectArgs copies into the
 * fragment only the fields whose set flag is true. The one static instance is shared by all
 * chains, and getInstance resets its args, so every chain must begin with getInstance.
 */
package com.selterel.tga.clean.search.searchresult.searchhost;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;
import java.util.List;

public class QtSearchHostFragment implements TargetInjector {
    /**
     * Keying the stored object by the target fragment's class name keeps it apart from the
     * per-field extras that fromBundle reads.
     */
    private static final String ARGS_KEY = SearchHostFragment.class.getCanonicalName();

    public static class ArgsData implements Serializable {
         private String mKeyWord;
        /**
         * @see SearchHostFragment#keyWord
         * @see PrineRex
         */
        public ArgsData setMKeyWord(String mKeyWord) {
            // This is a reference comparison, so a fresh ArgsData given null leaves the flag false
            // and injection will not overwrite the fragment field.
            if (this.mKeyWord != mKeyWord) {
                setQtMKeyWordFlag(true);
                this.mKeyWord = mKeyWord;
            }
            return this;
        }
        public String getMKeyWord() { return mKeyWord; }

        /**
         * The flag marks an explicit set, separating "set to null" from "never given", and it is
         * serialized along with the value.
         */
        private boolean isQtMKeyWord;
        private ArgsData setQtMKeyWordFlag(boolean isQtMKeyWord) {
            this.isQtMKeyWord = isQtMKeyWord;
            return this;
        }

        private List<SearchBean> searchBeanList;
        /**
         * @see SearchHostFragment#searchBeanList
         * @see PrineRex
         */
        public ArgsData setSearchBeanList(List<SearchBean> searchBeanList) {
            if (this.searchBeanList != searchBeanList) {
                setQtSearchBeanListFlag(true);
                this.searchBeanList = searchBeanList;
            }
            return this;
        }
        public List<SearchBean> getSearchBeanList() { return searchBeanList; }

        private boolean isQtSearchBeanList;
        private ArgsData setQtSearchBeanListFlag(boolean isQtSearchBeanList) {
            this.isQtSearchBeanList = isQtSearchBeanList;
            return this;
        }

    }

    private static ArgsData fromBundle(Bundle bundle) {
        ArgsData args = new ArgsData();
        if (bundle != null) {
            // Each extra is read on its own, so a missing or mistyped value fails only its own
            // field and leaves that flag false; the stack trace is printed only once the registry
            // is initialized.
            try { args.setMKeyWord((String) BundleUtils.getExtraFromBundle("java.lang.String", bundle, "mKeyWord")); }
            catch (Exception e) { if (InjectRegistry.isInitialized()) { e.printStackTrace(); } }

            try { args.setSearchBeanList((List<SearchBean>) BundleUtils.getExtraFromBundle("java.util.List<com.selterel.basedomain.entity.clean.search.SearchBean>", bundle, "searchBeanList")); }
            catch (Exception e) { if (InjectRegistry.isInitialized()) { e.printStackTrace(); } }

        }
        return args;
    }

    public static ArgsData from(SearchHostFragment fragment) {
            if (fragment != null && fragment.getArguments() != null) {
                // The serialized ArgsData written by toBundle wins; only when it is absent are
                // plain extras named after the fields read instead.
                return fragment.getArguments().getSerializable(ARGS_KEY) == null
                        ? fromBundle(fragment.getArguments())
                        : (ArgsData)fragment.getArguments().getSerializable(ARGS_KEY);
            }
            // With no fragment or no arguments, both flags are false, so injectArgs changes
            // nothing.
            return new ArgsData();
    }

    public static void injectArgs(SearchHostFragment inject) {
        if (inject == null)
            return;
        ArgsData args = from(inject);
        if (args.isQtMKeyWord) {
            inject.keyWord = args.getMKeyWord();
        }
        if (args.isQtSearchBeanList) {
            inject.searchBeanList = args.getSearchBeanList();
        }
    }

    public ArgsData args;
    private static QtSearchHostFragment instance;
    private QtSearchHostFragment() {}
    public static QtSearchHostFragment getInstance() {
        if (instance == null) {
            instance = new QtSearchHostFragment();
        }
        // A new ArgsData per chain keeps values from an earlier builder call out of the next
        // fragment.
        instance.args = new ArgsData();
        return instance;
    }
        public QtSearchHostFragment withMKeyWord(String mKeyWord) {
            args.setMKeyWord(mKeyWord);
            return this;
        }

        public QtSearchHostFragment withSearchBeanList(List<SearchBean> searchBeanList) {
            args.setSearchBeanList(searchBeanList);
            return this;
        }

    @Override
    public Class getTargetClass() {
        return SearchHostFragment.class;
    }

    @Override
    public boolean inject(Object o) {
        // Any other target type is rejected by returning false, and nothing is injected.
        if (o != null && o instanceof SearchHostFragment) {
            injectArgs((SearchHostFragment) o);
            return true;
        }
        return false;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }

    public SearchHostFragment newFragment() {
        SearchHostFragment fragment = new SearchHostFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }
}
