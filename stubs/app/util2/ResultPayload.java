// Stand-in for a plugin's reply value under a renamed package (outside code).
package app.util2;

public class ResultPayload {
}
