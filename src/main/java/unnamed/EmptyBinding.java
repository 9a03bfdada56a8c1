/*
 * A BaseBinding subtype that adds no members and carries only the BindingMarker type.
 */
package unnamed;

public final class EmptyBinding extends BaseBinding implements BindingMarker
{
}
