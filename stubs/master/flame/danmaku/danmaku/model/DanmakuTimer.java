// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.model;

/** The comments' clock, in milliseconds. */
public class DanmakuTimer {
    public long currMillisecond;
}
