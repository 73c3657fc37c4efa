// Stand-in for the Bukkit API's legacy org.bukkit.material.Step (stone slab data).
package org.bukkit.material;

import org.bukkit.Material;

public class Step extends MaterialData {
    public Step(Material type) {
        super(type);
    }
}
