/* Stand-in for the Bukkit API, not the real one: a player at a place, with the permissions it was given. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Location location;
    private final Collection<String> permissions;
    private final PrintStream out;

    public Player(String name, Location location, Collection<String> permissions, PrintStream out) {
        this.name = name; this.location = location; this.permissions = permissions; this.out = out;
    }

    public String getName() {return name;}
    public World getWorld() {return location.getWorld();}
    public Location getLocation() {return location;}
    public void sendMessage(String message) {out.println("[" + name + "] " + message);}
    /**
     * Only listed names; Bukkit also applies permission defaults.
     */
    public boolean hasPermission(String name) {return permissions.contains(name);}
}
