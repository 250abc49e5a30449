// Stand-in for the game's entity: position, velocity, look direction and health in one world.
// Nothing moves it but a teleport: velocity is only kept. Every entity's eyes are 1.62 above its feet.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static final double EYE_HEIGHT = 1.62;
    private static final double RAY_STEP = 0.05;

    public final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public class_243 velocity = new class_243(0, 0, 0);
    public class_243 look = new class_243(0, 0, 1);
    public float health = 20;
    public boolean field_6037;
    public float field_6017;

    /** Host side: an entity that joins the world at that point. */
    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        method_5859(x, y, z);
        world.entities.add(this);
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz);
    }

    public void method_5643(String source, float amount) {
        health -= amount;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return blockAt(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    /** Walks the look direction from the eyes in small steps; the first block that is not air is hit. */
    public class_239 method_5745(double distance, float tickDelta, boolean includeFluids) {
        class_2338 pos = method_24515();
        for (double step = 0; step <= distance; step += RAY_STEP) {
            pos = blockAt(x + look.field_1352 * step, y + EYE_HEIGHT + look.field_1351 * step,
                    z + look.field_1350 * step);
            if (!world.method_8320(pos).method_26215()) {
                return new class_3965(class_239.class_240.field_1332, pos);
            }
        }
        return new class_3965(class_239.class_240.MISS, pos);
    }

    /**
     * Ignores tickDelta, which the game uses to interpolate rotation.
     */
    public class_243 method_5828(float tickDelta) {
        return look;
    }

    private static class_2338 blockAt(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
