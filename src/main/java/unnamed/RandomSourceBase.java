/*
 * Abstract random base whose subclasses supply the backing java.util.Random instance.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSourceBase extends RandomBase {
    public abstract Random randomSource();

    public RandomSourceBase() {
        super(0);
    }
}
