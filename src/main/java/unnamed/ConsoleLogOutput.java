package unnamed;

/** Log output to the device log, through AppLog. */
public final class ConsoleLogOutput implements LogOutput {
}
