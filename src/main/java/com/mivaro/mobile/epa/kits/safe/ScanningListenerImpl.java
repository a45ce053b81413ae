/*
 * Adapts the SDK's ScanningListener to a single ScanResultListener.result call. Only the
 * dangerous-app report is forwarded; progress and success callbacks produce nothing.
 */
package com.mivaro.mobile.epa.kits.safe;

import com.ijm.security.api.ScanningListener;
import com.ijm.security.bean.BaseInfoAPP;

import java.util.List;

/**
 * 扫盘结果接口实现
 */
public class ScanningListenerImpl implements ScanningListener {
    private ScanResultListener scanResultListener;

    public interface ScanResultListener {
        void result(boolean containsSuspectPkg, List<BaseInfoAPP> list);
    }

    public ScanningListenerImpl(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /**
     * Progress and completion events produce no callback; only scanningFoundDangerApp reaches the
     * caller.
     */
    @Override
    public void scanningProcess(int scanType, int resultState, BaseInfoAPP pkg) {

    }

    @Override
    public void scanningSuccess(List<BaseInfoAPP> packages) {

    }

    @Override
    public void scanningFoundDangerApp(List<BaseInfoAPP> containsSuspectPkgList) {
        // A null or empty list gives false, but the list is passed on as it is, so the callback
        // can receive null.
        boolean containsSuspectPkg = containsSuspectPkgList != null && !containsSuspectPkgList.isEmpty();
        if (scanResultListener != null) {
            scanResultListener.result(containsSuspectPkg, containsSuspectPkgList);
        }
    }

}
