// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.model.android;

/** Draws a comment whose text carries spans (images, colours). */
public class SpannedCacheStuffer extends SimpleTextCacheStuffer {
}
