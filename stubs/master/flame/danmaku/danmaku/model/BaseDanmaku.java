// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.model;

/** One comment flying over the video: n is its priority, e its user hash, i its text shadow colour. */
public class BaseDanmaku {
    public CharSequence text;
    public float textSize;
    public int textColor;
    public boolean isLive;
    public byte n;
    public String e;
    public int i;
    public int padding;
    public int borderColor;
    public Object obj;
    public Object tag;
    public String userHash;
    public int textShadowColor;
    public byte priority;
    public float paintWidth = -1;
    private long time;
    public final int type;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
