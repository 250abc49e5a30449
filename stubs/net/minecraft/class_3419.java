// Stand-in for the game's sound category that the mod uses.
package net.minecraft;

public enum class_3419 {
    field_15256
}
