package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.commands.MainCmd;
import cis.bbrains.chatmanager.depends.Vault;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public class Register {

    /**
     * Returns false only when plugin.yml lacks the command, leaving the listener and Vault
     * unregistered.
     */
    public static boolean main(Main plug) {
        PluginCommand cmd = plug.getCommand("chatmanager");
        if (cmd == null) {return false;} // The command is missing from plugin.yml
        cmd.setExecutor(new MainCmd(plug)); // /chatmanager
        Bukkit.getPluginManager().registerEvents(new Events(), plug); // Chat routing
        Vault.reg(); // Prefixes and suffixes
        return true;
    }
}
