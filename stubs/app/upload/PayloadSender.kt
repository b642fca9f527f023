// Stand-in for the transport runtime's payload sender under a renamed package (outside code), used only by app.callbacks.CallbackAdapter's submitPayload.
package app.upload

import app.encoding.EncodedPayload
import app.style.accessors.SendCallback

interface PayloadSender {
    fun send(payload: EncodedPayload, callback: SendCallback)
}
