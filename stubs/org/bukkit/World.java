/* Stand-in for the Bukkit API, not the real one: players in one world share one World. */
package org.bukkit;

public interface World {}
