// Stand-in for the game's player inventory; the mod only hands it on.
package net.minecraft;

public class class_1661 {
}
