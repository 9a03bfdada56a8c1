/*
 * Holds two Fetchable values and a log output, fixed at construction; this class reads none of
 * them itself.
 */
package unnamed;

public final class LogHttpSender {
    public final Fetchable consentRequired;
    public final LogOutput logger;
    public final Fetchable loggingEnabled;

    public LogHttpSender(Fetchable consentRequired, LogOutput logger, Fetchable loggingEnabled) {
        this.consentRequired = consentRequired;
        this.logger = logger;
        this.loggingEnabled = loggingEnabled;
    }
}
