/*
 * Sends one HTTP POST described by an HttpPostRequest and returns an HttpPostResult for it. When
 * consent is required, it returns code -2 without touching the network. Otherwise it opens an
 * HttpURLConnection with 10-second connect and read timeouts, writes the body and reads the
 * status. For non-2xx statuses it also reads and logs the error body. Any exception is routed by
 * the labelled blocks to one shared failure path, which logs it and returns code -1 with the
 * message, disconnecting the connection if setup had finished.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

public final class HttpPostCoroutine extends SuspendLambdaImpl implements BinaryOperator {
    public final LogHttpSender params;
    public final HttpPostRequest request;

    public HttpPostCoroutine(LogHttpSender params, HttpPostRequest request, Continuation<? super HttpPostCoroutine> continuation) {
        super(2, continuation);
        this.params = params;
        this.request = request;
    }

    /**
     * Each invoke builds a fresh copy through create with the given completion and runs it
     * immediately, so no state is shared between calls.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((HttpPostCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HttpPostCoroutine(params, request, completion);
    }

    /**
     * The body never suspends: all the blocking I/O runs on whichever thread invokes this block.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result handed in is rethrown here, before any request work starts.
        kotlin.ResultKt.throwOnFailure(result);
        LogHttpSender params = this.params;
        Fetchable consentRequiredFlag = params.consentRequired;
        LogOutput logger = params.logger;
        Fetchable loggingEnabled = params.loggingEnabled;
        boolean consentRequired = (Boolean) consentRequiredFlag.fetch();
        HttpPostRequest request = this.request;
        // When consent is required the request is never sent, and the result carries code -2,
        // which differs from the -1 used for exceptions.
        if (consentRequired) {
            if ((Boolean) loggingEnabled.fetch()) {
                String notice = MessageFormatter.build(new StringBuilder("OneSignalLogHttpSender: POST "), request.url,
                        " not sent, privacy consent is required and not given");
                ((ConsoleLogOutput) logger).getClass();
                AppLog.debug(notice);
            }
            return new HttpPostResult(false, -2, null, 4, null);
        }
        // Both variables are read by the shared failure path after the labelled blocks. connection
        // is reset to null when any setup step throws, so that path disconnects only a connection
        // whose setup finished.
        Throwable failure;
        HttpURLConnection connection;
        connectBlock:
        {
            String url;
            String contentType;
            byte[] body;
            try {
                String urlString = request.url;
                url = request.url;
                contentType = request.contentType;
                body = request.body;
                // The cast throws ClassCastException for a non-HTTP URL such as a file: URL, and
                // that exception takes the setup-failure path.
                URLConnection plainConnection = new URL(urlString).openConnection();
                plainConnection.getClass();
                connection = (HttpURLConnection) plainConnection;
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // Headers are applied after Content-Type, so a header entry with the same key
                // replaces the content type set above.
                for (Map.Entry entry : (Set<Map.Entry>) request.headers.entrySet()) {
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            } catch (Throwable caught) {
                failure = caught;
                connection = null;
                break connectBlock;
            }
            streamBlock:
            {
                OutputStream outputStream;
                try {
                    outputStream = connection.getOutputStream();
                } catch (Throwable caught) {
                    failure = caught;
                    break streamBlock;
                }
                try {
                    outputStream.write(body);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable caught) {
                    // The write error is rethrown through closeAfterError with the stream and the
                    // original exception. Whatever finally escapes is recorded as failure and sent
                    // to the failure path.
                    try {
                        throw caught;
                    } catch (Throwable rethrown) {
                        try {
                            CloseableUtils.closeAfterError(outputStream, caught);
                            throw rethrown;
                        } catch (Throwable fromClose) {
                            failure = fromClose;
                            break streamBlock;
                        }
                    }
                }
                int responseCode;
                try {
                    // Closing the body stream and then asking for the response code completes the
                    // exchange and reads the status line.
                    outputStream.close();
                    responseCode = connection.getResponseCode();
                } catch (Throwable caught) {
                    failure = caught;
                    break streamBlock;
                }
                boolean success;
                // Only statuses 200 to 299 count as success. For example, 204 succeeds, while 301
                // or 404 take the error-body path.
                if (200 <= responseCode && responseCode < 300) {
                    success = true;
                } else {
                    success = false;
                }
                responseBlock:
                {
                    String responseBody;
                    errorBlock:
                    {
                        InputStream errorStream;
                        try {
                            // A successful response is only logged as a short line with status and
                            // request size. No response body is read.
                            if (success) {
                                if ((Boolean) loggingEnabled.fetch()) {
                                    String logLine = "OneSignalLogHttpSender: POST " + url + " -> " + responseCode
                                            + " OK (" + body.length + "B)";
                                    ((ConsoleLogOutput) logger).getClass();
                                    AppLog.debug(logLine);
                                    break responseBlock;
                                }
                                break responseBlock;
                            } else {
                                // getErrorStream can return null when the server sent no error
                                // body; the logged body is then null.
                                errorStream = connection.getErrorStream();
                                if (errorStream == null) {
                                    responseBody = null;
                                    break errorBlock;
                                }
                            }
                        } catch (Throwable caught) {
                            failure = caught;
                            break streamBlock;
                        }
                        try {
                            // The buffer starts at the larger of 8192 and the stream's available
                            // count. For example, with 300 bytes available it still starts at
                            // 8192.
                            int max = Math.max(8192, errorStream.available());
                            ByteArrayOutputStream stream = new ByteArrayOutputStream(max);
                            StreamUtils.copyStream(errorStream, stream);
                            byte[] bytes = stream.toByteArray();
                            bytes.getClass();
                            Charset charset = StandardCharsets.UTF_8;
                            responseBody = new String(bytes, charset);
                        } catch (Throwable caught) {
                            try {
                                throw caught;
                            } catch (Throwable rethrown) {
                                try {
                                    CloseableUtils.closeAfterError(errorStream, caught);
                                    throw rethrown;
                                } catch (Throwable fromClose) {
                                    failure = fromClose;
                                    break streamBlock;
                                }
                            }
                        }
                        try {
                            errorStream.close();
                        } catch (Throwable caught) {
                            failure = caught;
                            break streamBlock;
                        }
                    }
                    try {
                        // Non-2xx responses are logged at error level with content type, request
                        // size and the error body passed through StringUtils.take(500, ...).
                        if ((Boolean) loggingEnabled.fetch()) {
                            String logLine = new StringBuilder().append("OneSignalLogHttpSender: POST ").append(url)
                                    .append(" -> ").append(responseCode).append(" (ct=").append(contentType).append(", ")
                                    .append(body.length).append("B) body=").append(responseBody != null ? StringUtils.take(500, responseBody) : null)
                                    .toString();
                            ((ConsoleLogOutput) logger).getClass();
                            AppLog.error(logLine);
                        }
                    } catch (Throwable caught) {
                        failure = caught;
                        break streamBlock;
                    }
                }
                HttpPostResult postResult;
                try {
                    // Both 2xx and other statuses return normally with the real response code;
                    // only thrown exceptions lead to the -1 result.
                    postResult = new HttpPostResult(success, responseCode, null, 4, null);
                } catch (Throwable caught) {
                    failure = caught;
                    break streamBlock;
                }
                // On this normal path the connection is disconnected here, because the finally
                // below only covers the failure path.
                connection.disconnect();
                return postResult;
            }
        }
        // The shared failure path logs the exception's simple class name and message, then returns
        // code -1 carrying the message, which may be null.
        try {
            if ((Boolean) loggingEnabled.fetch()) {
                String errorLine = "OneSignalLogHttpSender: POST " + request.url + " failed: " + ClassNames.of(failure.getClass()).simpleName() + ": " + failure.getMessage();
                ((ConsoleLogOutput) logger).getClass();
                AppLog.error(errorLine);
            }
            String message = failure.getMessage();
            return new HttpPostResult(false, -1, message);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
