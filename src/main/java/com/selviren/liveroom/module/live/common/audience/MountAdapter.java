/*
 * Declares an empty public class with no fields or methods.
 */
package com.selviren.liveroom.module.live.common.audience;

public class MountAdapter {
}
