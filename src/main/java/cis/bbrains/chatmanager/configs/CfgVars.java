/*
 * Reads the three config files through CfgUtils into public static fields that other code reads
 * directly. load works in a fixed order. config.yml comes first because its lang value chooses
 * which messages/<lang>.yml to open. The messages file is read before settings.yml because the
 * settings checks send localized error strings. Required keys that are missing abort loading with
 * a single combined report. Afterwards some settings are corrected in place: the radius gets a
 * default, and chat modes with bad symbols are turned off. mColor and cColor turn '&' colour codes
 * into section-sign codes and fill in {PREFIX}.
 */
package cis.bbrains.chatmanager.configs;

import cis.bbrains.chatmanager.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("unused")
public class CfgVars {

    private static String fsep = File.separator;
    /**
     * Static accumulator for missing or empty keys. Each entry ends with the six-character
     * separator "§f,§e ", which is why reports cut the last six characters. The field is reset
     * after every report so the next check starts empty.
     */
    private static String keys = "";

    /**
     *  • Configs 

    config.yml | Главный конфиг плагина
    messages/<lang>.yml | Конфиг локализации плагина

    settings.yml | Конфиг с настройками механики чата
    */

    public static YamlConfiguration config;
    public static YamlConfiguration messages;
    public static YamlConfiguration settings;

    /**
     * • Config.yml  
     */

    public static boolean ECO;
    public static boolean PERMS;
    public static boolean PERMS_ACCESS;
    public static boolean CHECK_ARGS;

    public static String LANG;

    /**
     *  • Базовые ключи локализации 
     */

    public static String SYS_OS;
    public static String SYS_SERVER;
    public static String SYS_VERSION;
    public static String SYS_AUTHORS;
    public static String SYS_URL;

    /** 
     *  • Info 
     */ 

    public static String PREFIX = Main.PREFIX;

    public static String CMD_MAIN;

    /**  
     *  • Errors  
     */ 

    public static String ERR_INCORRECT_ARG;
    public static String ERR_ENTRY_NOTFOUND;
    public static String ERR_ENTRY_EXISTS;

    public static String ERR_DATA_NOTFOUND;

    public static String ERR_INCORRECT_CONFIG;
    public static String ERR_CONFIG_NOTFOUND;

    public static String ERR_FORBIDDEN_CHARS;

    public static String ERR_NOT_ENOUGH_ARGS;
    public static String ERR_UNKNOW_CMD;

    public static String ERR_DONT_HAVE_PERMS;

    public static String ERR_CMD_ONLY_PLAYER;
    public static String ERR_DONT_HAVE_COMMANDS;

    public static String ERR_DEPENDS_ECONOMY_NOTFOUND;
    public static String ERR_DEPENDS_PERMS_NOTFOUND;
    public static String ERR_DEPENDS_VAULT_NOTFOUND;

    public static String ERR_LOCAL_RADIUS;

    public static String ERR_CHAT_SYMBOLS;

    /**  
     *  • Informations 
     */ 

    public static String INF_HEAD;

    public static String INF_ABOUT_PLUGIN;

    public static String INF_PLUGIN_RELOADED;
    public static String INF_PERMS_FULL_ACCESS_DISABLED;
    public static String INF_PERMS_FULL_ACCESS_ENABLED;
    public static String INF_DATA_UPDATED;

    public static String INF_CHAT_ENABLED;
    public static String INF_CHAT_DISABLED;

    /** 
     * • Settings.yml  
     */

    public static boolean LOCAL_CHAT;
    public static boolean WORLD_CHAT;
    public static boolean SERVER_CHAT;

    public static int LOCAL_RADIUS;
    public static String WORLD_SYMB;
    public static String SERVER_SYMB;

    public static String FORMAT_DEFAULT;
    public static String FORMAT_LOCAL;
    public static String FORMAT_WORLD;
    public static String FORMAT_SERVER;

