/*
 * Keeps the plugin's YAML files in its data folder and caches each parsed file in a static map
 * that every instance shares. main walks a fixed list of paths, creating any that are missing,
 * reloads each one into the cache, and then hands off to CfgVars.load to read the values. get
 * serves entries from the cache or loads them on first use. save updates the cache and writes to
 * disk on an asynchronous scheduler task, so the disk write happens after the call returns.
 */
package cis.bbrains.chatmanager.configs;

import cis.bbrains.chatmanager.Func;
import cis.bbrains.chatmanager.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CfgUtils {

    private Main plug;

    private static String fsep = File.separator;

    private static HashMap<String, YamlConfiguration> mapConfigs = new HashMap<>();
    /**
     * The "messages" entry has no dot, so create treats it as a directory; it is listed before the
     * language files that live inside it.
     */
    private static String[] files = {
            "messages",
            "config.yml",
            "settings.yml",
            "messages" + fsep + "en.yml",
            "messages" + fsep + "ua.yml",
            "messages" + fsep + "ru.yml"
    };

    public CfgUtils(Main plug) { this.plug = plug; }

    /**
     * Stops at the first path that cannot be created and returns false. Otherwise every listed
     * file is re-read and replaces its cached copy, so calling this again acts as a full reload.
     */
    public boolean main(CommandSender sender) {
        for (String key : files) {
            if (!check(key)) {
                if (!create(key)) {
                    sender.sendMessage(CfgVars.PREFIX + " §cFailed to create a directory: §e" + key);
                    return false;
                }
            }
            if (mapConfigs.containsKey(key)) {
                mapConfigs.replace(key, load(key));
            } else {
                mapConfigs.put(key, load(key));
            }
        }
        return CfgVars.load(plug, sender);
    }

    /**
     * Returns null when the file does not exist. After the first load, later calls return the
     * cached object even if the file changes on disk, until main reloads it.
     */
    public YamlConfiguration get(String name) {
        if (mapConfigs.containsKey(name)) { return mapConfigs.get(name); }
        if (!check(name)) { return null; }
        mapConfigs.put(name, load(name));
        return mapConfigs.get(name);
    }

    boolean check(String name) {
        return new File(plug.getDataFolder(), name).exists();
    }

    /**
     * A name with no dot is made as a directory, and mkdirs returns false if it already exists. A
     * listed name is copied from the plugin jar, overwriting any existing file, and counts as
     * success only if the file exists afterwards. Any other name becomes an empty file; this
     * returns true even when createNewFile finds the file already there.
     */
    public boolean create(String name) {
        File file = new File(plug.getDataFolder(), name);
        if (!name.contains(".")) { return file.mkdirs(); }
        else if (Arrays.asList(files).contains(name)) {
            plug.saveResource(name, true);
            return check(name);
        } else {
            try {
                file.createNewFile();
                return true;
            } catch (IOException ignore) {}
        }
        return false;
    }

    /**
     * Files.copy is called without options, so an existing target throws an IOException and the
     * method returns false.
     */
    boolean copy(String fromName, String toName) {
        Path from = new File(plug.getDataFolder(), fromName).toPath();
        Path to = new File(plug.getDataFolder(), toName).toPath();
        if (!check(fromName)) {
            Func.sendConsole(CfgVars.PREFIX + " §cCan't copy file. File not found: §e" + from.toString());
            return false;
        }
        try {
            Files.copy(from, to);
            return true;
        } catch (IOException ignore) {
            return false;
        }
    }

    /**
     * A missing file is reported to the console and yields null, which callers treat as "not
     * available".
     */
    YamlConfiguration load(String name) {
        File file = new File(plug.getDataFolder(), name);
        if (!file.exists()) {
            Func.sendConsole(CfgVars.PREFIX + " §cConfig loading error: §e" + file.toString());
            return null;
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    public void save(YamlConfiguration file, String name) {
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
            // Only a name that is already cached gets its cache entry replaced; a new name is
            // written to disk but not added to the map.
            if (mapConfigs.containsKey(name)) { mapConfigs.replace(name, file); }
            File path = new File(plug.getDataFolder(), name);
            try {
                file.save(path);
            } catch (IOException e) {
                Func.sendConsole(CfgVars.PREFIX + " §cCan't save config: §e" + path.toString());
            }
        });
    }

}
