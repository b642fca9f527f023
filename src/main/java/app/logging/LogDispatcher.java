package app.logging;

/** The ads logger's dispatcher slot; kind 1 is the ads log. */
public final class LogDispatcher {
    public final int kind;

    public LogDispatcher(int kind) {
        this.kind = kind;
    }
}
