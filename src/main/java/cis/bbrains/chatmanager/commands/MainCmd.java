/*
 * Handles the plugin's main command off the server thread: onCommand hands the arguments to action
 * on an async task, action validates them and checks permissions, and then one subcommand method
 * runs. The subcommands show help or info, print debug data, reload the config, or toggle world or
 * server chat and save the change to settings.yml. Every permission test accepts either the cmd.*
 * node or the specific cmd.<name> node.
 */
package cis.bbrains.chatmanager.commands;

import cis.bbrains.chatmanager.Func;
import cis.bbrains.chatmanager.Main;
import cis.bbrains.chatmanager.configs.CfgUtils;
import cis.bbrains.chatmanager.configs.CfgVars;
import cis.bbrains.chatmanager.depends.Vault;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCmd implements CommandExecutor {

    private final Main plug;
    /**
     * Known subcommands, also giving the order of lines in help.
     */
    public static final String[] SUBCOMMANDS = new String[]{"help", "info", "reload", "debug", "chat"};

    public MainCmd(Main plug) {
        this.plug = plug;
    }

    void reload(CommandSender s) {
        // If the config load fails, stop before re-registering Vault or reporting success.
        if (!new CfgUtils(plug).main(s)) {return;}
        Vault.reg();
        s.sendMessage(CfgVars.INF_PLUGIN_RELOADED);
    }

    void debug(CommandSender s) {
        s.sendMessage(CfgVars.SYS_OS+System.getProperty("os.name"));
        s.sendMessage(CfgVars.SYS_SERVER+Bukkit.getBukkitVersion());
    }

    void chat(CommandSender s, String[] args) {
        // Needs a second argument naming the channel, e.g. "chat world".
        if (args.length < 2) {s.sendMessage(CfgVars.ERR_NOT_ENOUGH_ARGS); return;}

        if (args[1].equalsIgnoreCase("world")) {
            if (CfgVars.WORLD_CHAT) {
                CfgVars.WORLD_CHAT = false;
                s.sendMessage(CfgVars.INF_CHAT_DISABLED);
            } else {
                CfgVars.WORLD_CHAT = true;
                s.sendMessage(CfgVars.INF_CHAT_ENABLED);
            }
            // The toggled flag takes effect at once for the chat listener and is copied into the
            // settings config so the save below persists it.
            CfgVars.settings.set("world.enable", CfgVars.WORLD_CHAT);
        } else if (args[1].equalsIgnoreCase("server")) {
            if (CfgVars.SERVER_CHAT) {
                CfgVars.SERVER_CHAT = false;
                s.sendMessage(CfgVars.INF_CHAT_DISABLED);
            } else {
                CfgVars.SERVER_CHAT = true;
                s.sendMessage(CfgVars.INF_CHAT_ENABLED);
            }
            CfgVars.settings.set("server.enable", CfgVars.SERVER_CHAT);
        } else {s.sendMessage(CfgVars.ERR_INCORRECT_ARG+args[1]); return;}
        new CfgUtils(plug).save(CfgVars.settings, "settings.yml");
    }

    void help(CommandSender s) {
        String text = CfgVars.INF_HEAD;

        // Players see only lines for subcommands they have permission for; the console gets every
        // line.
        if (s instanceof Player) {
            for (String key : SUBCOMMANDS) {
                if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd."+key)) {
                    // A missing message key adds an error line naming the messages file and key
                    // instead of failing.
                    if (CfgVars.messages.contains("cmd-"+key)) {text += CfgVars.messages.getString("cmd-"+key)+"\n";}
                    else {text += "§cError loading: §e"+"messages"+File.separator+CfgVars.LANG+".yml#"+"cmd-"+key+"\n";}
                }
            }
        } else {
            for (String key : SUBCOMMANDS) {
                if (CfgVars.messages.contains("cmd-"+key)) {text += CfgVars.messages.getString("cmd-"+key)+"\n";}
                else {text += "§cError loading: §e"+"messages"+File.separator+CfgVars.LANG+".yml#"+"cmd-"+key+"\n";}
            }
        }
        if (!text.isEmpty()) {s.sendMessage(ChatColor.translateAlternateColorCodes('&', text));}
        else {s.sendMessage(CfgVars.ERR_DONT_HAVE_COMMANDS);}
    }

    public void info(CommandSender s) {
        s.sendMessage(CfgVars.INF_HEAD+CfgVars.INF_ABOUT_PLUGIN);
    }

    public void action(CommandSender s, String[] args) {
        // With no arguments, show the main command text if permitted.
        if (args.length == 0) {
            if (!Func.perms(s, "cmd.main") && !Func.perms(s, "cmd.*")) {
                s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            } else {
                s.sendMessage(CfgVars.CMD_MAIN);
            }
            return;
        }
        // When enabled in config, any argument with a forbidden character stops the command with
        // the error from Func.checkArgs.
        if (CfgVars.CHECK_ARGS) {
            String checkArgs = Func.checkArgs(args);
            if (!checkArgs.isEmpty()) {
                s.sendMessage(checkArgs);
                return;
            }
        }

        // This membership test is case-sensitive, so only lowercase subcommand names get past it
        // to the case-insensitive branches below.
        if (!Arrays.asList(SUBCOMMANDS).contains(args[0])) {
            s.sendMessage(CfgVars.ERR_INCORRECT_ARG+args[0]); return;
        } else if (args[0].equalsIgnoreCase("reload")) {
            if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.reload")) {
                s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            } else {
                reload(s);
            }
        } else if (args[0].equalsIgnoreCase("debug")) {
            if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.debug")) {
                s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            } else {
                debug(s);
            }
        } else if (args[0].equalsIgnoreCase("info")) {
            if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.info")) {
                s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            } else {
                info(s);
            }
        } else if (args[0].equalsIgnoreCase("help")) {
            if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.help")) {
                s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            } else {
                help(s);
            }
        } else if (args[0].equalsIgnoreCase("chat")) {
            if (!Func.perms(s, "cmd.*") && !Func.perms(s, "cmd.chat")) {
                s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            } else {
                chat(s, args);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // The command runs on an async task, so action and everything it calls execute off the
        // main thread; returning true stops Bukkit from printing the usage text.
        Bukkit.getScheduler().runTaskAsynchronously(
                plug, ()-> {
                    action(s, args);
                });
        return true;
    }
}
