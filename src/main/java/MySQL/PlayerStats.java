/*
 * Holds one player's statistics for one map and converts them to and from a colon-separated string
 * of seven fields: map name, fastest win time, survived rounds, wins, losses, kills and games
 * played. The parsing constructor and getDatabaseMessage use the same order, so a string written
 * by one can be read back by the other. Every constructor stamps the creation time, which the
 * cache compares against to decide freshness. getStats maps a StatsField to a displayable value.
 */
package MySQL;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.UUID;

public class PlayerStats {

	private String uuid;
	private String mapName;
	private long fastestWinTime;
	private int survivedRounds;
	private int wins;
	private int looses;
	private int kills;
	private int gamesPlayed;
	
	/**
	 * Milliseconds since the epoch at construction; the setters leave it unchanged, so age always
	 * counts from creation.
	 */
	private long systemTime;
	private static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
	
	static {
		// Using GMT stops the HH:mm:ss pattern from shifting a duration by the server's zone
		// offset, so 65,000 ms formats as 00:01:05.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	/**
	 * The uuid stays null here, so getUniqueId on such an object returns a random value.
	 */
	public PlayerStats(String mapName) {
		this.systemTime = System.currentTimeMillis();
		this.mapName = mapName;
		fastestWinTime = 0;
		survivedRounds = 0;
		wins = 0;
		looses = 0;
		kills = 0;
		gamesPlayed = 0;
	}
	
	public PlayerStats(String uuid, String dbMessage) {
		this.systemTime = System.currentTimeMillis();
		this.uuid = uuid;
		
		// Trailing fields that are missing keep their zero default, so "mapA:5000:3" sets only map
		// name, fastest win time 5000 and survived rounds 3; a non-numeric field throws
		// NumberFormatException, and map names must not contain ':' or later fields shift.
		String[] strings = dbMessage.split(":");
		
		if(strings.length >= 1) {
			this.mapName = strings[0];
		}
		if(strings.length >= 2){
			this.fastestWinTime = Long.parseLong(strings[1]);
		}
		if(strings.length >= 3) {
			this.survivedRounds = Integer.parseInt(strings[2]);
		}
		if(strings.length >= 4) {
			this.wins = Integer.parseInt(strings[3]);
		}
		if(strings.length >= 5) {
			this.looses = Integer.parseInt(strings[4]);
		}
		if(strings.length >= 6) {
			this.kills = Integer.parseInt(strings[5]);
		}
		if(strings.length >= 7) {
			this.gamesPlayed = Integer.parseInt(strings[6]);
		}
	}
	
	public PlayerStats(String uuid, String mapName, long fastestWinTime, int survivedRounds, int wins, int looses, int kills, int gamesPlayed) {
		this.systemTime = System.currentTimeMillis();
		this.uuid = uuid;
		this.mapName = mapName;
		this.fastestWinTime = fastestWinTime;
		this.survivedRounds = survivedRounds;
		this.wins = wins;
		this.looses = looses;
		this.kills = kills;
		this.gamesPlayed = gamesPlayed;
	}
	
	public long getSystemTime() {
		return systemTime;
	}
	
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	
	public void setKills(int kills) {
		this.kills = kills;
	}
	
	public void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}
	
	public void setLooses(int looses) {
		this.looses = looses;
	}
	
	public void setWins(int wins) {
		this.wins = wins;
	}
	
	public void setFastestWinTime(long fastestWinTime) {
		this.fastestWinTime = fastestWinTime;
	}
	
	public void setSurvivedRounds(int survivedRounds) {
		this.survivedRounds = survivedRounds;
	}
	
	public String getUniqueId() {
		// With no uuid each call returns a new random UUID, so the result is not stable between
		// calls.
		if(uuid == null) {
			return UUID.randomUUID().toString();
		}
		return uuid;
	}
	
	public int getKills() {
		return kills;
	}
	
	public int getLooses() {
		return looses;
	}
	
	public int getWins() {
		return wins;
	}
	
	public long getFastestWinTime() {
		return fastestWinTime;
	}

	public int getSurvivedRounds() {
		return survivedRounds;
	}
	
	public int getGamesPlayed() {
		return gamesPlayed;
	}
	
	public String getMapName() {
		return mapName;
	}
	
	/**
	 * Produces exactly the layout the two-argument constructor parses, for example
	 * "mapA:5000:3:2:1:40:3"; a null map name is written as the text "null".
	 */
	public String getDatabaseMessage() {
		String dbMessage = "";
		
		dbMessage += mapName + ":" +
		fastestWinTime + ":" + 
		survivedRounds + ":" +
		wins + ":" +
		looses + ":" +
		kills + ":" +
		gamesPlayed;
		
		return dbMessage;
	}
	
	/**
	 * FASTEST_WIN_TIME comes back as an HH:mm:ss string and every other field as a boxed int, so
	 * callers must not cast all results to one type.
	 */
	public Object getStats(StatsField statsField) {
		Object returnValue = null;
		
		switch (statsField) {
		case FASTEST_WIN_TIME:
			returnValue = format.format(getFastestWinTime());
			break;
		case SURVIVED_ROUNDS:
			returnValue = getSurvivedRounds();
			break;
		case WINS:
			returnValue = getWins();
			break;
		case LOOSES:
			returnValue = getLooses();
			break;
		case KILLS:
			returnValue = getKills();
			break;
		case GAMES_PLAYED:
			returnValue = getGamesPlayed();
			break;
		default:
			break;
		}
		
		return returnValue;
	}
	
}
