// Stand-in for the Bukkit server API (see README.md): names the world that Bukkit.createWorld loads or makes.
package org.bukkit;

public class WorldCreator {
    private final String name;

    public WorldCreator(String name) {
        if (name == null) {
            throw new IllegalArgumentException("World name cannot be null");
        }
        this.name = name;
    }

    public String name() {
        return name;
    }
}
