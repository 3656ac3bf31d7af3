/*
 * Rewrites each player chat message into local, world or server chat, chosen by a leading symbol
 * and the config flags. chatEvent reads the message, the sender, their world and their Vault
 * prefix and suffix into fields. One msg* method then picks a format, and setFormat fills in the
 * placeholders and writes the message and format back to the event. Those fields are shared state,
 * and all of this runs inside the synchronized handler, one event at a time.
 */
package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.configs.CfgVars;
import cis.bbrains.chatmanager.depends.Vault;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Events implements Listener {

    private String msg;
    private String format = "";
    private String prefix;
    private String suffix;
    private Player p;
    private World pWorld;

    /**
     * LOWEST priority runs this before other listeners, so they see the rewritten format and
     * recipients; cancelled events are skipped.
     */
    @EventHandler(ignoreCancelled=true, priority= EventPriority.LOWEST)
    public synchronized void chatEvent(AsyncPlayerChatEvent e) {
        // With all three modes off, the event is left as the server built it.
        if (!CfgVars.LOCAL_CHAT && (!CfgVars.WORLD_CHAT && !CfgVars.SERVER_CHAT)) {return;}
        msg = e.getMessage();
        format = e.getFormat();
        if (msg.startsWith("/")) {return;}

        p = e.getPlayer();
        pWorld = p.getWorld();

        prefix = Vault.getPrefix(p);
        suffix = Vault.getSuffix(p);

        // The server symbol wins over the world symbol; a message with neither symbol uses local
        // chat if enabled, else the default format.
        if (CfgVars.SERVER_CHAT && msg.startsWith(CfgVars.SERVER_SYMB)) {
            msgServer(e);
        } else if (CfgVars.WORLD_CHAT && msg.startsWith(CfgVars.WORLD_SYMB)) {
            msgWorld(e);
        } else if (CfgVars.LOCAL_CHAT) {
            msgLocal(e);
        } else {
            msgDefault(e);
        }
    }

    void msgLocal(AsyncPlayerChatEvent e) {
        if (!CfgVars.FORMAT_LOCAL.isEmpty()) {format = CfgVars.FORMAT_LOCAL;}

        Location loc = p.getLocation();
        setFormat(e);

        // Recipients in other worlds are dropped before the distance test, since Location.distance
        // throws for locations in different worlds.
        e.getRecipients().removeIf(recipient -> recipient.getWorld() != pWorld || recipient.getLocation().distance(loc) > CfgVars.LOCAL_RADIUS);
    }

    void msgWorld(AsyncPlayerChatEvent e) {
        if (!CfgVars.FORMAT_WORLD.isEmpty()) {format = CfgVars.FORMAT_WORLD;}
        msg = msg.substring(CfgVars.WORLD_SYMB.length());
        setFormat(e);

        e.getRecipients().removeIf(recipient -> recipient.getWorld() != pWorld);
    }

    void msgServer(AsyncPlayerChatEvent e) {
        if (!CfgVars.FORMAT_SERVER.isEmpty()) {format = CfgVars.FORMAT_SERVER;}
        msg = msg.substring(CfgVars.SERVER_SYMB.length());
        setFormat(e);
    }

    void msgDefault(AsyncPlayerChatEvent e) {
        format = CfgVars.FORMAT_DEFAULT;
        setFormat(e);
    }

    void setFormat(AsyncPlayerChatEvent e) {
        if (msg != null) {
            format = format.replace("{MSG}", "%2$s");
            e.setMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // Percent signs are doubled because the chat format is later run through String.format,
        // where a lone % would start a specifier; for the same reason {MSG} became %2$s, the
        // message slot.
        format = format.replace("{PREFIX}", prefix.replace("%", "%%"));
        format = format.replace("{SUFFIX}", suffix.replace("%", "%%"));
        e.setFormat(ChatColor.translateAlternateColorCodes('&', format.replace("{PLAYER}", p.getName().replace("%", "%%"))));
    }
}
