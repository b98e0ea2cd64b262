/*
 * Gives the Thor Hammer its effects. Hitting any entity with it brings a short run of lightning
 * down on the victim. Right-clicking a player or mob with it calls down a burst of lightning, then
 * kicks the player or deals 1000 damage to the mob. The hammer is recognised only by the display
 * name of the main-hand item, the one HammerCommand sets. Both handlers schedule their work
 * through the plugin held in the static field.
 */
package me.evrodor.lightningitem;

import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class HammerListener implements Listener {
    /**
     * Static, so each new instance overwrites it and all instances share the last plugin passed
     * in.
     */
    static Main plugin;

    public HammerListener(Main main) {
        plugin = main;
    }

    @EventHandler
    public void entityHit(EntityDamageByEntityEvent event) {
        // Captured once, so the delayed strikes keep hitting this entity even if it moves; each
        // strike reads its location when it runs.
        Entity entity = event.getEntity();
        if (event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();
            ItemStack item = player.getInventory().getItemInMainHand();

            if (item == null || item.getType() == Material.AIR) {
                return;
            } else if (player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Thor Hammer")) {
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WITHER_BREAK_BLOCK, 1, 1);
                // The outer task waits 4 ticks, then schedules five strikes at 4*i ticks for i =
                // 0..4, so they land 4, 8, 12, 16 and 20 ticks after the hit.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 5; i++) {
                            new BukkitRunnable() {
                                @Override
                                public void run() {
                                    entity.getWorld().strikeLightning(entity.getLocation());
                                    // Each of the five strikes adds 100 damage to a mob or 7 to a
                                    // player on top of the lightning itself; other entities take
                                    // only the lightning.
                                    if (entity instanceof Mob) {
                                        Mob mob = (Mob) entity;
                                        mob.damage(100);
                                    }
                                    if (entity instanceof Player) {
                                        Player target = (Player) entity;
                                        target.damage(7);
                                    }
                                }
                            }.runTaskLater(plugin, 4 * i);
                        }
                    }
                }.runTaskLater(plugin, 4);
            }
        }
    }

    @EventHandler
    public void rightClick(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (item == null || item.getType() == Material.AIR) {
            return;
        } else if (item.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Thor Hammer")) {
            if (event.getRightClicked() instanceof Player) {
                Player target = (Player) event.getRightClicked();

                // Eighteen strikes land at once, each at a random offset within a 7x7x7 cube
                // centred on the target.
                for (int i = 0; i < 18; i++) {
                    // x, y and z fall in -3..3 (nextInt's upper bound is exclusive, hence +1).
                    int x = ThreadLocalRandom.current().nextInt(-3, 3 + 1);
                    int y = ThreadLocalRandom.current().nextInt(-3, 3 + 1);
                    int z = ThreadLocalRandom.current().nextInt(-3, 3 + 1);
                    target.getWorld().strikeLightning(target.getLocation().add(x, y, z));
                }

                // The broadcast goes to every online player, the hammer holder included, and is
                // sent before the kick removes the target.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    online.sendMessage(ChatColor.LIGHT_PURPLE + "Thor " + ChatColor.DARK_PURPLE + "(" + player.getName() + ") " + ChatColor.GREEN + "decided the fate of " + ChatColor.RED + target.getName());
                }
                target.kickPlayer("Thor decided your fate...");
            } else if (event.getRightClicked() instanceof Mob) {
                Mob mob = (Mob) event.getRightClicked();
                for (int i = 0; i < 6; i++) {
                    // Mobs get six strikes spread over a wider cube, with offsets of -10..10 on
                    // each axis, then 1000 damage directly.
                    int x = ThreadLocalRandom.current().nextInt(-10, 10 + 1);
                    int y = ThreadLocalRandom.current().nextInt(-10, 10 + 1);
                    int z = ThreadLocalRandom.current().nextInt(-10, 10 + 1);
                    mob.getWorld().strikeLightning(mob.getLocation().add(x, y, z));
                }
                mob.damage(1000);
            }
        }
    }
}
