/*
 * Carries everything for one POST: the target URL, the content type, the body bytes and any extra
 * headers.
 */
package unnamed;

import java.util.Map;

public final class HttpPostRequest {
    public final String url;
    public final String contentType;
    public final byte[] body;
    public final Map headers;

    public HttpPostRequest(String url, String contentType, byte[] body, Map headers) {
        this.url = url;
        this.contentType = contentType;
        this.body = body;
        this.headers = headers;
    }
}
