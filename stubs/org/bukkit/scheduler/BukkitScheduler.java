/* Stand-in for the Bukkit API, not the real one: a task runs at once on the calling thread. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /**
     * Inline, unlike Bukkit's async thread.
     */
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {task.run();}
}
