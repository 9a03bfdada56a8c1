/*
 * Marker subtype of FeatureMarker that declares no methods of its own.
 */
package unnamed;

public interface TypedFeature extends FeatureMarker {}
