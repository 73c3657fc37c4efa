// Stand-in for the Bukkit API's legacy org.bukkit.material.LongGrass (tall grass data).
package org.bukkit.material;

import org.bukkit.Material;

public class LongGrass extends MaterialData {
    public LongGrass(Material type) {
        super(type);
    }
}
