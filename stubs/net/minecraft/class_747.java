// Stand-in for the game's plain menu factory: a factory and a title.
package net.minecraft;

public class class_747 implements class_3908 {
    private final Factory factory;
    private final class_2561 title;

    public class_747(Factory factory, class_2561 title) {
        this.factory = factory;
        this.title = title;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        return factory.create(syncId, inventory, player);
    }

    @Override
    public class_2561 title() {
        return title;
    }

    public interface Factory {
        class_1703 create(int syncId, class_1661 inventory, class_1657 player);
    }
}
