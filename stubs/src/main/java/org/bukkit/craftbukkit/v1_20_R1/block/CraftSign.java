// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.block.CraftSign: a sign's state, its lines kept in the world by update.
package org.bukkit.craftbukkit.v1_20_R1.block;

import org.bukkit.block.Sign;

/**
 * Keeps one set of lines, unlike CraftBukkit, whose signs have front and back sides.
 */
public class CraftSign extends CraftBlockState implements Sign {
    private final String[] lines;

    public CraftSign(CraftBlock block) {
        super(block);
        lines = block.getWorld().getSignLines(block.getX(), block.getY(), block.getZ());
    }

    public String[] getLines() { return lines.clone(); }
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line == null ? "" : line; }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) return false;
        block.getWorld().setSignLines(getX(), getY(), getZ(), lines);
        return true;
    }
}
