// Stand-in for the IJM security SDK, which no registry serves: only the members this program calls.
package com.ijm.security.api;

import com.ijm.security.bean.BaseInfoAPP;

import java.util.List;

public interface ScanningListener {
    void scanningProcess(int scanType, int resultState, BaseInfoAPP pkg);

    void scanningSuccess(List<BaseInfoAPP> packages);

    void scanningFoundDangerApp(List<BaseInfoAPP> containsSuspectPkgList);
}
