/*
 * A transaction step: fail always throws IllegalStateException, and apply reads every row of the
 * events table into a list of PendingEvent.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** A step run in a store transaction; kind 5 reads every pending event. */
public final class Preconditions {
    public final int kind;

    public Preconditions(int kind) {
        this.kind = kind;
    }

    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }

    public Object apply(SQLiteDatabase db) {
        List events = new ArrayList();
        // The cursor closes even when reading throws; the indexes 0 to 2 follow the SELECT's
        // column order.
        try (Cursor cursor = db.rawQuery("SELECT _id, backend_name, payload FROM events", null)) {
            while (cursor.moveToNext()) {
                events.add(new PendingEvent(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        }
        // An empty table gives an empty list, never null.
        return events;
    }
}
