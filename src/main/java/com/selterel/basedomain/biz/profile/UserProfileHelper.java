package com.selterel.basedomain.biz.profile;

/**
 * UserProfileHelper: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class UserProfileHelper {
}
