// Bukkit API stand-in: a record, its components named after the getters that the plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.entity.LightningStrike;

public record LightningStrikeEvent(LightningStrike getLightning) {
}
