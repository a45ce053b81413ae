/*
 * Hosts one DataFragment in the container as the data module's main screen. On re-creation, the
 * fragment the system restored is reused rather than added again. Otherwise a new one is added,
 * receiving the saved state bundle as its arguments when there is one.
 */
package com.mivaro.data.logic.activity;

import android.os.Bundle;

import com.mivaro.data.R;
import com.mivaro.data.logic.fragment.DataFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;

/**
 * 数据模块主页
 */
public class MainDataActivity extends BaseActivity {

    private DataFragment dataFragment;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data);
        if (null != savedInstanceState && getSupportFragmentManager().findFragmentById(R.id.container) instanceof DataFragment) {
            dataFragment = (DataFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        dataFragment = new DataFragment();
        if (null != savedInstanceState) {
            dataFragment.setArguments(savedInstanceState);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, dataFragment).commitAllowingStateLoss();
    }

    /**
     * The empty body consumes the back press without calling super.
     */
    @Override  // 不执行finish功能了
    public void onBackPressedSupport() {


    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
    }


}
