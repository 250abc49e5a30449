// Stand-in for the game's heightmaps: the one kind that the mod asks for.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13202
    }
}
