package stats

/** Analytics counters and upload state of this process, read by the statistics and audit calls. */
object SafeRunner {
    @Volatile var totalCount = 0
    @Volatile var uploadedCount = 0
    @Volatile var deletedCount = 0
    var eventCountAll by ::totalCount
    var eventCountUploaded by ::uploadedCount
    var eventCountDeleted by ::deletedCount
    @Volatile var eventCounter = 0
    var sessionTotalCount by ::eventCounter
    @Volatile var sessionUploadedCount = 0
    @Volatile var sessionDeletedCount = 0
    @Volatile var uploadingFlag = false
    @Volatile var networkAvailable = true
    @Volatile var networkRequired = true
    @Volatile var serverUrl = ""
    @Volatile var lastLookupResult = ""
    @Volatile var useCompositeDns = 0
}
