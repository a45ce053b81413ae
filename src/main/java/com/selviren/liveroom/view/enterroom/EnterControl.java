/*
 * Empty class with no fields or methods, holding no state.
 */
package com.selviren.liveroom.view.enterroom;

public class EnterControl {
}
