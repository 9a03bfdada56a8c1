/*
 * An interface that declares nothing beyond what it inherits from FeatureMarker.
 */
package unnamed;

public interface SuspendableMarker extends FeatureMarker {
    
}
