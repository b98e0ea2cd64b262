// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    public void load(InputStream in) { values.putAll(new Yaml().<Map<String, Object>>load(in)); }
    /**
     * Configured defaults are never consulted, unlike Bukkit: a missing key gives 0.
     */
    public int getInt(String path) { return values.get(path) instanceof Number number ? number.intValue() : 0; }
}
