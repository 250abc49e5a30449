// Stand-in for the game's box between two corners.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /** Host side: whether the point lies inside the box or on its faces. */
    public boolean contains(class_243 point) {
        // The max faces count here; the game's box leaves them out.
        return point.field_1352 >= minX && point.field_1352 <= maxX && point.field_1351 >= minY
                && point.field_1351 <= maxY && point.field_1350 >= minZ && point.field_1350 <= maxZ;
    }
}
