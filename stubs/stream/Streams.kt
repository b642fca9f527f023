// Stand-ins for RxJava's emitter and its source under a renamed package (outside code), used only by a
// dead kind of image.memory.TaskDispatcher.
package stream

interface Emitter

interface EmitterSource {
    fun subscribe(events: Emitter)
}
