// Stand-in for an Rx map operator under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package single

import handlers.MultiHandler

class MapOperator(val mapper: MultiHandler)
