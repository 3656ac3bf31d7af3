/* Stand-in for the Bukkit API, not the real one: a plug-in knows its plugin.yml and its data folder from the start. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
    private final File dataFolder = new File(Bukkit.getServer().getPluginsFolder(), description.getName());
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {}
    public PluginDescriptionFile getDescription() {return description;}
    public File getDataFolder() {return dataFolder;}
    public Server getServer() {return Bukkit.getServer();}

    public PluginCommand getCommand(String name) {
        return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, n -> new PluginCommand()) : null;
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        // An existing file is skipped silently here; Bukkit skips it too but logs a warning.
        if (out.exists() && !replace) {return;}
        out.getParentFile().mkdirs();
        // A resource that isn't there throws no IllegalArgumentException here, unlike Bukkit.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("Could not save " + out + ": " + e);
        }
    }
}
