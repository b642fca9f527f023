package payload

/** What a full-screen native ad is shown with: the label of its content (may be null). */
data class NativeAdPayload(val contentLabel: String?)
