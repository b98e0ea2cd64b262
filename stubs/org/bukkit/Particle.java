// Bukkit API stand-in.
package org.bukkit;

public enum Particle { FIREWORKS_SPARK }
