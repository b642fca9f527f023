// Stand-in for kotlinx-serialization's serial kinds under a renamed package (outside code).
package serialkinds

import kotlinx.serialization.descriptors.SerialKind

object SerialKinds {
    val ENUM: SerialKind = SerialKind.ENUM
}
