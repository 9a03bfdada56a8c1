/*
 * Holds one list of log requests to be sent together.
 */
package unnamed;

import java.util.List;

public final class BatchRequest {
    public final List logRequests;

    public BatchRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}
