/*
 * A two-argument Kotlin function that maps two objects to one object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface BinaryOperator extends Function2<Object, Object, Object> {
}
