/*
 * Empty subclass of BaseRecord that adds nothing, so it stays serializable.
 */
package com.selviren.liveroom.base.record;

public class NullRecord extends BaseRecord{
}
