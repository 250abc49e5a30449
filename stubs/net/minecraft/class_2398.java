// Stand-in for the game's particle types that the mod spawns; a particle is only counted.
package net.minecraft;

public class class_2398 {
    public static final class_2398 field_28479 = new class_2398(), field_11207 = new class_2398(),
            field_29644 = new class_2398(), field_17909 = new class_2398(), field_11204 = new class_2398(),
            field_11239 = new class_2398(), field_11240 = new class_2398(), field_17430 = new class_2398(),
            field_11251 = new class_2398(), field_11221 = new class_2398(), field_11237 = new class_2398(),
            field_22247 = new class_2398(), field_11236 = new class_2398(), field_22246 = new class_2398(),
            field_11248 = new class_2398(), field_11205 = new class_2398(), field_11214 = new class_2398(),
            field_11249 = new class_2398();
}
