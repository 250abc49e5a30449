// Stand-in for the game's menu factory: what a player opens a menu through.
package net.minecraft;

public interface class_3908 {
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);

    class_2561 title();
}
