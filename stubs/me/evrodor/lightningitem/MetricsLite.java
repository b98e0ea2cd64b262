// Stand-in for bStats' MetricsLite, whose server can't be reached here: it sends nothing.
package me.evrodor.lightningitem;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    public MetricsLite(JavaPlugin plugin, int pluginId) {
        plugin.getLogger().info("bStats stand-in: no metrics are sent for plugin id " + pluginId);
    }
}
