/*
 * Runs one HTTP POST on its own thread: run sends the stored params to a fixed activation endpoint
 * through NetManager.httpPost, which reports to obs.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import java.util.List;

final class ActSvipTask extends Thread
{
    private final List      params;
    private final SNRequestObserver obs;

    ActSvipTask(List params, SNRequestObserver obs)
    {
        this.params = params;
        this.obs    = obs;
    }

    @Override
    public final void run()
    {
        NetManager.httpPost("https://test.activation.example/phone-activate-vip/api/3vip/svip_1001_active", params, obs);
    }
}
