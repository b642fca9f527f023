package mrec

/** Where an MRec is shown: an optional placement name and offsets from the top-left corner in dp. */
data class BannerSize(
    val placement: String?,
    val horizontalOffset: Float,
    val verticalOffset: Float,
)
