/*
 * Keeps resolved in step with data: each change through the constructor or setData recomputes it
 * with DeviceUtil, while the no-arg constructor leaves it null.
 */
package cn.calvavel.player.source;

import cn.calvavel.player.util.DeviceUtil;

public class ResolvedSource extends PlaySource {
    private String resolved;

    public ResolvedSource() {
        super();
    }

    public ResolvedSource(String data) {
        super(data);
        resolved = DeviceUtil.resolve(data);
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        resolved = DeviceUtil.resolve(data);
    }
}
