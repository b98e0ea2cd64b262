/*
 * Drives the Tesla item and a lightning particle effect. A right-click with the item, matched by
 * display name, takes a snapshot of the entities around the player. Then, every 15 ticks, it moves
 * to the next living entity and strikes it five times. Separately, every lightning strike in the
 * world, including those from the other items, draws a short rising ring of sparks around its
 * location.
 */
package me.evrodor.lightningitem;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class TeslaListener implements Listener {

    static Main plugin;

    public TeslaListener(Main main) {
        plugin = main;
    }

    @EventHandler
    public void onClic(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item == null || item.getType() == Material.AIR)
            return;
        if (!item.getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "Tesla"))
            return;

        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Cancelling stops the item's normal right-click use from also happening.
            event.setCancelled(true);
            player.sendMessage(ChatColor.DARK_PURPLE + "The sky is getting electrified...");

            new BukkitRunnable() {
                // Evaluated once, when the task is created, so entities that arrive later are
                // ignored; the three config values are half-sizes of the box around the player.
                private final List<Entity> entities = player.getNearbyEntities(plugin.getConfig().getInt("tesla_range_x"), plugin.getConfig().getInt("tesla_range_y"), plugin.getConfig().getInt("tesla_range_z"));
                private int compteur = 0;

                @Override
                public void run() {
                    if (compteur < entities.size()) {
                        Entity nextEntity = entities.get(compteur++);

                        // Skips non-living entities. Example: with [item, zombie, cow], the first
                        // run stops on the zombie with compteur = 2 and the next run stops on the
                        // cow with compteur = 3. The third run finds compteur equal to the size
                        // and cancels.
                        while (!(nextEntity instanceof LivingEntity) && compteur < entities.size()) {
                            nextEntity = entities.get(compteur++);
                        }
                        if (nextEntity instanceof LivingEntity) {
                            for (int i = 0; i < 5; i++) {
                                new BukkitRunnable() {
                                    // Read while compteur sits one past the entity just found, so
                                    // it is that entity; its five strikes come 0, 6, 12, 18 and 24
                                    // ticks later.
                                    Entity nextEntity = entities.get(compteur - 1);

                                    @Override
                                    public void run() {
                                        // x and z fall in -1..1 (the upper bound is exclusive,
                                        // hence +1).
                                        int x = ThreadLocalRandom.current().nextInt(-1, 1 + 1);
                                        int z = ThreadLocalRandom.current().nextInt(-1, 1 + 1);
                                        nextEntity.getWorld().strikeLightning(nextEntity.getLocation().add(x, 0, z));
                                    }
                                }.runTaskLater(plugin, 6 * i);
                            }
                        } else {
                            cancel();
                        }
                    } else {
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 25, 15);
        }
    }

    @EventHandler
    public void onStrikeLighning(LightningStrikeEvent event) {
        new BukkitRunnable() {
            double t = Math.PI / 4d;
            Location loc = event.getLightning().getLocation();

            @Override
            public void run() {
                t = t + 0.1 * Math.PI;
                // Both increments apply on each pass, a step of 3π/64, giving 43 points around the
                // circle, each shown with a chance of 19 in 99.
                for (double theta = 0; theta <= 2d * Math.PI; theta += Math.PI / 64, theta += Math.PI / 32) {
                    int chance = ThreadLocalRandom.current().nextInt(1, 100);

                    double x = t * Math.cos(theta);
                    // t runs about 1.10, 1.41 and 1.73 over three ticks, putting the ring near
                    // 1.0, 2.8 and 6.6 blocks above the strike as its radius grows.
                    double y = -2 * Math.exp(0.7 * t) * Math.sin(2 * t) + 4.5;
                    double z = t * Math.sin(theta);
                    loc.add(x, y, z);

                    if (chance < 20) {
                        loc.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, loc.getX(), loc.getY(), loc.getZ(), 1);
                    }
                    // Undoing the offset returns loc to the strike point for the next angle.
                    loc.subtract(x, y, z);
                }
                // The check follows the draw, so the third frame at t ≈ 1.73 is the last one
                // drawn.
                if (t > 1.5) cancel();
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}
