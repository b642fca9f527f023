// Stand-in for Firestore's remote serializer under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter: smallest bodies.
package remote

import core.DocQuery
import core.ListenTarget
import model.SegmentPath
import wire.WriteProto

class WireSerializer {
    fun decodeMutation(write: WriteProto): Any? = write

    fun decodeKey(name: String): Any = SegmentPath.parse(name)

    companion object {
        fun decodeVersion(version: Any?): Any? = version

        fun decodeQuery(parent: String, structuredQuery: Any?): ListenTarget = DocQuery(SegmentPath.parse(parent), null).toTarget()

        fun isValidName(path: SegmentPath): Boolean = path.segments.size >= 4 && path.segments[0] == "projects"

        fun localPath(path: SegmentPath): SegmentPath = SegmentPath(path.segments.drop(5))
    }
}
