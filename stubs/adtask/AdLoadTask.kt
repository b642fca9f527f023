// Stand-in for an ad SDK's load task under a renamed package (outside code): its registry, slot and ad.
package adtask

class AdLoadTask(val registry: Any?, val slot: Any?, val ad: Any?)
