package cn.calvavel.player.source;

/**
 * 不支持的播放源
 */
public class UnsupportedSource extends PlaySource {
}
