package unnamed;

import java.util.Random;

/** Random numbers drawn from the source that a subclass gives. */
public abstract class RandomBase {
    public RandomBase(int unused) {
    }

    public abstract Random randomSource();

    public int nextInt(int bound) {
        return randomSource().nextInt(bound);
    }
}
