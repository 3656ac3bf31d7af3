/* Stand-in for the Bukkit API, not the real one: what plugin.yml says of a plug-in. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    /**
     * Nothing is checked here, unlike Bukkit, which rejects a plugin.yml without a name, main or
     * version.
     */
    public PluginDescriptionFile(InputStream stream) {map = new Yaml().load(stream);}

    public String getName() {return (String) map.get("name");}
    public String getMain() {return (String) map.get("main");}
    public String getVersion() {return map.get("version").toString();}
    public String getWebsite() {return (String) map.get("website");}
    public List<String> getAuthors() {return (List<String>) map.get("authors");}
    public Map<String, Map<String, Object>> getCommands() {return (Map<String, Map<String, Object>>) map.get("commands");}
}
