// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
    String getDisplayName();
    boolean hasDisplayName();
    void setDisplayName(String name);
    void setLore(List<String> lore);
    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
    void addItemFlags(ItemFlag... flags);
    void setUnbreakable(boolean unbreakable);
}
