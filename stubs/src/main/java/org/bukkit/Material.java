// Stand-in for the Bukkit API, written for this project: the materials the project uses.
package org.bukkit;

public enum Material {
    AIR, STONE, DIAMOND, PAPER
}
