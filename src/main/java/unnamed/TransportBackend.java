/*
 * Interface with no methods; implementations supply their own operations and are typed by it.
 */
package unnamed;

public interface TransportBackend {
}
