// Stand-in for the Bukkit API, written for this project.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();

    void onDisable();
}
