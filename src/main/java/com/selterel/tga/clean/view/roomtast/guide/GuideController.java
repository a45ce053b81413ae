/*
 * Empty marker interface that GuideManager implements.
 */
package com.selterel.tga.clean.view.roomtast.guide;

public interface GuideController {
}
