package unnamed;

import android.content.Context;

import java.io.File;

/** Loads a named file of the app's files, or null when there is none. */
public class LoadRepository {
    public Object load(Context context, String name) {
        try {
            return RangeBounds.readString(new File(context.getFilesDir(), name));
        } catch (Exception e) {
            return null;
        }
    }
}
