/*
 * Holds a single TaskCompletion in a final field.
 */
package unnamed;

public final class CallbackHolder {
    public final TaskCompletion completion;

    public CallbackHolder(TaskCompletion completion) {
        this.completion = completion;
    }
}
