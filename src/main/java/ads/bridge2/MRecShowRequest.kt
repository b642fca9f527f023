/*
 * Carries a non-null placement with horizontal and vertical offsets for MRec display.
 */
package ads.bridge2

data class MRecShowRequest(val placement: String, val horizontalOffset: Double, val verticalOffset: Double)
