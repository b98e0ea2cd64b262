// Bukkit API stand-in: a record, its components named after the getters that the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public record EntityDamageByEntityEvent(Entity getDamager, Entity getEntity) {
}
