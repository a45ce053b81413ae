package com.ixraren.qos.utils;

public class Base64 {
}
