// Stand-in for Play age signals' AgeSignalsRequest, under the name the code uses (outside code:
// Play age signals library).
package db;

public final class ResultHolder {
    public ResultHolder(int kind) {
    }
}
