package cache

/** A disk cache's state: set once a write to it failed. */
class DiskCache {
    @Volatile
    var hasIoErrors = false
}
