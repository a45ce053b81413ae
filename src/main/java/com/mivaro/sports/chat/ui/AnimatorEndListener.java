package com.mivaro.sports.chat.ui;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing unless overridden; mostly used for the end of an
 * animation.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
