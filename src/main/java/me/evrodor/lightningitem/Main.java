/*
 * Enables the plugin. It binds the notch, thor and tesla command names to their executors,
 * registers the three item listeners against this instance and starts the metrics helper.
 * Listeners reach the config through the Main passed to them.
 */
package me.evrodor.lightningitem;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onEnable() {
        // Plugin startup logic
        getCommand("notch").setExecutor(new NotchCommand(this));
        getCommand("thor").setExecutor(new HammerCommand(this));
        getCommand("tesla").setExecutor(new TeslaCommand());
        Bukkit.getPluginManager().registerEvents(new NotchListener(this), this);
        Bukkit.getPluginManager().registerEvents(new HammerListener(this), this);
        Bukkit.getPluginManager().registerEvents(new TeslaListener(this), this);
        new MetricsLite(this, 7145);

        getLogger().info("Lightning Items successfully launched!");
    }

    @Override
    public void onDisable() {

    }
}
