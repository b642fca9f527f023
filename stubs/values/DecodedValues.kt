// Stand-in for Ktor's string values under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package values

class DecodedValues(private val values: Map<String, List<String>>) {
    fun entries(): Set<Map.Entry<String, List<String>>> = values.entries
}
