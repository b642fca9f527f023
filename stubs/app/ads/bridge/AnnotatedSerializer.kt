// Stand-in for a kotlinx-serialization serializer that the app carries in app.ads.bridge (outside code: library internals), used only by a dead kind of SwitchFunction: its annotations.
package app.ads.bridge

class AnnotatedSerializer(val annotations: List<Annotation>)
