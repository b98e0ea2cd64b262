// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    String getName();
    boolean isOp();
    PlayerInventory getInventory();
    Location getEyeLocation();
    void kickPlayer(String message);
}
