// Stand-ins for Firestore's local index manager, overlay migration and target data under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package local

import com.google.protobuf.ByteString
import core.ListenTarget
import model.IndexDefinition
import model.IndexPosition
import model.SegmentPath
import sorted.SortedDocMap

interface IndexStore {
    fun getDefaultName(): String?
    fun getTypeFor(key: ListenTarget): IndexPosition
    fun getDefaultCount(key: ListenTarget): Int
    fun addKey(path: SegmentPath)
    fun onEvent(definition: IndexDefinition)
    fun onEntry(s: String, position: IndexPosition)
    fun onKeyLoaded(definition: IndexDefinition)
    fun onResult(documents: SortedDocMap)
    fun onRemove(key: ListenTarget)
    fun clear()
    fun getDefaultValue(s: String): IndexPosition
    fun getPathsFor(key: ListenTarget): List<SegmentPath>?
    fun getEmptyValues(): Collection<IndexDefinition>
    fun getSetValues(keyString: String): List<SegmentPath>
    fun start()
}

interface OverlayMigration {
    fun run()
}

enum class TargetPurpose { LISTEN, EXISTENCE_FILTER_MISMATCH, LIMBO_RESOLUTION }

/**
 * Fields only, while Firestore's TargetData also has with-methods that return changed copies.
 */
class TargetRecord(
    val target: ListenTarget,
    val targetId: Int,
    val sequenceNumber: Long,
    val purpose: TargetPurpose,
    val snapshotVersion: Any?,
    val lastLimboFreeSnapshotVersion: Any?,
    val resumeToken: ByteString,
    val expectedCount: Int?,
)
