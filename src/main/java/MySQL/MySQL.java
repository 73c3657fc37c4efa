/*
 * Holds one JDBC connection to a MySQL database, kept in a static field that every instance and
 * the static Update method share. openConnection opens it from the instance's host, port, database
 * and credentials, or returns the one already open. Update runs statements on it, and
 * closeConnection closes it and clears it so the next openConnection opens a new one.
 */
package MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.plugin.Plugin;

public class MySQL {

	// One connection for the plug-in, static because Update(String) is
	private static Connection connection;

	private final String hostname;
	private final String port;
	private final String database;
	private final String user;
	private final String password;

	// plugin: the owner (Stats passes Main); the connection itself needs nothing from it
	public MySQL(Plugin plugin, String hostname, String port, String database, String user, String password) {
		this.hostname = hostname;
		this.port = port;
		this.database = database;
		this.user = user;
		this.password = password;
	}

	/**
	 * Because the connection is static, a second instance built with other credentials still gets
	 * the first one's connection while that connection stays open.
	 */
	public Connection openConnection() throws SQLException, ClassNotFoundException {
		if(isConnected()) {
			return connection;
		}

		// The driver ships with the server (com.mysql:mysql-connector-j)
		Class.forName("com.mysql.cj.jdbc.Driver");
		connection = DriverManager.getConnection("jdbc:mysql://" + hostname + ":" + port + "/" + database, user, password);
		return connection;
	}

	/**
	 * Uses whatever connection was last opened and throws while there is none; the finally block
	 * closes the statement even when executeUpdate fails.
	 */
	public static void Update(String sql) throws SQLException {
		if(connection == null) {
			throw new SQLException("No MySQL connection open");
		}

		Statement statement = connection.createStatement();
		try {
			statement.executeUpdate(sql);
		} finally {
			statement.close();
		}
	}

	/**
	 * Checks the link with a one-second isValid call, whereas isConnected only asks whether the
	 * connection was closed.
	 */
	public boolean hasConnection() {
		try {
			return connection != null && connection.isValid(1);
		} catch (SQLException e) {
			return false;
		}
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean isConnected() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public void closeConnection() {
		if(connection == null) {
			return;
		}

		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Cleared even when close threw, so openConnection will reconnect.
		connection = null;
	}
}
