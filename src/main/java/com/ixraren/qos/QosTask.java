package com.ixraren.qos;

public class QosTask {
}
