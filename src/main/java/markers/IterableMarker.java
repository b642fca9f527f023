package markers;

/**
 * Marks a Java class that Kotlin code should see as a read-only collection type. It declares no
 * members.
 */
public interface IterableMarker {
}
