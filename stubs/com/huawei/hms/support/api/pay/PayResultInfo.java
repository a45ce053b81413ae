// Stand-in for the Huawei HMS agent, which no registry serves: only the members this program calls.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
