// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five of Bukkit's colour codes exist here.
     */
    DARK_PURPLE('5'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

    private final char code;

    ChatColor(char code) { this.code = code; }
    @Override public String toString() { return "\u00a7" + code; }
}
