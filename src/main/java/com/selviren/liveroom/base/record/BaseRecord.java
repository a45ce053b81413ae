/*
 * Empty serializable class that adds no fields or methods.
 */
package com.selviren.liveroom.base.record;

import java.io.Serializable;

public class BaseRecord implements Serializable {
}
