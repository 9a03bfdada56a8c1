/*
 * A plain TextView whose inherited setImportantForAutofill satisfies the AutofillTarget interface.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class AutoSizeTextView extends TextView implements AutofillTarget {
    public AutoSizeTextView(Context context) {
        super(context);
    }
}
