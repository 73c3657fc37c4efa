// Stand-in for the Bukkit API's legacy org.bukkit.material.Stairs (stairs data).
package org.bukkit.material;

import org.bukkit.Material;

public class Stairs extends MaterialData {
    public Stairs(Material type) {
        super(type);
    }
}
