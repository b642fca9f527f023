// Stand-in for the BidMachine SDK's callback type (outside code: ad SDK).
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}
