// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Loads comments from a source and hands them on as a data source. */
public interface ILoader {
    IDataSource<?> getDataSource();
}
