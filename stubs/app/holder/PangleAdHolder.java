// Stand-in for a holder type under the package the code names (outside code, renamed package),
// named only by PangleAdLoadCallback's dead constructor: the type only.
package app.holder;

public class PangleAdHolder {
}
