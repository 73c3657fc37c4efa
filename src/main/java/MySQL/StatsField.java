/*
 * Names the six statistics PlayerStats reports, each with a fixed id from 1 to 6; existField tests
 * for an exact, case-sensitive match with a constant name.
 */
package MySQL;

public enum StatsField {
	
	FASTEST_WIN_TIME(1),
	SURVIVED_ROUNDS(2),
	WINS(3),
	LOOSES(4),
	KILLS(5),
	GAMES_PLAYED(6);
	
	private int id;

	StatsField(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public static boolean existField(String name) {
		boolean returnValue = false;
		
		for(StatsField statsField : values()) {
			if(statsField.name().equals(name)) {
				returnValue = true;
			}
		}
		
		return returnValue;
	}

}
