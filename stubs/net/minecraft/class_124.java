// Stand-in for the game's text formattings that the mod names.
package net.minecraft;

public enum class_124 {
    field_1075,
    field_1061,
    field_1080,
    field_1056
}
