// Stand-in for Firestore's in-memory collection parent index under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package memory

import model.SegmentPath

class ParentIndex(val kind: Int) {
    val parents = HashMap<String, HashSet<SegmentPath>>()

    fun add(path: SegmentPath) {
        val segments = path.segments
        if (segments.isEmpty()) return
        parents.getOrPut(segments.last()) { HashSet() }.add(SegmentPath(segments.dropLast(1)))
    }
}
