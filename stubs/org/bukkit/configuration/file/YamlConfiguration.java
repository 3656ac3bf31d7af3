/* Stand-in for the Bukkit API, not the real one: a YAML file read and written by SnakeYAML, with dotted paths into its sections. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Invalid YAML throws out of this method, while Bukkit catches it and logs it.
            Object loaded = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (loaded instanceof Map) {config.root = (Map<String, Object>) loaded;}
        } catch (IOException ignore) {} // a file that can't be read gives an empty configuration
        return config;
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;}
        return value;
    }

    public boolean contains(String path) {return get(path) != null;}
    public String getString(String path) {return get(path) == null ? null : get(path).toString();}
    public boolean getBoolean(String path) {return Boolean.TRUE.equals(get(path));}
    public int getInt(String path) {return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;}

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {for (Object item : (List<Object>) get(path)) {list.add(String.valueOf(item));}}
        return list;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());}
        // Setting null stores a null entry, which save writes out, whereas Bukkit removes the key;
        // get and contains treat both alike.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
    }
}
