// Stand-in for the Umeng push SDK, which no registry serves: only the members this program calls.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
