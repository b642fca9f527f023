// Stand-in for kotlinx-serialization's Triple serializer that the app carries in app.ads.bridge (outside code: library internals), used only by a dead kind of SwitchFunction: its element serializers.
package app.ads.bridge

import kotlinx.serialization.KSerializer

class TripleElementSerializer(
    val firstSerializer: KSerializer<*>,
    val secondSerializer: KSerializer<*>,
    val thirdSerializer: KSerializer<*>,
)
