// Stand-in for a Ktor/Rx decoder under the app's package (outside code: library internals carried in app.bridge3), made only by a dead case of app.bridge3.DelegatingAdapter: the handler it decodes with.
package app.bridge3

import decoding.Decoder
import handlers.MultiHandler

class DelegatingDecoder(val handler: MultiHandler) : Decoder
