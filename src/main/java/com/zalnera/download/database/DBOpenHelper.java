package com.zalnera.download.database;

public class DBOpenHelper {
}
