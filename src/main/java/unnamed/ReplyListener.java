/*
 * Callback receiving the reply to a key event as a plain object.
 */
package unnamed;

public interface ReplyListener {
    void onKeyEventReply(Object reply);
}
