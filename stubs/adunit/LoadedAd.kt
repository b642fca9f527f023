// Stand-in for an ad SDK's loaded ad under a renamed package (outside code): the type only.
package adunit

class LoadedAd
