// Stand-in for a directory provider under a renamed package (outside code): its lazily made
// directory and the level it logs at.
package storage;

import java.io.File;
import java.util.logging.Level;
import kotlin.Lazy;

public class DirectoryProvider {
    public static Level logLevel = Level.FINE;
    public final Lazy<File> directory;

    public DirectoryProvider(Lazy<File> directory) {
        this.directory = directory;
    }
}
