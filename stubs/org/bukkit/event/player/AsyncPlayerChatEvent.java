/* Stand-in for the Bukkit API, not the real one: a chat message, its format and who receives it. */
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {
    private final Player player;
    private final Set<Player> recipients;
    private String message;
    private String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
        this.player = who; this.message = message; this.recipients = players;
    }

    public Player getPlayer() {return player;}
    public String getMessage() {return message;}
    public void setMessage(String message) {this.message = message;}
    public String getFormat() {return format;}
    /**
     * Unchecked; Bukkit test-formats it and throws on failure.
     */
    public void setFormat(String format) {this.format = format;}
    public Set<Player> getRecipients() {return recipients;}
}
