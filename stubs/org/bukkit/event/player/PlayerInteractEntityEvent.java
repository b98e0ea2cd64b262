// Bukkit API stand-in: a record, its components named after the getters that the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public record PlayerInteractEntityEvent(Player getPlayer, Entity getRightClicked) {
}
