/* Stand-in for the Bukkit API, not the real one: the server that runs the plug-in here. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() {return server;}
    public static CommandSender getConsoleSender() {return server.console;}
    /**
     * Fixed here; Bukkit returns the server's API version.
     */
    public static String getBukkitVersion() {return "stand-in";}
    public static BukkitScheduler getScheduler() {return server.scheduler;}
    public static PluginManager getPluginManager() {return server.getPluginManager();}
    public static ServicesManager getServicesManager() {return server.servicesManager;}
}
