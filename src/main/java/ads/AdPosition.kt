package ads

/** Where a banner sits on the screen. */
enum class AdPosition {
    top,
    bottom,
    start,
    end,
}
