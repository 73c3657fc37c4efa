/*
 * Holds a stats hologram template for one player's view. colorize translates the raw lines,
 * replace fills in placeholders, and send shows the result at a fixed location. Calls must go
 * colorize, then any replace, then send, because replace works on the translated lines and
 * colorize rebuilds them from the raw ones, dropping earlier replacements. clone is shallow, but
 * colorize and replace assign new lists, so a clone can be filled without touching the template's
 * translated lines.
 */
package Utils;

import Holograms.Hologram;

import MySQL.StatsField;

import Zombies.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PrivateStatsHologram implements Cloneable {
	private List<String> localMessages = new ArrayList<>();
	private List<String> translatedMessages = new ArrayList<>();
	private long timeout;
	private Location location;
	private String name;
	private String mapName;
	private boolean globalStats;
	private Hologram hologram;
	private StatsField statsField;

	public PrivateStatsHologram(StatsField statsField, String name, String mapName, boolean globalStats, List<String> localMessages, Location location){
		this.statsField = statsField;
		this.name = name;
		this.mapName = mapName;
		this.globalStats = globalStats;
		this.localMessages = localMessages;
		this.location = location;

	}

	public StatsField getStatsField(){
		return statsField;

	}

	public void setTimeout(long timeout){
		// Stored as an absolute deadline: a timeout of 5000 set at time T gives T + 5000
		// milliseconds.
		this.timeout = System.currentTimeMillis() + timeout;

	}

	public long getTimeout(){
		return timeout;

	}

	public String getName(){
		return name;

	}

	public String getMapName(){
		return mapName;	

	}

	public Location getLocation(){
		return location;

	}

	public boolean isGlobalStats(){
		return globalStats;

	}

	public PrivateStatsHologram colorize(){
		List<String> translatedList = new ArrayList<>();

		for(String s : localMessages){
			translatedList.add(Configuration.translateTextCodes(s));

		}

		this.translatedMessages = translatedList;
		return this;

	}

	/**
	 * If key or value is null, every line is kept unchanged.
	 */
	public PrivateStatsHologram replace(String key, String value){
		List<String> newReplacement = new ArrayList<>();

		for(String s : translatedMessages){
			if(key != null && value != null)
				newReplacement.add(s.replace(key, value));
			else
				newReplacement.add(s);

		}

		this.translatedMessages = newReplacement;
		return this;

	}

	public void send(Player player){
		// A new hologram is built on each call, and only the latest one is kept for getHologram.
		hologram = new Hologram(location);
		hologram.setCleanLines(translatedMessages);
		hologram.show(player);

	}

	public Hologram getHologram(){
		return hologram;

	}

	@Override
	public PrivateStatsHologram clone(){
		try{
			// The class implements Cloneable, so super.clone is not expected to throw; the catch
			// only rethrows the exception as an Error.
			return (PrivateStatsHologram) super.clone();

		} catch (CloneNotSupportedException error){
			throw new Error(error);

		}

	}

}
