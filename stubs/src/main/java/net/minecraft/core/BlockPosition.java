// Stand-in for Minecraft's net.minecraft.core.BlockPosition: a block's coordinates.
package net.minecraft.core;

public class BlockPosition {

    public final int x, y, z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
