/*
 * Powers the Notch Stick, which is recognised only by the display name of the main-hand item.
 * Right-click ray-traces up to 300 blocks and strikes the first block hit. Left-click ray-traces
 * up to the configured notch_stick_range and rains 37 delayed strikes around the hit block.
 * Players who are not operators cannot pick the stick up.
 */
package me.evrodor.lightningitem;

import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;

public class NotchListener implements Listener {
    static Main plugin;

    public NotchListener(Main main) {
        plugin = main;
    }

    @EventHandler
    public void notch(PlayerInteractEvent event) {

        Player player = event.getPlayer();

        ItemStack item = player.getInventory().getItemInMainHand();

        if (item == null || item.getType() == Material.AIR) {
            return;
        } else {
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {

                if (checkDisplayName(item, ChatColor.DARK_RED + "Notch Stick")) {
                    // rayTraceBlocks returns null when no block lies within range, for example
                    // when aiming at open sky, and the next line checks for that before using the
                    // hit block.
                    RayTraceResult result = player.getWorld().rayTraceBlocks(player.getEyeLocation(), player.getEyeLocation().getDirection(), 300);
                    if (result == null) return;
                    result.getHitBlock().getWorld().strikeLightning(result.getHitBlock().getLocation());
                }
            }

            if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {


                if (checkDisplayName(player.getInventory().getItemInMainHand(), ChatColor.DARK_RED + "Notch Stick")) {
                    RayTraceResult result = player.getWorld().rayTraceBlocks(player.getEyeLocation(), player.getEyeLocation().getDirection(), plugin.getConfig().getInt("notch_stick_range"));
                if (result == null) return;

                // Delays are (long)(2.4 * i) ticks, truncated: i = 37 gives 88 ticks and i = 1
                // gives 2, so the strikes spread over about four and a half seconds at 20 ticks
                // per second.
                for (int i = 37; i > 0; i--) {
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            // Offsets are drawn when each task runs, so every strike lands at its
                            // own random spot in a 21-block cube around the hit block.
                            int x = ThreadLocalRandom.current().nextInt(-10, 10 + 1);
                            int y = ThreadLocalRandom.current().nextInt(-10, 10 + 1);
                            int z = ThreadLocalRandom.current().nextInt(-10, 10 + 1);
                            result.getHitBlock().getWorld().strikeLightning(result.getHitBlock().getLocation().add(x, y, z));
                        }
                    }.runTaskLater(plugin, (long) (2.4 * i));
                    }
                }
            }
        }
    }

    /**
     * Returns false for null, air, no meta or no display name, so callers can pass any main-hand
     * item.
     */
    public boolean checkDisplayName(ItemStack item, String name) {
        if (item != null && item.getType() != Material.AIR) {
            if (item.hasItemMeta()) {
                if (item.getItemMeta().hasDisplayName()) {
                    return item.getItemMeta().getDisplayName().equals(name);
                }
            }
        }
        return false;
    }

    @EventHandler
    public void honorStick(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            ItemMeta item_meta = event.getItem().getItemStack().getItemMeta();

            // Any item carrying this exact display name is blocked, whatever its material.
            if (!player.isOp() && item_meta.getDisplayName().equals(ChatColor.DARK_RED + "Notch Stick")) {
                event.setCancelled(true);
                player.sendMessage(ChatColor.RED + "You are not worthy of holding " + ChatColor.DARK_RED + "it");
            }
        }
    }
}
