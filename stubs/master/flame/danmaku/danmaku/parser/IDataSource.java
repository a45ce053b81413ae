// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.parser;

/** What a parser reads its comments from. */
public interface IDataSource<T> {
    T data();

    void release();
}
