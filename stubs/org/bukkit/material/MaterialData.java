// Stand-in for the Bukkit server API (see README.md): a type id with a data value.
package org.bukkit.material;

public class MaterialData {
    private final int type;
    private final byte data;

    public MaterialData(int type) {
        this.type = type;
        this.data = 0;
    }

    public byte getData() {
        return data;
    }
}
