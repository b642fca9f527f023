// Stand-in for Coil's interceptor chain under a renamed package (outside code: the image loader).
package pipeline

class ChainState(val placeholderCached: Boolean)
