/*
 * Shared helpers for permission checks under the plugin's node prefix, console output and argument
 * validation.
 */
package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Func {
    private static String PERM = "bbrains.chatmanager.";

    public static boolean perms(CommandSender s, String perm) {
        // With permission checks off in config, every node gets the same configured answer.
        if (!CfgVars.PERMS) {return CfgVars.PERMS_ACCESS;}
        // Grants on the global wildcard, on bbrains.chatmanager.*, or on the exact node, e.g.
        // bbrains.chatmanager.cmd.help.
        return s.hasPermission("*") || s.hasPermission(PERM+"*") || s.hasPermission(PERM+perm);
    }

    public static boolean isAdmin(CommandSender s) {
        if (!CfgVars.PERMS) {return CfgVars.PERMS_ACCESS;}
        return s.hasPermission("*");
    }

    public static void sendConsole(String text) {
        Bukkit.getConsoleSender().sendMessage(text); // send message to console
    }

    /**
     * Returns the error text plus the first argument containing a character other than letters,
     * digits, _, . or -, or an empty string when all pass or there are no arguments.
     */
    public static String checkArgs(String[] args) {
        for (String arg : args) {
            if (!arg.matches("[A-Za-z0-9_\\.-]+")) {
                return CfgVars.ERR_FORBIDDEN_CHARS+arg;
            }
        }
        return "";
    }
}
