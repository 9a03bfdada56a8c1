/*
 * A class with one shared INSTANCE and no other fields.
 */
package unnamed;

public final class DialogState {
    public static final DialogState INSTANCE = new DialogState();
}
