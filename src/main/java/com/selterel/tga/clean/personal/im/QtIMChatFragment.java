/*
 * Builds and reads the arguments of IMChatFragment. A caller chains getInstance, setSenderInfoBean
 * and createFragment, which stores the whole ArgsData as one Serializable in the fragment's
 * Bundle. On the reading side, inject or injectArgs reads it back and copies the sender info onto
 * the fragment. If the Bundle lacks that entry, fromBundle tries a separate senderInfoBean extra
 * instead.
 */
package com.selterel.tga.clean.personal.im;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtIMChatFragment implements TargetInjector {
    public ArgsData argsData;
    /**
     * The Bundle key is IMChatFragment's canonical name, so the writer and the reader agree on it
     * without a shared constant.
     */
    private static final String argsKey = IMChatFragment.class.getCanonicalName();
    private static QtIMChatFragment instance;

    private QtIMChatFragment() {
    }

    private static ArgsData fromBundle(Bundle raw) {
        ArgsData args = new ArgsData();
        if (raw != null) {
            try {
                args.setSenderInfoBean((ImMessageBean.SenderInfoBean) BundleUtils.getExtraFromBundle("com.selterel.basedomain.entity.clean.ImMessageBean.SenderInfoBean", raw, "senderInfoBean"));
            } catch (Exception e) {
                // A failed read leaves ArgsData empty; the stack trace is printed only once
                // InjectRegistry is initialized.
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

        }
        return args;
    }

    public static ArgsData getArgs(IMChatFragment target) {
        // A missing fragment or missing arguments give an empty ArgsData, so injectArgs then
        // changes nothing.
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        }
        if (target.getArguments().getSerializable(argsKey) == null) {
            return fromBundle(target.getArguments());
        }
        return  (ArgsData) target.getArguments().getSerializable(argsKey);

    }

    public static void injectArgs(IMChatFragment target) {
        if (target == null) {
            return;
        }
        ArgsData args = getArgs(target);
        // The sender field is overwritten only when a value was actually set, so a fragment's
        // existing senderInfo survives an empty ArgsData.
        if (args.isQtSenderInfoBean) {
            target.senderInfo = args.getSenderInfoBean();
        }
    }

    @Override
    public Class getTargetClass() {
        return IMChatFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target == null || !(target instanceof IMChatFragment)) {
            return false;
        }
        injectArgs((IMChatFragment) target);
        return true;
    }

    // Shared instance; every call starts with fresh arguments.
    public static QtIMChatFragment getInstance() {
        if (instance == null) {
            instance = new QtIMChatFragment();
        }
        // Because argsData is replaced here, one builder chain must reach createFragment or
        // buildArguments before the next getInstance call.
        instance.argsData = new ArgsData();
        return instance;
    }

    public static class ArgsData implements Serializable {
        /**
         * Records that senderInfoBean was supplied, so a value that was set can be told apart from
         * the field's default.
         */
        private boolean isQtSenderInfoBean;

        private ArgsData setQtSenderInfoBean(boolean hasValue) {
            this.isQtSenderInfoBean = hasValue;
            return this;
        }

        private ImMessageBean.SenderInfoBean senderInfoBean;

        public ImMessageBean.SenderInfoBean getSenderInfoBean() {
            return senderInfoBean;
        }

        public ArgsData setSenderInfoBean(ImMessageBean.SenderInfoBean senderInfoBean) {
            // The flag is set only when the reference changes. Setting null on a fresh ArgsData
            // leaves it false, and injectArgs then keeps the fragment's senderInfo.
            if (this.senderInfoBean != senderInfoBean) {
                setQtSenderInfoBean(true);
                this.senderInfoBean = senderInfoBean;
            }

            return this;
        }
    }

    /**
     * Writes into the current shared argsData, so it must follow getInstance.
     */
    public QtIMChatFragment setSenderInfoBean(ImMessageBean.SenderInfoBean target) {
        argsData.setSenderInfoBean(target);
        return this;

    }

    public Bundle buildArguments() {
        Bundle params = new Bundle();
        // The whole ArgsData goes in as one Serializable, and getArgs reads this entry before
        // falling back to separate extras.
        params.putSerializable(argsKey, argsData);
        return params;
    }

    public IMChatFragment createFragment() {
        IMChatFragment fragment = new IMChatFragment();
        fragment.setArguments(buildArguments());
        return fragment;
    }
}
