// Stand-in for a function type of the app's libraries (outside code, renamed package).
package functional;

public interface Mapper {
    Object apply(Object value);
}
