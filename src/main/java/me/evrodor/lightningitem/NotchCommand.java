/*
 * Gives an operator player a stick named Notch Stick with two lore lines and announces it to every
 * other online player. Checks run in a fixed order: a console sender, any argument, a
 * non-operator, then a full inventory. The first check that applies only sends its message and
 * nothing is given.
 */
package me.evrodor.lightningitem;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NotchCommand implements CommandExecutor {
    static Main plugin;

    public NotchCommand(Main main) {
        plugin = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (args.length > 0) {
                player.sendMessage(ChatColor.RED + "Error, wrong syntax!");
            } else if (!player.isOp()) {
                player.sendMessage(ChatColor.RED + "You are not worthy of holding " + ChatColor.DARK_RED + "it");
            } else if (player.getInventory().firstEmpty() == -1) {
                player.sendMessage(ChatColor.RED + "Inventory Full!");
            } else {
                ItemStack stick = new ItemStack(Material.STICK);
                ItemMeta stick_meta = stick.getItemMeta();
                stick_meta.setDisplayName(ChatColor.DARK_RED + "Notch Stick");
                stick_meta.setLore(List.of("RightClick to strike a block", "LeftClick to call a storm"));
                // Bukkit's getItemMeta returns a copy, so the name and lore only reach the stack
                // through this call.
                stick.setItemMeta(stick_meta);

                player.getInventory().addItem(stick);
                player.sendMessage(ChatColor.DARK_RED + "You now hold the stick of the creator...");
                for (Player online : Bukkit.getOnlinePlayers()) {
                    // Compared by reference, so the receiver is left out and gets only the message
                    // above.
                    if (online != player)
                        online.sendMessage(ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " now has the " + ChatColor.DARK_RED + "Notch Stick" + ChatColor.GREEN + "!");
                }
            }
        } else {
            sender.sendMessage("The console cannot run this command");
        }
        // Returning true in every branch stops Bukkit from also sending the command's usage text.
        return true;
    }
}
