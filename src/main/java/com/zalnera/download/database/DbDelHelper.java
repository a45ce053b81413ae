package com.zalnera.download.database;

public interface DbDelHelper {
}
