/*
 * reg loads Vault's Chat service once into a static field and reports to the console when there is
 * none. getPrefix and getSuffix then give an empty string both when the service is missing and
 * when it returns null.
 */
package cis.bbrains.chatmanager.depends;

import cis.bbrains.chatmanager.Func;
import cis.bbrains.chatmanager.configs.CfgVars;

import java.util.Objects;

import net.milkbowl.vault.chat.Chat;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Vault {

    private static Chat chat;

    public static void reg() {
        chat = Bukkit.getServicesManager().load(Chat.class); // Vault's chat service
        if (chat == null) {Func.sendConsole(CfgVars.ERR_DEPENDS_VAULT_NOTFOUND);}
    }

    public static String getPrefix(Player p) {
        return chat == null ? "" : Objects.toString(chat.getPlayerPrefix(p), "");
    }

    public static String getSuffix(Player p) {
        return chat == null ? "" : Objects.toString(chat.getPlayerSuffix(p), "");
    }
}
