/*
 * Opens a database handle for a given name and options.
 */
package unnamed;

public interface DatabaseFactory {
    DatabaseHandle openDatabase(DatabaseConfig config);
}
