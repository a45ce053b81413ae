package com.zalnera.androidphone.ui.usercenter.myservice;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The service editor's row animations: the list's default ones, with the durations the editor
 * sets.
 */
public class ServiceItemAnimator extends DefaultItemAnimator {
}
