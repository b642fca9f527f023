/*
 * An immutable pairing of a library name and its version string, compared and hashed by both
 * fields.
 */
package firebase.version;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String name, String value) {
        libraryName = name;
        if (value == null) throw new NullPointerException("Null version");

        version = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof LibraryVersion) {
            LibraryVersion that =(LibraryVersion) o;
            return (libraryName.equals(that.libraryName)) && (version.equals(that.version));
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash with 1000003 by XOR and multiply, then XORs in the version hash, so
        // equal pairs always hash alike as equals requires.
        return (libraryName.hashCode()^1000003)*1000003^version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }

}
