// Stand-in for the game's menu type: makes its menu, as the client does when a menu opens.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final Factory<T> factory;

    public class_3917(Factory<T> factory, class_7701 features) {
        this.factory = factory;
    }

    /** Host side: a new menu of this type. */
    public T create(int syncId, class_1661 inventory) {
        return factory.create(syncId, inventory);
    }

    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
