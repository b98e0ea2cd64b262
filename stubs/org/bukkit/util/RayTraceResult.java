// Bukkit API stand-in: a record, its components named after the getters that the plug-in calls.
package org.bukkit.util;

import org.bukkit.block.Block;

public record RayTraceResult(Block getHitBlock) {
}
