/*
 * Callback run after SDK login succeeds; SampleAction is a base implementation whose success calls
 * an overridable empty onSuccess, carries an optional object and always reports error code 0.
 */
package com.selterel.tga.sdk;

/**
 * SelteRelSdk 登录成功后的动作
 */

public interface LoginSuccessAction {

    void success();

    int getErrorCode();


    public static class SampleAction implements LoginSuccessAction {

        private Object obj;

        public SampleAction() {

        }

        public SampleAction(Object object) {
            this.obj = object;
        }

        @Override
        public void success() {
            onSuccess();
        }

        public void onSuccess() {

        }

        @Override
        public int getErrorCode() {
            return 0;
        }

        public Object getObj() {
            return obj;
        }
    }

}
