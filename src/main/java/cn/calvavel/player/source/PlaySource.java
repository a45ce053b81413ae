/*
 * Holds a media data string and a format, both empty by default; subclasses can read and replace
 * them through the protected fields.
 */
package cn.calvavel.player.source;

public class PlaySource implements DataSource {
    protected String data = "";
    protected String format = "";
    private long position;

    public PlaySource() {
    }

    public PlaySource(String data) {
        this.data = data;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the same string as getData.
     */
    public String getSource() {
        return data;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    @Override
    public String toString() {
        // position has no setter in this class, so it prints as 0.
        return "PlayerSource{" +
                "data='" + data + '\'' +
                ", format='" + format + '\'' +
                ", position=" + position +
                '}';
    }
}
