/*
 * Block-coordinate helpers for locations: listing every block position in the cuboid between two
 * corners, comparing two locations by world and block, and giving the offset from one location to
 * another.
 */
package Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class LocationUtils {
	/**
	 * Corners may come in any order, because the min and max on each axis are taken first. Both
	 * bounds are inclusive, with x outermost, then z, then y innermost. Example: corners (0,0,0)
	 * and (1,2,0) give 2*3*1 = 6 locations. Blocks are read from location1's world.
	 */
	public static List<Location> getBlocks(Location location1, Location location2){
		List<Location> locations = new ArrayList<>();
		int topBlockX = (location1.getBlockX() < location2.getBlockX() ? location2.getBlockX() : location1.getBlockX());
		int bottomBlockX = (location1.getBlockX() > location2.getBlockX() ? location2.getBlockX() : location1.getBlockX());
		
		int topBlockY = (location1.getBlockY() < location2.getBlockY() ? location2.getBlockY() : location1.getBlockY());
		int bottomBlockY = (location1.getBlockY() > location2.getBlockY() ? location2.getBlockY() : location1.getBlockY());
		
		int topBlockZ = (location1.getBlockZ() < location2.getBlockZ() ? location2.getBlockZ() : location1.getBlockZ());
		int bottomBlockZ = (location1.getBlockZ() > location2.getBlockZ() ? location2.getBlockZ() : location1.getBlockZ());
	
		for(int x = bottomBlockX; x <= topBlockX; x++){
			for(int z = bottomBlockZ; z <= topBlockZ; z++){
				for(int y = bottomBlockY; y <= topBlockY; y++){
					Block block = location1.getWorld().getBlockAt(x, y, z);
					locations.add(block.getLocation());
					
				}
				
			}
			
			
		}
		
		return locations;
		
	}
	
	/**
	 * Compares block coordinates only, so fractions, yaw and pitch are ignored: x values of 10.2
	 * and 10.9 both fall in block 10.
	 */
	public static boolean isSimilar(Location location1, Location location2){
		if(location1.getWorld().equals(location2.getWorld()) && location1.getBlockX() == location2.getBlockX() && location1.getBlockY() == location2.getBlockY() && location1.getBlockZ() == location2.getBlockZ())
			return true;
		return false;
		
	}
	
	/**
	 * Exact, not normalised, offset pointing from location1 to location2.
	 */
	public static Vector getVector(Location location1, Location location2){
		return new Vector(location2.getX() - location1.getX(), location2.getY() - location1.getY(), location2.getZ() - location1.getZ());
		
	}
	
}
