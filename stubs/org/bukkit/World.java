// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.entity.LightningStrike;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Only four of Bukkit's World methods exist here.
 */
public interface World {
    LightningStrike strikeLightning(Location location);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void spawnParticle(Particle particle, double x, double y, double z, int count);
    RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance);
}
