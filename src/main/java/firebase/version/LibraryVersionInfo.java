/*
 * Builds a space-separated version string from the versions fixed at construction plus, on each
 * describe() call, whatever the shared registry holds.
 */
package firebase.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {

    public final DataHolder registry;
    public final String versionString;

    public LibraryVersionInfo(Set<LibraryVersion> value, DataHolder registry) {
        this.versionString = joinVersions(value);
        this.registry = registry;
    }

    public final String describe() {

        Set<LibraryVersion> versions;
        // The registry's set is locked only while it is wrapped; the emptiness test and the later
        // snapshotSet() call run outside that lock.
        synchronized ((HashSet) registry.getTarget()) {
            versions = Collections.unmodifiableSet((HashSet) registry.getTarget());
        }

        return versions.isEmpty() ? versionString : versionString + " " + joinVersions((Set) registry.snapshotSet());
    }

    public static String joinVersions(Set<LibraryVersion> versions) {

        StringBuilder sb = new StringBuilder();

        Iterator<LibraryVersion> iterator = versions.iterator();

        // Each entry becomes name/version, with one space between entries and none at the end:
        // {a/1, b/2} gives "a/1 b/2" in the set's iteration order, and an empty set gives "".
        while (iterator.hasNext()) {

            LibraryVersion version = (LibraryVersion) iterator.next();

            sb.append(version.libraryName);
            sb.append('/');
            sb.append(version.version);

            if (iterator.hasNext()) sb.append(' ');
        }

        return sb.toString();

    }

}
