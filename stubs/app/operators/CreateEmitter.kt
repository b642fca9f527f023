// Stand-in for an Rx-style create operator's emitter under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: the type only.
package app.operators

import app.reactive.Emitter

class CreateEmitter : Emitter
