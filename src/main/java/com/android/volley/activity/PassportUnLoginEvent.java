package com.android.volley.activity;

/**
 * Posted when a response says the passport login is no longer valid.
 */
public class PassportUnLoginEvent {
}
