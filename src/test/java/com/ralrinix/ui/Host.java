/*
 * Shares one server and plug-in among all test classes: the static block, run on Host's first use,
 * sets the server into Bukkit and then loads and enables the plug-in from the compiled classes,
 * and tick runs the scheduler a given number of times.
 */
package com.ralrinix.ui;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Starts one stand-in server per JVM and enables the plug-in from target/classes by its plugin.yml.
 */
public final class Host {
    public static final Server SERVER = new Server();
    public static final Plugin PLUGIN;

    static {
        Bukkit.setServer(SERVER);
        try {
            PLUGIN = SERVER.getPluginManager().loadPlugin(new File("target/classes"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        SERVER.getPluginManager().enablePlugin(PLUGIN);
    }

    private Host() {
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.getScheduler().tick();
        }
    }
}
