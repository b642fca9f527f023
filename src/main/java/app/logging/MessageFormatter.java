/*
 * Formats a log record as its message, with parameters filled in by Formatter.formatMessage,
 * followed by a newline. A null record gives an empty string, and both mode branches produce the
 * same output.
 */
package app.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class MessageFormatter extends Formatter {
    public final int mode;

    public MessageFormatter(int mode) {
        this.mode = mode;
    }

    public final String format(LogRecord record) {
        String formatted;
        switch (this.mode) {
            case 0:
                formatted = record == null ? "" : this.formatMessage(record) + "\n";
                break;
            default:
                formatted = record == null ? "" : this.formatMessage(record) + "\n";
        }

        return formatted;
    }
}
