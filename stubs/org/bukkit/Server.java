/*
 * Stand-in for a Minecraft server running the Bukkit API, not a real one: its console loads the plug-in
 * that plugin.yml names, as a server does, then reads standard input a line at a time:
 *   join NAME WORLD X Y Z [PERMISSION...]   a player joins at that place
 *   prefix NAME TEXT, suffix NAME TEXT       that player's Vault prefix or suffix
 *   NAME: TEXT                               the player chats, or runs /TEXT as a command
 *   anything else                            a console command, such as: chatmanager help
 * Run with --no-vault to start without Vault's Chat service.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    final ServicesManager servicesManager = new ServicesManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console;
    private final Chat chat = new Chat();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out, boolean vault) throws ReflectiveOperationException {
        this.pluginsFolder = pluginsFolder; this.out = out;
        console = new CommandSender() {
            public void sendMessage(String message) {out.println(message);}
            public boolean hasPermission(String name) {return true;}
        };
        Bukkit.server = this;
        if (vault) {servicesManager.register(Chat.class, chat);}
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        // The main class is loaded by name from the classpath, unlike Bukkit, which loads it from
        // the plug-in's jar with its own class loader.
        plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        pluginManager.enablePlugin(plugin);
    }

    public File getPluginsFolder() {return pluginsFolder;}
    public PluginManager getPluginManager() {return pluginManager;}

    public void line(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            Location location = new Location(worlds.computeIfAbsent(words[2], name -> new World() {}), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
            players.put(words[1], new Player(words[1], location, Arrays.asList(words).subList(6, words.length), out));
        } else if (words[0].equals("prefix")) {
            chat.setPlayerPrefix(players.get(words[1]), line.split(" ", 3)[2]);
        } else if (words[0].equals("suffix")) {
            chat.setPlayerSuffix(players.get(words[1]), line.split(" ", 3)[2]);
        } else if (words[0].endsWith(":") && players.containsKey(words[0].substring(0, words[0].length() - 1))) {
            Player player = players.get(words[0].substring(0, words[0].length() - 1));
            String text = line.substring(line.indexOf(':') + 1).trim();
            if (text.startsWith("/")) {command(player, text.substring(1));}
            else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, text, new LinkedHashSet<>(players.values()));
                pluginManager.callEvent(event);
                // Delivery here uses getName and cannot be cancelled. Bukkit formats with the
                // player's display name and sends nothing for a cancelled chat event.
                for (Player recipient : event.getRecipients()) {recipient.sendMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));}
            }
        } else if (!line.trim().isEmpty()) {command(console, line.trim());}
    }

    void command(CommandSender sender, String line) {
        String[] words = line.split(" +");
        PluginCommand command = pluginManager.isPluginEnabled(plugin) ? plugin.getCommand(words[0]) : null;
        // A disabled plug-in's command gives Unknown command here, where Bukkit reports the
        // plug-in as disabled. A false result from the executor is ignored, where Bukkit would
        // send the command's usage.
        if (command == null) {sender.sendMessage("Unknown command: " + words[0]);}
        else {command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));}
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Server server = new Server(new File("target/plugins"), out, !Arrays.asList(args).contains("--no-vault"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {server.line(line);} catch (Exception e) {out.println(e);}
        }
    }
}
