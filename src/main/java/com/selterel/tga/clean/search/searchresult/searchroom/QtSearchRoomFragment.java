/*
 * Packs the room result fragment's arguments (a keyword and a SearchBean list) into a Bundle, and
 * later copies them into that fragment's fields. getInstance resets the shared builder's ArgsData,
 * the with* methods fill it, and toFragment attaches it under the fragment's class name. inject
 * reads it back through fromFragment and assigns only the flagged values to keyword and
 * searchBeans.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;
import java.util.List;

public class QtSearchRoomFragment implements TargetInjector {

    /**
     * The whole ArgsData is stored under this one key, which fromFragment checks before falling
     * back to the per-value keys.
     */
    private static final String ARGS_KEY = SearchRoomFragment.class.getCanonicalName ();

    private static QtSearchRoomFragment instance;

    public ArgsData args;

    private QtSearchRoomFragment() {}

    public QtSearchRoomFragment withMKeyWord(String mKeyWordArg){
        args.setMKeyWord(mKeyWordArg);
        return this;
    }

    public QtSearchRoomFragment withSearchBeanList(List<SearchBean> searchBeanListArg){
        args.setSearchBeanList(searchBeanListArg);
        return this;
    }

    /**
     * The builder is shared and its args are replaced on each call, so finish one chain with
     * toBundle or toFragment before calling getInstance again.
     */
    public static QtSearchRoomFragment getInstance() {
        if(instance == null) {
            instance = new QtSearchRoomFragment();
        }
        instance.args = new ArgsData ();
        return instance;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }

    public SearchRoomFragment toFragment() {
        SearchRoomFragment fragment = new SearchRoomFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

    @Override
    public Class getTargetClass() {
        return SearchRoomFragment.class;
    }

    @Override
    public boolean inject(Object fragment) {
        if (fragment != null && fragment instanceof SearchRoomFragment) {
            inject((SearchRoomFragment) fragment);
            return true;
        }
        return false;
    }

    /**
     * Each value carries a flag raised only when its public setter changes it, so inject can leave
     * unset fragment fields untouched.
     */
    public static class ArgsData implements Serializable {
        private String mKeyWord;

        private boolean isQtMKeyWord;

        private List<SearchBean> searchBeanList;

        private boolean isQtSearchBeanList;

        private ArgsData setQtMKeyWord(boolean mKeyWord){
            isQtMKeyWord = mKeyWord;
            return this;
        }

        private ArgsData setQtSearchBeanList(boolean searchBeanList){
            isQtSearchBeanList = searchBeanList;
            return this;
        }

        public String  getMKeyWord() {
            return mKeyWord;
        }

        public List<SearchBean>  getSearchBeanList() {
            return searchBeanList;
        }

        /**
         * Uses reference inequality: setMKeyWord(null) on a fresh ArgsData raises no flag, because
         * both references are null.
         */
        public ArgsData setMKeyWord(String mKeyWord) {
            if (this.mKeyWord != mKeyWord) {
                setQtMKeyWord (true);
                this.mKeyWord = mKeyWord;
            }
            return this;
        }

        public ArgsData setSearchBeanList(List<SearchBean> searchBeanList) {
            if (this.searchBeanList != searchBeanList) {
                setQtSearchBeanList (true);
                this.searchBeanList = searchBeanList;
            }
            return this;
        }

    }

    /**
     * Used when no ArgsData is stored under ARGS_KEY; reads "mKeyWord" and "searchBeanList"
     * separately, each in its own try, so one failure leaves just that value unflagged.
     */
    private static ArgsData fromBundle( Bundle argsBundle) {
        ArgsData argsData = new ArgsData ();
        if (argsBundle != null) {
            try {
                argsData.setMKeyWord ((String) BundleUtils.getExtraFromBundle ("java.lang.String", argsBundle, "mKeyWord"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized ()) {
                    e.printStackTrace ();
                }
            }
            try {
                argsData.setSearchBeanList ((List<SearchBean>) BundleUtils.getExtraFromBundle ("java.util.List<com.selterel.basedomain.entity.clean.search.SearchBean>", argsBundle, "searchBeanList"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized ()) {
                    e.printStackTrace ();
                }
            }
        }
        return argsData;
    }

    /**
     * Precedence is the serialized ArgsData first, then the separate keys; with no fragment or no
     * arguments, an empty ArgsData means nothing is injected.
     */
    public static ArgsData fromFragment( SearchRoomFragment fragment) {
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
     * Maps mKeyWord onto the fragment's keyword and searchBeanList onto searchBeans.
     */
    public static void inject( SearchRoomFragment fragment){
        if( fragment != null) {
            ArgsData argsData = fromFragment (fragment);
            if (argsData.isQtMKeyWord) {
                fragment.keyword = argsData.getMKeyWord();
            }
            if (argsData.isQtSearchBeanList) {
                fragment.searchBeans = argsData.getSearchBeanList();
            }
        }
    }
}
