// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    World world;
    double x, y, z;
    float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x; this.y = y; this.z = z;
        this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
    public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }
    @Override public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    /** Yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down. */
    public Vector getDirection() {
        double xz = Math.cos(Math.toRadians(pitch));
        return new Vector(-xz * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)), xz * Math.cos(Math.toRadians(yaw)));
    }

    /**
     * Bukkit prints world, coordinates, yaw and pitch; this gives only x y z, with non-whole
     * values rounded to two places.
     */
    @Override public String toString() { return round(x) + " " + round(y) + " " + round(z); }

    private static String round(double value) {
        return Math.rint(value) == value ? "" + (long) value : "" + Math.round(value * 100) / 100d;
    }
}
