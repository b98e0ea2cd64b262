// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; meta = type == Material.AIR ? null : new Meta(); }
    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    /**
     * Bukkit returns a copy that needs setItemMeta; here edits to the returned meta change the
     * stack at once.
     */
    public ItemMeta getItemMeta() { return meta; }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta; return true; }
    @Override public String toString() { return type + " " + meta; }

    private static class Meta implements ItemMeta {
        private String name;
        private List<String> lore;
        private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
        private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        private boolean unbreakable;

        public String getDisplayName() { return name; }
        public boolean hasDisplayName() { return name != null; }
        public void setDisplayName(String name) { this.name = name; }
        public void setLore(List<String> lore) { this.lore = lore; }
        /**
         * ignoreLevelRestriction is ignored here.
         */
        public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { return enchants.put(enchantment, level) == null; }
        public void addItemFlags(ItemFlag... flags) { this.flags.addAll(List.of(flags)); }
        public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

        @Override public String toString() { return "\"" + name + "\" " + enchants + " " + flags + (unbreakable ? " unbreakable " : " ") + lore; }
    }
}
