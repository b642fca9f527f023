// Stand-in for an RxJava emitter of analytics event names under a renamed package (outside code).
package flow

import stream.Emitter

interface EventSink : Emitter {
    fun onNext(value: String?)
}
