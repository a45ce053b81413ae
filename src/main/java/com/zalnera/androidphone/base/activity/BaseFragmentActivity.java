package com.zalnera.androidphone.base.activity;

/**
 * Base of the screens built from fragments (the main tabs, the detail page); same page tracking as
 * BaseActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
