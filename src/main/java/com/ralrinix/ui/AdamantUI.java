package com.ralrinix.ui;

import com.ralrinix.ui.menu.MenuListener;
import com.ralrinix.ui.noteboard.Note;
import com.ralrinix.ui.noteboard.NoteTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * AdamantUI is a UI that provides the common menu and messaging systems.
 *
 */
public class AdamantUI extends JavaPlugin {
    private static Plugin instance;
    private static Note loginNote = null;

    /**
     * Start the note update task.
     */
    public void onEnable() {
        // instance is assigned first so getInstance() is non-null for anything started below;
        // ActiveMenu schedules its tasks through it.
        instance = this;
        NoteTask.start();

        // Register menu system listeners
        getServer().getPluginManager().registerEvents(new MenuListener(), this);

        log("Enabled.");
    }

    public void onDisable() {
        NoteTask.shutdown();
        // Drops this plugin's still-pending delayed tasks, such as a menu open or onClose callback
        // that has not run yet.
        getServer().getScheduler().cancelTasks(this);
        log("Disabled");
    }

    public static Plugin getInstance() {
        return instance;
    }

    public static void log(String msg) {
        Bukkit.getConsoleSender().sendMessage("[AdamantUI] " + msg);
    }
}
