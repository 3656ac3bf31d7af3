package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.configs.CfgUtils;
import cis.bbrains.chatmanager.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * These read the plugin description, which is already set while fields initialize.
     */
    String VERSION = getDescription().getVersion();
    String NAME = getDescription().getName();
    String URL = getDescription().getWebsite();
    String AUTHORS = String.join(", ", getDescription().getAuthors());
    public static String PREFIX = "§b[§fChatManager§b]§r"; // Prefix

    public void onEnable() {
        // Pre-initialization
        CfgUtils cfgUtil = new CfgUtils(this); // Config realization

        // Configs load before Register runs, since the console lines below come from loaded config
        // values.
        if (cfgUtil.main(Bukkit.getConsoleSender())) { // Load configs
            if (Register.main(this)) { // Initializing classes
                // Close operations
                Func.sendConsole(CfgVars.SYS_VERSION+VERSION); // Display the plugin version
                Func.sendConsole(CfgVars.SYS_AUTHORS+AUTHORS); // Display the authors
                Func.sendConsole(CfgVars.SYS_URL+URL); // Display the URL
                return;
            }
        }
        // Reached when either loading configs or registering fails.
        pluginDisable();
    }

    public void pluginDisable() {
        Func.sendConsole(CfgVars.PREFIX+" §cThe plugin is disabled because an error occurred during its operation. Contact the developer"); // If there is an exception, an error appears
        getServer().getPluginManager().disablePlugin(this); // Disabling the plugin
    }
}
