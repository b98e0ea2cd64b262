/*
 * Runs the plugin through Console.main with one script per test and asserts on the printed lines,
 * which include messages, gifts, strikes, particles, sounds and ticks. Each run swaps System.in
 * and System.out globally, so runs must not overlap. Console.main clears the shared entity,
 * listener and task lists and the name counters, so every run starts empty and names count from 1
 * again (zombie1, item1).
 */
package me.evrodor.lightningitem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Console;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Types "join Alice op" and the lines, split at "|", into the stand-in server's console and reads what it prints. */
class LightningItemTest {
    /**
     * Alice gets the stick and is moved to 0 64 0 with yaw 0, facing +z; each caller appends the
     * pitch, 90 looking straight down and 0.5 almost level.
     */
    static final String STICK = "Alice /notch|tp Alice 0 64 0 0 ";

    static List<String> run(String script) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Every '|' becomes a newline, so each segment is one console line and a script cannot
        // contain '|' itself.
        System.setIn(new ByteArrayInputStream(("join Alice op|" + script).replace('|', '\n').getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Console.main(new String[0]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(out);
        }
        return printed.toString().lines().toList();
    }

    /** The strikes printed before the line end, as {x, y, z}, each within r of x, y, z on every axis. */
    static List<double[]> strikes(List<String> lines, String end, double x, double y, double z, double r) {
        // Only lines before the first copy of end count, so the end line acts as a time cut-off;
        // substring(13) drops "lightning at ".
        List<double[]> strikes = lines.subList(0, lines.indexOf(end)).stream().filter(l -> l.startsWith("lightning at "))
                .map(l -> Arrays.stream(l.substring(13).split(" ")).mapToDouble(Double::parseDouble).toArray()).toList();
        for (double[] s : strikes) assertTrue(Math.abs(s[0] - x) <= r && Math.abs(s[1] - y) <= r && Math.abs(s[2] - z) <= r);
        return strikes;
    }

    @Test
    void enable() {
        // No sender name is given, so each command runs as the console and is refused.
        List<String> lines = run("/notch|/thor|/tesla");
        assertTrue(lines.contains("[LightningItem] Lightning Items successfully launched!"));
        assertEquals(3, lines.stream().filter("[Console] The console cannot run this command"::equals).count());
    }

    /**
     * Items appear as addItem prints them: type, quoted name with colour codes shown as <c>,
     * enchantments, flags, unbreakable when set, then lore.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "thor|IRON_AXE \"<5>Thor Hammer\" {KNOCKBACK=20} [HIDE_ENCHANTS] unbreakable [RightClick to kick a player, ]|Thor Hammer",
            "notch|STICK \"<4>Notch Stick\" {} [] [RightClick to strike a block, LeftClick to call a storm]|Notch Stick",
            "tesla|TRIDENT \"<d>Tesla\" {} [] [RightClick to electrify the sky]|Tesla"})
    void give(String label, String item, String name) {
        List<String> lines = run("join Bob|Alice /" + label);
        assertEquals(List.of("Alice gets " + item, "[Bob] Alice now has the " + name + "!"), List.of(lines.get(4), lines.get(6)));
    }

    @ParameterizedTest
    @CsvSource({"thor, You aren't strong enough to hold it.", "notch, You are not worthy of holding it", "tesla, You aren't strong enough to hold it."})
    void giveRefusals(String label, String notOp) {
        // Bob joins without op; the console, an argument and Bob are refused, then Alice asks 37
        // times: 36 fill her slots and the 37th finds the inventory full.
        List<String> lines = run("join Bob|/" + label + "|Alice /" + label + " x|Bob /" + label + ("|Alice /" + label).repeat(37));
        assertTrue(lines.containsAll(List.of("[Console] The console cannot run this command", "[Alice] Error, wrong syntax!", "[Bob] " + notOp, "[Alice] Inventory Full!")));
        assertEquals(36, lines.stream().filter(l -> l.startsWith("Alice gets")).count());
    }

    /** A hit with another item, or by a mob, strikes nothing; a player takes 7 a strike. */
    @Test
    void hammerHit() {
        // The trident lands in slot 0 and the hammer in slot 1, so only the hit after "hold Alice
        // 1" uses the hammer.
        List<String> lines = run("join Bob|spawn zombie 3 64 0|Alice /tesla|hit Alice zombie1|Alice /thor|hit zombie1 Alice|hold Alice 1"
                + "|hit Alice zombie1|tick 3|tick 17|hit Alice Bob|tick 20");
        assertTrue(lines.containsAll(List.of("sound ENTITY_WITHER_BREAK_BLOCK at 0.5 64 0.5", "zombie1 takes 100 damage (health 0)", "Bob takes 7 damage (health 13)")));
        // Radius 0 means each strike must land exactly on the zombie's spot.
        assertEquals(0, strikes(lines, "server tick 3", 3, 64, 0, 0).size());
        assertEquals(5, strikes(lines, "server tick 20", 3, 64, 0, 0).size());
    }

    @Test
    void hammerOnAPlayer() {
        List<String> lines = run("join Bob|Alice /thor|use Alice Bob");
        // Strikes must fall within 3 blocks of Bob's spawn at 0.5 64 0.5, on both sides of him
        // along z.
        List<double[]> strikes = strikes(lines, "[Alice] Thor (Alice) decided the fate of Bob", 0.5, 64, 0.5, 3);
        assertEquals(18, strikes.size());
        assertTrue(strikes.stream().anyMatch(s -> s[2] > 0.5) && strikes.stream().anyMatch(s -> s[2] < 0.5));
        assertTrue(lines.containsAll(List.of("[Bob] Thor (Alice) decided the fate of Bob", "Bob was kicked: Thor decided your fate...")));
    }

    @Test
    void hammerOnAMob() {
        List<String> lines = run("Alice /thor|spawn zombie 3 64 0|use Alice zombie1");
        assertEquals(6, strikes(lines, "zombie1 takes 1000 damage (health 0)", 3, 64, 0, 10).size());
        assertTrue(lines.contains("zombie1 dies"));
    }

    /** Looking down, at the sky, then 185 blocks away. */
    @Test
    void stickRightClick() {
        // Pitch 90 strikes the block under her feet and pitch -90 meets no ground; at pitch 0.5
        // the ray from eye height 65.62 drops about 0.00873 per block and meets y 64 after about
        // 185.6 blocks, so z is 185.
        List<String> lines = run(STICK + "90|click Alice RIGHT_CLICK_BLOCK|tp Alice 0 64 0 0 -90|click Alice RIGHT_CLICK_AIR"
                + "|tp Alice 0 64 0 0 0.5|click Alice RIGHT_CLICK_AIR");
        assertEquals(List.of("lightning at 0 63 0", "lightning at 0 63 185"), lines.stream().filter(l -> l.startsWith("lightning")).toList());
    }

    /** Looking down, then 185 blocks away, beyond the default range. */
    @Test
    void stickLeftClick() {
        // Ticks run 1 + 87 + 90 = 178; all 37 strikes lie within 10 of 0 63 0, so the 185-block
        // click adds none at the default range.
        List<String> lines = run(STICK + "90|click Alice LEFT_CLICK_BLOCK|tick 1|tick 87|tp Alice 0 64 0 0 0.5|click Alice LEFT_CLICK_AIR|tick 90");
        assertEquals(0, strikes(lines, "server tick 1", 0, 63, 0, 10).size());
        assertEquals(37, strikes(lines, "server tick 178", 0, 63, 0, 10).size());
    }

    @Test
    void config() throws Exception {
        Path file = Path.of("plugins/LightningItem/config.yml");
        Files.createDirectories(file.getParent());
        // A range of 200 lets the same 185-block click call its storm there; the file is deleted
        // afterwards so other runs read the default.
        Files.writeString(file, "notch_stick_range: 200");
        try {
            List<String> lines = run(STICK + "0.5|click Alice LEFT_CLICK_AIR|tick 90");
            assertEquals(37, strikes(lines, "server tick 90", 0, 63, 185, 10).size());
        } finally {
            Files.delete(file);
        }
    }

    @Test
    void stickPickup() {
        // Output entries 8 to 10 hold the pickups: Bob, not an operator, is refused and his event
        // cancelled, then Alice picks the stick up.
        List<String> lines = run("join Bob|Alice /notch|drop Alice|pickup Bob item1|pickup Alice item1").subList(8, 11);
        assertEquals(List.of("[Bob] You are not worthy of holding it", "EntityPickupItemEvent cancelled"), lines.subList(0, 2));
        assertTrue(lines.get(2).startsWith("Alice gets STICK"));
    }

    /** An item in range and a cow out of it get none. */
    @Test
    void tesla() {
        List<String> lines = run("spawn zombie 3 64 0|Alice /thor|drop Alice|tp item1 6 64 6|join Bob|spawn cow 14 64 0|Alice /tesla"
                + "|click Alice RIGHT_CLICK_AIR|tick 25|tick 175");
        assertTrue(lines.containsAll(List.of("[Alice] The sky is getting electrified...", "PlayerInteractEvent cancelled")));
        // The box around 1.75 64 0.25 with half-size 2.25 spans x -0.5 to 4 and z -2 to 2.5: it
        // holds the players at 0.5 64 0.5 and the zombie at 3 64 0, not the item at 6 64 6 or the
        // cow at 14 64 0.
        List<double[]> strikes = strikes(lines, "server tick 200", 1.75, 64, 0.25, 2.25);
        assertEquals(10, strikes.size());
        assertEquals(5, strikes.stream().filter(s -> s[0] >= 2).count());
        assertTrue(strikes.stream().anyMatch(s -> s[0] == 4 || s[2] == 1 || s[0] == 1.5 || s[2] == 1.5));
    }

    @Test
    void strikeEffect() {
        List<String> lines = run(STICK + "90|click Alice RIGHT_CLICK_BLOCK|tick 3|tick 9");
        // p[3] and p[5] are the particle's x and z, so the rounded distances 1.1, 1.4 and 1.7 are
        // rings around the vertical line through x 0, z 0.
        assertEquals(List.of(11L, 14L, 17L), lines.stream().filter(l -> l.startsWith("particle FIREWORKS_SPARK at ")).map(l -> l.split(" "))
                .map(p -> Math.round(Math.hypot(Double.parseDouble(p[3]), Double.parseDouble(p[5])) * 10)).distinct().sorted().toList());
        // The output goes straight from tick 3 to tick 12, so nothing is printed in ticks 4 to 12.
        assertEquals("server tick 12", lines.get(lines.indexOf("server tick 3") + 1));
    }
}
