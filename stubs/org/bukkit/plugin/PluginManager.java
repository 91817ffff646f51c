// Stand-in for the Bukkit server API (see README.md): finds a listener's @EventHandler methods and hands each event to every handler of its type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Public methods only; Bukkit also takes non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                listeners.add(listener);
                methods.add(method);
                plugins.add(plugin);
            }
        }
    }

    /** A handler that throws is logged, and the others still run. */
    public void callEvent(Event event) {
        // Runs in registration order; Bukkit orders handlers by priority.
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getParameterTypes()[0].isInstance(event)) {
                try {
                    methods.get(i).invoke(listeners.get(i), event);
                } catch (InvocationTargetException e) {
                    Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event "
                            + event.getClass().getSimpleName() + " to " + plugins.get(i).getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
