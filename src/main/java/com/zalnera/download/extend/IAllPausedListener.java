package com.zalnera.download.extend;

public interface IAllPausedListener {
}
