/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.selviren.liveroom.base.model;

public class BaseModel {
}
