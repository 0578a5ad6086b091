// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, NORMAL
}
