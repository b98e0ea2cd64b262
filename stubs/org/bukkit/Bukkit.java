// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public final class Bukkit {
    public static final List<Entity> entities = new ArrayList<>();
    public static final List<Listener> listeners = new ArrayList<>();
    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    public static long now;

    public static Collection<? extends Player> getOnlinePlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /**
     * Only appends the listener; the plugin argument is ignored.
     */
    public static PluginManager getPluginManager() { return (listener, plugin) -> listeners.add(listener); }
}
