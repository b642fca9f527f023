package base;

/** Base of the app's request handlers. */
public abstract class BaseComponent {
}
