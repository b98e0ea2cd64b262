/*
 * Gives an operator player a trident named Tesla with one lore line, after the same ordered checks
 * as the stick command, and tells every other online player.
 */
package me.evrodor.lightningitem;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TeslaCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (args.length > 0) {
                player.sendMessage(ChatColor.RED + "Error, wrong syntax!");
            } else if (!player.isOp()) {
                player.sendMessage(ChatColor.RED + "You aren't strong enough to hold it.");
            } else if (player.getInventory().firstEmpty() == -1) {
                // With no empty slot firstEmpty is -1, so refusing here keeps the trident from
                // being left over by addItem.
                player.sendMessage(ChatColor.RED + "Inventory Full!");
            } else {
                ItemStack tesla = new ItemStack(Material.TRIDENT);
                ItemMeta tesla_meta = tesla.getItemMeta();
                tesla_meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Tesla");
                tesla_meta.setLore(List.of("RightClick to electrify the sky"));
                // The meta is a copy in Bukkit, so the display name and lore take effect only
                // through this call.
                tesla.setItemMeta(tesla_meta);

                player.getInventory().addItem(tesla);
                player.sendMessage(ChatColor.LIGHT_PURPLE + "You now hold the power of the storm...");
                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online != player)
                        online.sendMessage(ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " now has the " + ChatColor.LIGHT_PURPLE + "Tesla" + ChatColor.GREEN + "!");
                }
            }
        } else {
            sender.sendMessage("The console cannot run this command");
        }
        // True is returned even for refusals, so Bukkit never adds the usage text.
        return true;
    }
}
