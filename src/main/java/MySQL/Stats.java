/*
 * Stores per-player statistics either in a local YAML file or in a MySQL table named zombies,
 * chosen from the plugin configuration. SQL tasks and file reads run on a single-thread executor,
 * so they execute in submission order. Reads block the caller on the Future, while SQL writes
 * return at once. register() must run after construction to open the MySQL connection and create
 * the table, and it clears the enabled flag when the connection fails validation. In file mode
 * each player UUID is a top-level key holding one string, while in MySQL mode fieldName selects a
 * column of the player's row.
 */
package MySQL;

import Zombies.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Stats {

	/**
	 * One worker thread runs every task submitted here, so a queued SQL write finishes before a
	 * later read on the same executor.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	private MySQL sql;
	private boolean mySQLEnabled;
	private boolean localFile;
	private File file = new File(Main.getInstance().getDataFolder(), "storedPlayerStats.yml");
	private FileConfiguration fileConfiguration;
	
	public Stats() {
		this.mySQLEnabled = Main.getInstance().getConfiguration().getBoolean("MySQL.Enabled");
		this.localFile = Main.getInstance().getConfiguration().getBoolean("MySQL.LocalFile");
		
		// File mode creates an empty file when none exists; copyDefaults makes values added with
		// addDefault in insertField part of what save writes.
		if(localFile) {
			if(!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			fileConfiguration = YamlConfiguration.loadConfiguration(file);
			fileConfiguration.options().copyDefaults(true);
		}
	}
	
	public Stats register() {
		// File mode also needs MySQL.Enabled set, because insertField and updateField return early
		// whenever isEnabled is false.
		if(!mySQLEnabled) {
			return this;
		}
		if(!localFile) {
			String hostname = Main.getInstance().getConfiguration().getMessage("MySQL.Hostname");
			String port = Main.getInstance().getConfiguration().getMessage("MySQL.Port");
			String database = Main.getInstance().getConfiguration().getMessage("MySQL.Database");
			String username = Main.getInstance().getConfiguration().getMessage("MySQL.Username");
			String password = Main.getInstance().getConfiguration().getMessage("MySQL.Password");
			
			sql = new MySQL(Main.getInstance(), hostname, port, database, username, password);
			
			boolean loaded = false;
			
			try {
				Connection connection = sql.openConnection();
				
				if(connection != null) {
					loaded = connection.isValid(1000);
				}
				
				MySQL.Update("CREATE TABLE IF NOT EXISTS zombies (id int NOT NULL AUTO_INCREMENT PRIMARY KEY, uuid varchar(50), mapRecordings longtext)");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// MySQL stays enabled only when a non-null connection passed isValid; a null
			// connection or any exception leaves loaded false.
			this.mySQLEnabled = loaded;
		}
		
		return this;
	}
	
	public MySQL getSql() {
		return sql;
	}

	public boolean isEnabled() {
		return mySQLEnabled;
	}
	
	// Quotes a column name as a MySQL identifier
	private static String quoteIdentifier(String name) {
		// Backticks inside the name are doubled, so a column name such as a`b becomes `a``b` and
		// cannot close the quoted identifier early.
		return "`" + name.replace("`", "``") + "`";
	}
	
	private void executeUpdate(final String cmd, final String... params) {
		executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					// A dropped connection is reopened on the worker thread before each statement.
					if(!sql.hasConnection()) {
						sql.closeConnection();
						sql.openConnection();
					}
					
					try(PreparedStatement statement = sql.getConnection().prepareStatement(cmd)) {
						// JDBC parameters are numbered from 1, so params[0] binds the first
						// placeholder.
						for(int i = 0; i < params.length; i++) {
							statement.setString(i + 1, params[i]);
						}
						statement.executeUpdate();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void insertField(String uuid) {
		if(!isEnabled()) {return;}
		if(sql != null && !sql.isConnected()) {return;}
		
		if(localFile) {
			Main.getInstance().getStats().getExecutorService().submit(new Runnable() {
				
				@Override
				public void run() {
					// A new player gets an empty string default; saving then loading writes it to
					// disk and rereads the file.
					fileConfiguration.addDefault(uuid, "");
					
					try {
						fileConfiguration.save(file);
						fileConfiguration.load(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		} else {
			executeUpdate("INSERT INTO zombies (uuid, mapRecordings) VALUES (?, '')", uuid);
		}
	}
	
	public void updateField(String uuid, String fieldName, Object value) {
		if(!isEnabled()) {return;}
		if(sql != null && !sql.isConnected()) {return;}
		
		// In MySQL mode getField blocks until the executor answers, so the INSERT is queued ahead
		// of the UPDATE that follows.
		if(getField(uuid, fieldName) == null) {
			insertField(uuid);
		}
		
		
		if(localFile) {
			Main.getInstance().getStats().getExecutorService().submit(new Runnable() {
				
				@Override
				public void run() {
					// In file mode fieldName is not used: the value's String.valueOf text replaces
					// whatever is stored under the UUID.
					fileConfiguration.set(uuid, String.valueOf(value));
					
					try {
						fileConfiguration.save(file);
						fileConfiguration.load(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// The column name is quoted as an identifier while the value and UUID are bound as
			// parameters.
			executeUpdate("UPDATE zombies SET " + quoteIdentifier(fieldName) + " = ? WHERE uuid = ?", String.valueOf(value), uuid);
		}
	}
	
	public Object getField(String uuid, String fieldName) {
		if(localFile) {
			Future<Object> result = executorService.submit(new Callable<Object>() {
				
				@Override
				public Object call() {
					Object value = null;
					
					try {
						// Reloading from disk on each read picks up earlier saves and replaces the
						// shared fileConfiguration object.
						fileConfiguration = YamlConfiguration.loadConfiguration(file);
						fileConfiguration.options().copyDefaults(true);
						value = fileConfiguration.getString(uuid);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					return value;
				}
			});
			
			try {
				// Interruption or a failed task returns null, the same result as a player with no
				// entry.
				return result.get();
			} catch (Exception e) {
				return null;
			}
		} else {
			// The query runs twice, once to test for a row and once to return the value; both give
			// null when the player has no row or the column holds SQL NULL.
			if(executeStatement("SELECT * FROM zombies WHERE uuid = ?", fieldName, uuid) == null) {
				return null;
			}
			return executeStatement("SELECT * FROM zombies WHERE uuid = ?", fieldName, uuid);
		}
	}
	
	public List<String> getAllUniqueEntries() {
		List<String> returnList = new ArrayList<>();
		
		if(localFile) {
			List<String> list = new ArrayList<>();
			
			try {
				if(file.exists() && isEnabled()) {
					// Only top-level keys are taken, which gives one entry per stored UUID.
					list.addAll(executorService.submit(() -> fileConfiguration.getKeys(false)).get());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		} else {
			if(isEnabled()) {
				// May be null when the SQL connection reports not connected; otherwise one uuid
				// per row.
				returnList = executeStatement("SELECT * FROM zombies");
			}
		}
		
		return returnList;
	}
	
	private List<String> executeStatement(final String cmd) {
		// Returns null, not an empty list, when disabled or disconnected.
		if(!isEnabled()) {return null;}
		if(sql != null && !sql.isConnected()) {return null;}
		
		Future<List<String>> result = executorService.submit(new Callable<List<String>>() {

			@Override
			public List<String> call() {
				List<String> list = new ArrayList<>();
				
				try {
					if(!sql.hasConnection()) {
						sql.closeConnection();
						sql.openConnection();
					}
					
					try(PreparedStatement statement = sql.getConnection().prepareStatement(cmd); ResultSet result = statement.executeQuery()) {
						while(result.next()) {
							list.add(result.getString("uuid"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return list;
			}
			
		});
		
		try {
			return result.get();
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}
	
	private String executeStatement(final String cmd, final String fieldName) {
		// Passes an empty parameter array, so the varargs overload binds nothing.
		return executeStatement(cmd, fieldName, new String[0]);
	}
	
	private String executeStatement(final String cmd, final String fieldName, final String... params) {
		if(!isEnabled()) {return null;}
		if(sql != null && !sql.isConnected()) {return null;}
		
		Future<String> result = executorService.submit(new Callable<String>() {

			@Override
			public String call() {
				String value = null;
				
				try {
					if(!sql.hasConnection()) {
						sql.closeConnection();
						sql.openConnection();
					}
					
					// A scroll-insensitive result set lets last() count the rows and first() move
					// back.
					try(PreparedStatement statement = sql.getConnection().prepareStatement(cmd, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
						for(int i = 0; i < params.length; i++) {
							statement.setString(i + 1, params[i]);
						}
						// closing the statement closes its result set
						ResultSet result = statement.executeQuery();

						// After last(), getRow() is the row count, so 0 means no match and value
						// stays null; only the first row's column is read.
						result.last();
						if(result.getRow() != 0) {
							result.first();
							value = result.getString(fieldName);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return value;
			}
			
		});
		
		try {
			// Blocks the caller until the worker finishes; any failure yields null.
			return result.get();
		} catch (Exception e) {
			return null;
		}
	}
	
	public ExecutorService getExecutorService() {
		return executorService;
	}
	
}
