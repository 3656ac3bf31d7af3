/* Stand-in for the Bukkit API, not the real one: listeners are called in this order. */
package org.bukkit.event;

public enum EventPriority {LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR}
