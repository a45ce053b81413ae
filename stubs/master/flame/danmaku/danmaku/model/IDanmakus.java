// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.model;

/** A set of comments. */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    void clear();
}
