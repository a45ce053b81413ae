package com.zalnera.download.provider;

public class DownloadThread {
}
