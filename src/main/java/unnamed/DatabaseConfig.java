/*
 * Names a database and carries the options, such as its version, for opening it.
 */
package unnamed;

public final class DatabaseConfig {
    public final String name;
    public final DatabaseOptions options;

    public DatabaseConfig(String name, DatabaseOptions options) {
        this.name = name;
        this.options = options;
    }
}
