// Stand-in for Guava's splitter result under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter: the trimmed, non-empty parts.
package text

class SplitResult(private val separator: Any, private val text: String) : Iterable<String> {
    override fun iterator(): Iterator<String> =
        text.split(separator.toString()).map { it.trim() }.filter { it.isNotEmpty() }.iterator()
}
