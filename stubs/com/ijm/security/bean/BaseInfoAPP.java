// Stand-in for the IJM security SDK, which no registry serves: only the members this program calls.
package com.ijm.security.bean;

public class BaseInfoAPP {
    public String packageName;
    public String appName;
}
