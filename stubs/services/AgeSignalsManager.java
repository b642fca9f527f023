// Stand-in for Play age signals' AgeSignalsManager, under the package the code names (outside code:
// Play age signals library): it wraps the service client.
package services;

public final class AgeSignalsManager {
    public final Object delegate;

    public AgeSignalsManager(Object delegate, int kind) {
        this.delegate = delegate;
    }
}
