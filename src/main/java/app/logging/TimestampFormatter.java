/*
 * Formats each log record as one line that starts with a timestamp. Mode 1 uses a compact pattern
 * with milliseconds and follows the timestamp with the process id and the current thread id. Every
 * other mode puts the level name there instead. Mode 2 uses a compact pattern without
 * milliseconds, and the remaining modes use a dashed date with a spaced time. A null record yields
 * an empty string.
 */
package app.logging;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class TimestampFormatter extends Formatter {
    public final int mode;
    public final SimpleDateFormat dateFormat;

    /**
     * The pattern is fixed here, so format only picks the layout; mode 0 gets the dashed default
     * pattern.
     */
    public TimestampFormatter(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1 -> this.dateFormat = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss.SSS", Locale.getDefault());
            case 2 -> this.dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
            default -> this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }

    }

    public final String format(LogRecord record) {
        String formatted;
        switch (this.mode) {
            case 0:
                if (record == null) {
                    formatted = "";
                } else {
                    String timestamp = this.dateFormat.format(record.getMillis());
                    formatted = timestamp + " " + record.getLevel().getName() + " " + this.formatMessage(record) + "\n";
                }

                return formatted;
            case 1:
                if (record == null) {
                    formatted = "";
                } else {
                    String timestamp = this.dateFormat.format(record.getMillis());
                    // The pid and thread id describe the thread calling format, which need not be
                    // the thread that logged the record.
                    int pid = android.os.Process.myPid();
                    Thread thread = Thread.currentThread();
                    formatted = timestamp + " " + pid + " " + thread.getId() + " " + this.formatMessage(record) + "\n";
                }

                return formatted;
            default:
                if (record == null) {
                    formatted = "";
                } else {
                    String timestamp = this.dateFormat.format(record.getMillis());
                    formatted = timestamp + " " + record.getLevel().getName() + " " + this.formatMessage(record) + "\n";
                }

                return formatted;
        }
    }
}