    public static boolean load(Main plug, CommandSender sender) {
        // config.yml
        config = new CfgUtils(plug).get("config.yml");
        if (config == null) {
            sender.sendMessage(PREFIX + " §cThe plugin cannot work. There was a problem when getting configs: §econfig.yml");
            return false;
        }
        String[] arrConfig = new String[]{"lang", "depends.economy", "depends.permissions.enable", "depends.permissions.access", "check-args"};
        // Example: if only lang and check-args are missing, keys becomes "config.yml#lang§f,§e
        // config.yml#check-args§f,§e ", and the report shows it without the trailing separator.
        for (String key: arrConfig) { if (!config.contains(key)) { keys = keys + "config.yml#" + key + "§f,§e "; } }
        if (!keys.isEmpty()) {
            sender.sendMessage(PREFIX + " §cThe plugin cannot work. There was a problem when getting configs: §e" + keys.substring(0, keys.length() - 6));
            keys = "";
            return false;
        }

        LANG = config.getString("lang");
        ECO = config.getBoolean("depends.economy");
        PERMS = config.getBoolean("depends.permissions.enable");
        PERMS_ACCESS = config.getBoolean("depends.permissions.access");
        CHECK_ARGS = config.getBoolean("check-args");

        // messages.yml
        messages = new CfgUtils(plug).get("messages" + fsep + LANG + ".yml");
        // With lang set to "ua", this opens messages/ua.yml. get returns null when that language
        // file does not exist.
        if (messages == null) {
            sender.sendMessage(PREFIX + " §cThe plugin cannot work. There was a problem when getting configs: §emessages.yml");
            return false;
        }
        String[] arrMessages = new String[]{"inf-perms-full-access-disabled", "inf-perms-full-access-enabled"};
        // Only keys that are present but empty are collected here. This is just a warning, so
        // loading continues; the matching notices are simply not sent later.
        for (String key: arrMessages) { if (messages.contains(key) && messages.getString(key).isEmpty()) { keys = keys + "messages" + fsep + LANG + ".yml#" + key + "§f,§e "; } }
        if (!keys.isEmpty()) {
            sender.sendMessage(PREFIX + " §cThe following notifications of this plugin will be disabled because they are empty in the localization file: §e" + keys.substring(0, keys.length() - 6));
            keys = "";
        }

        // The prefix is set before any mColor call so that every {PREFIX} substitution below uses
        // the localized value.
        if (messages.contains("prefix")) { PREFIX = messages.getString("prefix"); }

        {
            // messages.yml  -->  SYS
            SYS_OS = mColor("sys-os");
            SYS_SERVER = mColor("sys-server");
            SYS_VERSION = mColor("sys-version");
            SYS_AUTHORS = mColor("sys-authors");
            SYS_URL = mColor("sys-url");

            // messages.yml -->  CMD
            CMD_MAIN = mColor("cmd-main");

            // messages.yml -->  ERR
            ERR_INCORRECT_ARG = mColor("err-incorrect-arg");

            ERR_ENTRY_NOTFOUND = mColor("err-entry-notfound");
            ERR_ENTRY_EXISTS = mColor("err-entry-exists");

            ERR_DATA_NOTFOUND = mColor("err-data-notfound");

            ERR_INCORRECT_CONFIG = mColor("err-incorrect-config");
            ERR_CONFIG_NOTFOUND = mColor("err-config-notfound");

            ERR_NOT_ENOUGH_ARGS = mColor("err-not-enough-args");
            ERR_FORBIDDEN_CHARS = mColor("err-forbidden-chars");
            ERR_UNKNOW_CMD = mColor("err-unknow-cmd");

            ERR_DONT_HAVE_PERMS = mColor("err-dont-have-perms");

            ERR_CMD_ONLY_PLAYER = mColor("err-cmd-only-player");
            ERR_DONT_HAVE_COMMANDS = mColor("err-dont-have-commands");

            ERR_DEPENDS_ECONOMY_NOTFOUND = mColor("err-depends-economy-notfound");
            ERR_DEPENDS_PERMS_NOTFOUND = mColor("err-depends-perms-notfound");
            ERR_DEPENDS_VAULT_NOTFOUND = mColor("err-depends-vault-notfound");

            ERR_LOCAL_RADIUS = mColor("err-local-radius");
            ERR_CHAT_SYMBOLS = mColor("err-chat-symbols");

            // messages.yml -->  INF
            INF_HEAD = mColor("inf-head");
            // The newline is added only when the header is non-empty, so a blank header adds no
            // empty line in front of the text that follows it.
            INF_HEAD = !INF_HEAD.isEmpty() ? INF_HEAD + "\n" : "";
            // A list key whose lines are joined with newlines; a missing key gives an empty list
            // and therefore an empty string.
            INF_ABOUT_PLUGIN = ChatColor.translateAlternateColorCodes('&', String.join("\n", messages.getStringList("inf-about-plugin")));
            INF_PLUGIN_RELOADED = mColor("inf-plugin-reloaded");
            INF_PERMS_FULL_ACCESS_DISABLED = mColor("inf-perms-full-access-disabled");
            INF_PERMS_FULL_ACCESS_ENABLED = mColor("inf-perms-full-access-enabled");
            INF_DATA_UPDATED = mColor("inf-data-updated");

            INF_CHAT_ENABLED = mColor("inf-chat-enabled");
            INF_CHAT_DISABLED = mColor("inf-chat-disabled");
        }

        // settings.yml
        settings = new CfgUtils(plug).get("settings.yml");
        if (settings == null) {
            sender.sendMessage(PREFIX + " §cThe plugin cannot work. There was a problem when getting configs: §esettings.yml");
            return false;
        }
        String[] arrSettings = new String[]{"local.enable", "local.radius", "world.enable", "world.symbol", "server.enable", "server.symbol", "default.format", "local.format", "world.format", "server.format"};
        for (String key: arrSettings) { if (!settings.contains(key)) { keys = keys + "settings.yml#" + key + "§f,§e "; } }
        if (!keys.isEmpty()) {
            sender.sendMessage(PREFIX + " §cThe plugin cannot work. There was a problem when getting configs: §e" + keys.substring(0, keys.length() - 6));
            keys = "";
            return false;
        }

        LOCAL_CHAT = settings.getBoolean("local.enable");
        LOCAL_RADIUS = settings.getInt("local.radius");

        WORLD_CHAT = settings.getBoolean("world.enable");
        WORLD_SYMB = settings.getString("world.symbol");

        SERVER_CHAT = settings.getBoolean("server.enable");
        SERVER_SYMB = settings.getString("server.symbol");

        FORMAT_DEFAULT = settings.getString("default.format");
        FORMAT_LOCAL = settings.getString("local.format");
        FORMAT_WORLD = settings.getString("world.format");
        FORMAT_SERVER = settings.getString("server.format");

        // Bukkit's getInt gives 0 for a value that is not an integer, so both an explicit 0 and a
        // non-numeric radius are replaced by 100 after the warning.
        if (LOCAL_RADIUS == 0) {
            sender.sendMessage(ERR_LOCAL_RADIUS);
            LOCAL_RADIUS = 100;
        }

        // Empty symbols are rejected only while local chat is enabled; each affected mode is
        // switched off on its own and a warning is sent.
        if (LOCAL_CHAT) {
            if (WORLD_CHAT && WORLD_SYMB.isEmpty()) {
                WORLD_CHAT = false;
                sender.sendMessage(ERR_CHAT_SYMBOLS);
            }
            if (SERVER_CHAT && SERVER_SYMB.isEmpty()) {
                SERVER_CHAT = false;
                sender.sendMessage(ERR_CHAT_SYMBOLS);
            }
        }

        // Two enabled modes with the same symbol, for example both "!", would be ambiguous, so
        // both are disabled.
        if (WORLD_CHAT && SERVER_CHAT && WORLD_SYMB.equals(SERVER_SYMB)) {
            WORLD_CHAT = false; SERVER_CHAT = false;
            sender.sendMessage(ERR_CHAT_SYMBOLS);
        }

        // The access notice appears only when the permission system is disabled. PERMS_ACCESS
        // picks which of the two messages is sent, and an empty message is skipped, which matches
        // the earlier warning.
        if (!PERMS) {
            if (!PERMS_ACCESS) {
                if (!INF_PERMS_FULL_ACCESS_DISABLED.isEmpty()) sender.sendMessage(INF_PERMS_FULL_ACCESS_DISABLED);
            } else {
                if (!INF_PERMS_FULL_ACCESS_ENABLED.isEmpty()) sender.sendMessage(INF_PERMS_FULL_ACCESS_ENABLED);
            }
        }
        return true;
    }

    /**
     * Needs messages to be loaded first. A missing key returns a visible error string that names
     * the path instead of null, such as the prefix followed by "Error loading:
     * messages/en.yml#inf-head".
     */
    public static String mColor(String path) {
        if (messages.contains(path)) {
            return ChatColor.translateAlternateColorCodes('&', messages.getString(path).replace("{PREFIX}", PREFIX));
        }
        return PREFIX + " §cError loading: §emessages" + fsep + LANG + ".yml#" + path;
    }

    /**
     * Works like mColor but reads config.yml, so config must already be loaded.
     */
    public static String cColor(String path) {
        if (config.contains(path)) {
            return ChatColor.translateAlternateColorCodes('&', config.getString(path).replace("{PREFIX}", PREFIX));
        }
        return PREFIX + " §cError loading: §econfig.yml#" + path;
    }

}
