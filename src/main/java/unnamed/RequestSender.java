/*
 * Uploads one transport request and returns its response; I/O problems throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface RequestSender {
    TransportResponse upload(TransportRequest request) throws IOException;
}
