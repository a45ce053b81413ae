/*
 * Builds and reads the arguments of UserCardFragment. The builder side runs getInstance, then
 * withCardNeedInfo, then toBundle or newFragment, which stores one serialized ArgsData under
 * ARGS_KEY. The reading side, inject or injectArgs, takes that ArgsData back from the fragment's
 * arguments. When it is absent, it parses a plain cardNeedInfo extra instead. It copies
 * cardNeedInfo into the fragment only when it was set.
 */
package com.selterel.tga.clean.usercard;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.CardNeedInfo;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtUserCardFragment implements TargetInjector {
    private static final String ARGS_KEY = UserCardFragment.class.getCanonicalName();
    public ArgsData argsData;

    private QtUserCardFragment(){

    }

    /**
     * Fallback for bundles without a serialized ArgsData: reads the extra named cardNeedInfo. Any
     * exception is swallowed and printed only once InjectRegistry is initialized, and the data
     * then comes back empty.
     */
    private static ArgsData parseArgs(Bundle bundle){
        ArgsData data = new ArgsData();
        if (bundle != null) {
            try {
                data.setCardNeedInfo((CardNeedInfo) BundleUtils.getExtraFromBundle("com.selterel.basedomain.entity.clean.CardNeedInfo", bundle, "cardNeedInfo"));
            }catch(Exception ex){
                if(InjectRegistry.isInitialized()) {
                    ex.printStackTrace();
                }
            }
        }
        return data;
    }

    public static ArgsData getArgsData(UserCardFragment target){
        // A missing fragment or missing arguments yield an empty ArgsData, so injectArgs changes
        // nothing.
        if(target == null)return new ArgsData();
        if(target.getArguments() == null)return new ArgsData();
        ArgsData argsData;
        if(target.getArguments().getSerializable(ARGS_KEY) == null){
            argsData = parseArgs(target.getArguments());
        }else{
            argsData = (ArgsData) target.getArguments().getSerializable(ARGS_KEY);
        }
        return argsData;
    }

    public static void injectArgs(UserCardFragment target){
        if(target == null)return;
        QtUserCardFragment.ArgsData argsData = QtUserCardFragment.getArgsData(target);
        // The flag is set only when setCardNeedInfo changed the value. For example,
        // setCardNeedInfo(null) on a fresh ArgsData returns early, so the fragment's own field is
        // left alone.
        if(argsData.isQtCardNeedInfo) {
            target.cardNeedInfo = argsData.getCardNeedInfo();
        }
        
    }

    /**
     * One shared builder: each getInstance replaces argsData, so a chain must reach toBundle
     * before the next getInstance starts another.
     */
    private static QtUserCardFragment instance;

    public static QtUserCardFragment getInstance(){
        if(instance == null) {
            instance = new QtUserCardFragment();
        }
        instance.argsData = new QtUserCardFragment.ArgsData();
        return instance;
    }
    
    public QtUserCardFragment withCardNeedInfo(CardNeedInfo cardNeedInfo){
        argsData.setCardNeedInfo(cardNeedInfo);
        return this;
    }

    @Override
    public Class getTargetClass(){
        return UserCardFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        if(target != null && target instanceof UserCardFragment){
            QtUserCardFragment.injectArgs((UserCardFragment) target);
            return true;
        }
        return false;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        ArgsData argsData = this.argsData;
        bundle.putSerializable(QtUserCardFragment.ARGS_KEY, argsData);
        return bundle;
    }

    public UserCardFragment newFragment(){
        UserCardFragment fragment = new UserCardFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }
    
    
    public static class ArgsData implements Serializable{
        private boolean isQtCardNeedInfo;
        private ArgsData setQtCardNeedInfoFlag(boolean isQtCardNeedInfo){
            this.isQtCardNeedInfo = isQtCardNeedInfo;
            return this;
        }
        private CardNeedInfo cardNeedInfo;
        
        public CardNeedInfo getCardNeedInfo(){
            return this.cardNeedInfo;
        }
        
        public ArgsData setCardNeedInfo(CardNeedInfo cardNeedInfo){
            // Identity compare: passing the reference already held leaves the flag unchanged.
            if(this.cardNeedInfo == cardNeedInfo){
                return this;
            }
            this.setQtCardNeedInfoFlag(true);
            this.cardNeedInfo = cardNeedInfo;
            return this;
        }
        
        
    }
}
