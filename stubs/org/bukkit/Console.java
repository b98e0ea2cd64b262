// Stand-in for a Minecraft server running the Bukkit API, with its console (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Console {
    static final World WORLD = new FlatWorld();
    static final Map<String, Integer> counts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Bukkit.entities.clear();
        Bukkit.listeners.clear();
        Bukkit.tasks.clear();
        Bukkit.now = 0;
        counts.clear();
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) step(plugin, line.trim().split("\\s+"));
            } catch (Exception e) {
                out("error: " + (e.getCause() == null ? e : e.getCause()).getMessage());
            }
        }
        plugin.onDisable();
    }

    static void step(JavaPlugin plugin, String[] a) {
        switch (a[0]) {
            case "join" -> spawn(new Human(a[1], a.length > 2 && a[2].equals("op")));
            case "spawn" -> spawn(new Creature(a[1] + counts.merge(a[1], 1, Integer::sum), at(a)));
            case "tp" -> ((Body) find(a[1], Entity.class)).loc = at(a);
            case "hold" -> ((Human) find(a[1], Player.class)).held = Objects.checkIndex(Integer.parseInt(a[2]), 9);
            case "drop" -> {
                Human human = (Human) find(a[1], Player.class);
                ItemStack stack = Objects.requireNonNull(human.slots[human.held], "nothing held");
                human.slots[human.held] = null;
                spawn(new Dropped("item" + counts.merge("item", 1, Integer::sum), human.getLocation(), stack));
            }
            case "pickup" -> {
                Human human = (Human) find(a[1], Player.class);
                Item item = find(a[2], Item.class);
                if (!call(new EntityPickupItemEvent(human, item)).isCancelled()) {
                    human.addItem(item.getItemStack());
                    Bukkit.entities.remove(item);
                }
            }
            case "hit" -> call(new EntityDamageByEntityEvent(find(a[1], Entity.class), find(a[2], Entity.class)));
            case "use" -> call(new PlayerInteractEntityEvent(find(a[1], Player.class), find(a[2], Entity.class)));
            case "click" -> call(new PlayerInteractEvent(find(a[1], Player.class), Action.valueOf(a[2])));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) BukkitRunnable.tick();
                out("server tick " + Bukkit.now);
            }
            default -> {
                int k = a[0].startsWith("/") ? 0 : 1;
                String label = a.length > k && a[k].startsWith("/") ? a[k].substring(1) : "";
                PluginCommand command = plugin.getCommand(label);
                if (command == null) throw new IllegalArgumentException("unknown line");
                command.execute(k == 0 ? message -> out("[Console] " + strip(message)) : find(a[0], Player.class), label, Arrays.copyOfRange(a, k + 1, a.length));
            }
        }
    }

    static <T> T call(T event) {
        // Unlike Bukkit, which runs only registered handlers in priority order and can skip
        // cancelled events, here every public EventHandler method whose first parameter accepts
        // the event runs, in listener order and the unspecified order of getMethods.
        for (Listener listener : new ArrayList<>(Bukkit.listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
        if (event instanceof Event e && e.isCancelled()) out(event.getClass().getSimpleName() + " cancelled");
        return event;
    }

    static <T> T find(String name, Class<T> type) {
        for (Entity entity : Bukkit.entities) {
            if (((Body) entity).name.equals(name) && type.isInstance(entity)) return type.cast(entity);
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " named " + name);
    }

    static Location at(String[] a) {
        float yaw = a.length > 5 ? Float.parseFloat(a[5]) : 0, pitch = a.length > 5 ? Float.parseFloat(a[6]) : 0;
        return new Location(WORLD, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), yaw, pitch);
    }

    static void spawn(Body body) { Bukkit.entities.add(body); out(body.name + " spawned at " + body.loc); }

    static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
    static void out(Object line) { System.out.println(line); }

    static class Body implements Entity {
        final String name;
        Location loc;
        double health = 20;

        Body(String name, Location loc) { this.name = name; this.loc = loc; }
        public String getName() { return name; }
        public World getWorld() { return WORLD; }
        public Location getLocation() { return loc.clone(); }

        public List<Entity> getNearbyEntities(double x, double y, double z) {
            // Positions are compared, not hit boxes grown by x, y and z as in Bukkit.
            return Bukkit.entities.stream().filter(entity -> entity != this && Math.abs(((Body) entity).loc.x - loc.x) <= x
                    && Math.abs(((Body) entity).loc.y - loc.y) <= y && Math.abs(((Body) entity).loc.z - loc.z) <= z).toList();
        }

        public void damage(double amount) {
            if (health == 0) return;
            health = Math.max(health - amount, 0);
            out(name + " takes " + Math.round(amount) + " damage (health " + Math.round(health) + ")");
            if (health == 0) {
                out(name + " dies");
                Bukkit.entities.remove(this);
            }
        }
    }

    static class Creature extends Body implements Mob {
        Creature(String name, Location loc) { super(name, loc); }
    }

    static class Bolt extends Body implements LightningStrike {
        Bolt(Location loc) { super("lightning", loc); }
    }

    static class Dropped extends Body implements Item {
        final ItemStack stack;

        Dropped(String name, Location loc, ItemStack stack) { super(name, loc); this.stack = stack; }
        public ItemStack getItemStack() { return stack; }
    }

    static class Human extends Body implements Player, PlayerInventory {
        final boolean op;
        final ItemStack[] slots = new ItemStack[36];
        int held;

        Human(String name, boolean op) { super(name, new Location(WORLD, 0.5, 64, 0.5, 0, 0)); this.op = op; }
        public boolean isOp() { return op; }
        public PlayerInventory getInventory() { return this; }
        public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
        public void sendMessage(String message) { out("[" + name + "] " + strip(message)); }
        public ItemStack getItemInMainHand() { return slots[held] == null ? new ItemStack(Material.AIR) : slots[held]; }
        public int firstEmpty() { return Arrays.asList(slots).indexOf(null); }
        public void kickPlayer(String message) { out(name + " was kicked: " + message); Bukkit.entities.remove(this); }

        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            for (ItemStack item : items) {
                // Bukkit stacks items and returns what does not fit; here each item takes the
                // first empty slot, and with all 36 full the index -1 throws.
                slots[firstEmpty()] = item;
                out(name + " gets " + item.toString().replaceAll("\u00a7(.)", "<$1>"));
            }
            return new HashMap<>();
        }
    }

    record Solid(int x, int y, int z) implements Block {
        public World getWorld() { return WORLD; }
        public Location getLocation() { return new Location(WORLD, x, y, z, 0, 0); }
    }

    /** The flat world: every block below y = 64 is solid, the rest is air. */
    static class FlatWorld implements World {
        public void playSound(Location location, Sound sound, float volume, float pitch) { out("sound " + sound + " at " + location); }

        public void spawnParticle(Particle particle, double x, double y, double z, int count) {
            out("particle " + particle + " at " + new Location(this, x, y, z, 0, 0));
        }

        public LightningStrike strikeLightning(Location location) {
            // Bukkit's bolt is a real entity that can burn and hurt; here the strike is only
            // printed and its event fired, and the bolt never joins the entity list.
            out("lightning at " + location);
            return call(new LightningStrikeEvent(new Bolt(location))).getLightning();
        }

        /** A ray from the air (direction of length 1) meets the ground at y = 64. */
        public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
            // Only the flat ground is traced. From eye height 65.62 at pitch 0.5 the direction's y
            // is about -0.00873, so the ground is 1.62 / 0.00873, about 185.6 blocks ahead, and
            // the hit block is z 185, y 63.
            double distance = start.y < 64 ? 0 : direction.y() < 0 ? (start.y - 64) / -direction.y() : Double.POSITIVE_INFINITY;
            if (distance > maxDistance) return null;
            double x = start.x + direction.x() * distance, z = start.z + direction.z() * distance;
            return new RayTraceResult(new Solid((int) Math.floor(x), (int) Math.min(Math.floor(start.y), 63), (int) Math.floor(z)));
        }
    }
}
