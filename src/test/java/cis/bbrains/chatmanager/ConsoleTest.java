/*
 * start makes a new Server on the temporary folder, whose constructor enables the plug-in, and
 * then hands each line on; run hands on further lines. Both return all text printed since the last
 * return, because run empties the shared buffer each time. read and set edit the plug-in's YAML
 * files under ChatManager/, and a change takes effect at the next reload or start.
 */
package cis.bbrains.chatmanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in on the stand-in server's console and reads what the console and the players are sent. */
abstract class ConsoleTest {
    static final String P = "§b[§fChatManager§b]§r";
    @TempDir File dir;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    String start(boolean vault, String... lines) throws Exception {
        server = new Server(dir, new PrintStream(bytes, true, "UTF-8"), vault);
        return run(lines);
    }

    String run(String... lines) throws Exception {
        for (String line : lines) {server.line(line);}
        String out = bytes.toString("UTF-8");
        bytes.reset();
        return out;
    }

    YamlConfiguration read(String file) {return YamlConfiguration.loadConfiguration(new File(dir, "ChatManager/" + file));}

    void set(String file, String path, Object value) throws IOException {
        YamlConfiguration yaml = read(file);
        yaml.set(path, value);
        yaml.save(new File(dir, "ChatManager/" + file));
    }
}
