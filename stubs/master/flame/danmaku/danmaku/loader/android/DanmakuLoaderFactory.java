// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

/** The library's own loaders (by tag) are XML and JSON comment files; the stand-in has none. */
public class DanmakuLoaderFactory {

    public static ILoader create(String tag) {
        return null;
    }
}
