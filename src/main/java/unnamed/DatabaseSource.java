/*
 * Opens the event store's SQLite database at schema version 1. On first open it creates a table of
 * event payloads by backend name, a table of dropped-event counts keyed by log source and reason,
 * and a one-row table seeded with the clock's time at creation. inTransaction runs one step inside
 * a single transaction.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event store's database, with its schema, clock and transactions. */
public final class DatabaseSource extends SQLiteOpenHelper {
    public final Clock clock;

    public DatabaseSource(Context context, String name, Clock clock) {
        super(context, name, null, 1);
        this.clock = clock;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Runs the step on the database in one transaction and gives back its result. */
    public Object inTransaction(Preconditions step) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only when the step returns. If the step throws,
            // endTransaction rolls back every change and the exception goes on to the caller.
            Object result = step.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
