/*
 * Builds one configured area from the arena's configuration: two corner positions become a list of
 * locations computed by LocationUtils.getBlocks, plus a separate hologram point. Entries are read
 * from QuavaVan.Position.<position>.Pos1, .Pos2 and .Hologram, each written as "world:x:y:z", and
 * the values are fixed at construction and only read afterwards.
 */
package QuavaVan;

import Utils.LocationUtils;

import Zombies.GameArena;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class QuavaVanLocation {

    private List<Location> locations;
    private Location hologramLocation;

    public QuavaVanLocation(GameArena arena, String position) {

        FileConfiguration fileConfiguration = arena.getFileConfiguration();

        String[] pos1 = fileConfiguration.getString("QuavaVan.Position." + position + ".Pos1").split(":");
        String[] pos2 = fileConfiguration.getString("QuavaVan.Position." + position + ".Pos2").split(":");
        String[] hologram = fileConfiguration.getString("QuavaVan.Position." + position + ".Hologram").split(":");

        // Corner coordinates are parsed as integers, so "world:10:64:-3" works but
        // "world:10.5:64:-3" throws NumberFormatException; a missing key makes getString return
        // null and split throw.
        Location location = new Location(Bukkit.getWorld(pos1[0]), Integer.valueOf(pos1[1]), Integer.valueOf(pos1[2]), Integer.valueOf(pos1[3]));
        Location location2 = new Location(Bukkit.getWorld(pos2[0]), Integer.valueOf(pos2[1]), Integer.valueOf(pos2[2]), Integer.valueOf(pos2[3]));
        // The hologram point is parsed as doubles, so fractional coordinates such as 10.5 are
        // accepted here.
        hologramLocation = new Location(Bukkit.getWorld(hologram[0]), Double.valueOf(hologram[1]), Double.valueOf(hologram[2]), Double.valueOf(hologram[3]));

        locations = LocationUtils.getBlocks(location, location2);
    }
    public List<Location> getLocations() {
        return locations;
    }
    public Location getHologramLocation() {
        return hologramLocation;
    }
}
