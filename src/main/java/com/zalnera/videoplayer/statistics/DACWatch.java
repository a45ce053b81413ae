package com.zalnera.videoplayer.statistics;

public class DACWatch {
}
