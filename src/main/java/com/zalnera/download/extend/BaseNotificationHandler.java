package com.zalnera.download.extend;

public class BaseNotificationHandler {
}
