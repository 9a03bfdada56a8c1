/*
 * Gives access to a writable SQLite database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHandle {
    SQLiteDatabase getWritableDatabase();
}
