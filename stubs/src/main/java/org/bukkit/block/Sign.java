// Stand-in for the Bukkit API's org.bukkit.block.Sign.
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();
    String getLine(int index);
    void setLine(int index, String line);
}
