/*
 * A type with no methods, implemented by ClientInfoValue.
 */
package unnamed;

public interface ClientInfoData {
}
