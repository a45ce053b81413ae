package com.ixraren.qos;

public class TimeHelper {
}
