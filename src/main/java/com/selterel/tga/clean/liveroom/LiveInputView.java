package com.selterel.tga.clean.liveroom;

/**
 * Lets a presenter set the live-room input hint and input visibility.
 */
public interface LiveInputView {

    void showInputHint(String hint);

    void setInputVisible(boolean visible);

}
