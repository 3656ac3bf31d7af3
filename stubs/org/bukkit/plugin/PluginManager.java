/* Stand-in for the Bukkit API, not the real one: enables plug-ins and hands events to their listeners by priority. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();

    public void registerEvents(Listener listener, Plugin plugin) {listeners.put(listener, plugin);}

    public void enablePlugin(Plugin plugin) {enabled.add(plugin); plugin.onEnable();}

    public void disablePlugin(Plugin plugin) {enabled.remove(plugin); listeners.values().removeIf(plugin::equals);}

    public boolean isPluginEnabled(Plugin plugin) {return enabled.contains(plugin);}

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners.keySet()) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    // ignoreCancelled is never read, and a listener's exception escapes callEvent,
                    // whereas Bukkit logs it and goes on.
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {method.invoke(listener, event);}
                }
            }
        }
    }
}
