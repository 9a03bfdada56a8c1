/*
 * Opens the named SQLite database from the app's no-backup directory, at the schema version given
 * in the options.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/** A named database kept in the no-backup directory. */
public final class NoBackupDatabase extends SQLiteOpenHelper implements DatabaseHandle {
    public NoBackupDatabase(Context context, String name, DatabaseOptions options, boolean noBackup, boolean allowDataLoss) {
        // Giving SQLiteOpenHelper a full path rather than a bare name makes it open that file
        // instead of one in the default databases directory.
        super(context, new File(context.getNoBackupFilesDir(), name).getPath(), null, options.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
