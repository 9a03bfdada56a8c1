/*
 * Carries the schema version to open a database at.
 */
package unnamed;

public final class DatabaseOptions {
    public final int version;

    public DatabaseOptions(int version) {
        this.version = version;
    }
}
