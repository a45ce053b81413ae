// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.model.android;

/** Draws a comment as plain text. */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {
}
