/*
 * Holds one eagerly created instance; the private constructor allows no others.
 */
package unnamed;

public final class SharedSingleton implements SingletonMarker
{
    public static final SharedSingleton instance;
    
    static {
        instance = new SharedSingleton();
    }
    
    private SharedSingleton() {
    }
}
