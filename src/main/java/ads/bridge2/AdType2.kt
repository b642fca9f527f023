package ads.bridge2

/** A banner's position as the Dart side sends it (pigeon enum, by its raw index). */
enum class AdType2(val raw: Int) {
    top(0),
    bottom(1),
    start(2),
    end(3);

    companion object {
        fun ofRaw(raw: Int): AdType2? = values().firstOrNull { it.raw == raw }
    }
}
