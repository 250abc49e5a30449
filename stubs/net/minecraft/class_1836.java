// Stand-in for the game's tooltip context, which carries nothing here.
package net.minecraft;

public class class_1836 {
}
