// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private final String name = (String) description.get("name");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /**
     * Prints each record's raw message to standard output, unlike Bukkit's plugin logger, which
     * passes records with their level on to the server's log.
     */
    private final Logger logger = new Logger(name, null) {
        @Override
        public void log(LogRecord record) { System.out.println("[" + name + "] " + record.getMessage()); }
    };
    private FileConfiguration config;

    public PluginCommand getCommand(String name) {
        return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, n -> new PluginCommand()) : null;
    }

    /** The jar's config.yml, overridden by plugins/NAME/config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            config.load(getClass().getResourceAsStream("/config.yml"));
            try (InputStream in = new FileInputStream("plugins/" + name + "/config.yml")) {
                config.load(in);
            } catch (IOException e) {
                // none there: the defaults stand
            }
        }
        return config;
    }

    public Logger getLogger() { return logger; }
    public void onEnable() { }
    public void onDisable() { }
}
