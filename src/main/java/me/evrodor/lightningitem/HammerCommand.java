/*
 * Handles the thor command. A player who is an operator, passes no arguments and has a free
 * inventory slot receives an unbreakable iron axe named "Thor Hammer", and every other online
 * player is told. HammerListener recognises the hammer by the display name set here, so the two
 * must stay in step.
 */
package me.evrodor.lightningitem;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HammerCommand implements CommandExecutor {
    static Main plugin;

    public HammerCommand(Main main) {
        plugin = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;

            // Only the exact label "thor" is handled, compared case-insensitively; any other label
            // falls through to the final return with no message.
            if (label.equalsIgnoreCase("thor")) {
                // Only zero arguments gives the item.
                if (args.length > 0) {
                    player.sendMessage(ChatColor.RED + "Error, wrong syntax!");
                    return true;
                } else if (!player.isOp()) {
                    player.sendMessage(ChatColor.RED + "You aren't strong enough to hold it.");
                    return true;
                } else if (player.getInventory().firstEmpty() == -1) {
                    player.sendMessage(ChatColor.RED + "Inventory Full!");
                    return true;
                } else if (args.length == 0 && label.equalsIgnoreCase("thor") && player.isOp()) {
                    ItemStack hammer;
                    ItemMeta hammer_meta;

                    hammer = new ItemStack(Material.IRON_AXE);
                    hammer_meta = hammer.getItemMeta();
                    hammer_meta.setDisplayName(ChatColor.DARK_PURPLE + "Thor Hammer");
                    // The true flag lifts the normal level cap, allowing knockback 20, and
                    // HIDE_ENCHANTS keeps it off the tooltip.
                    hammer_meta.addEnchant(Enchantment.KNOCKBACK, 20, true);
                    hammer_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    hammer_meta.setUnbreakable(true);

                    List<String> lore = new ArrayList<>();
                    lore.add("RightClick to kick a player");
                    lore.add("");
                    hammer_meta.setLore(lore);
                    hammer.setItemMeta(hammer_meta);

                    player.getInventory().addItem(hammer);
                    player.sendMessage(ChatColor.LIGHT_PURPLE + "You now have the most powerful weapon of the server...");
                    // The giver already got their own message above, so they are skipped here.
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        if (online != player)
                            online.sendMessage(ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " now has the " + ChatColor.DARK_PURPLE + "Thor Hammer" + ChatColor.GREEN + "!");
                    }
                    return true;
                }
            }
        } else {
            sender.sendMessage("The console cannot run this command");
        }
        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
