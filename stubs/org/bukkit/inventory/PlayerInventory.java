// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    ItemStack getItemInMainHand();
    int firstEmpty();
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
