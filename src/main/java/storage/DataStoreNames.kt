package storage

/** Names of the analytics SDK's preference data stores. */
object DataStoreNames {
    const val primary = "guru_analytics"
    const val secondary = "guru_analytics_backup"
}
