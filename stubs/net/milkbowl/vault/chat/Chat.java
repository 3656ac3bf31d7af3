/* Stand-in for Vault's API, not the real one: the Chat service keeps each player's prefix and suffix. */
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {
    private final Map<String, String> prefixes = new HashMap<>();
    private final Map<String, String> suffixes = new HashMap<>();

    public String getPlayerPrefix(Player player) {return prefixes.get(player.getName());}
    public String getPlayerSuffix(Player player) {return suffixes.get(player.getName());}
    public void setPlayerPrefix(Player player, String prefix) {prefixes.put(player.getName(), prefix);}
    public void setPlayerSuffix(Player player, String suffix) {suffixes.put(player.getName(), suffix);}
}
