// Stand-ins for Firestore's query and target types under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package core

import model.SegmentPath

class ListenTarget(val path: SegmentPath)

class DocQuery(val path: SegmentPath, val collectionGroup: String?) {
    fun toTarget(): ListenTarget = ListenTarget(path)
}
