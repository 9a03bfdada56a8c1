/* Stand-in for Google Play services' client: holds its registered listeners in p. */
package com.google.android.gms.common.internal;

import java.util.ArrayList;

public class a {
    public final ArrayList<Object> p = new ArrayList<>();
}
