/*
 * Interface with no methods; implementers are grouped only by this type.
 */
package unnamed;

public interface TypeAdapter {
}
