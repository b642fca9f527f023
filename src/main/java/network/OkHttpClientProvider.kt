package network

/** Whether the analytics HTTP client may route through Cronet. */
object OkHttpClientProvider {
    @Volatile
    var enableCronet = false
}
