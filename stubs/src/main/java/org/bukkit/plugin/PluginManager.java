// Stand-in for the Bukkit server's plugin manager, written for this project: loads a plug-in by its plugin.yml and dispatches events.
package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    /** Loads the class named by "main:" in the plugin.yml of a jar or classes folder and creates it. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, PluginManager.class.getClassLoader());
        URL description = loader.findResource("plugin.yml");
        if (description == null) {
            throw new IllegalArgumentException("No plugin.yml in " + file);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(description.openStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("main:")) {
                    String main = line.substring("main:".length()).trim();
                    return loader.loadClass(main).asSubclass(Plugin.class).getDeclaredConstructor().newInstance();
                }
            }
        }
        throw new IllegalArgumentException("No main class in the plugin.yml of " + file);
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    /** Calls onDisable, then stops sending events to the plug-in's listeners. */
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        listeners.values().removeIf(owner -> owner == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls each registered @EventHandler method whose parameter takes the event. */
    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener failed on " + event.getClass().getSimpleName(), e);
                    }
                }
            }
        }
    }
}
