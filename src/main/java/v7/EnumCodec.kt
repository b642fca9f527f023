package v7

/**
 * A helper chosen by kind. Uuid keeps one of kind 14 in its companion; nothing reads it yet, so
 * it has no members beyond its kind.
 */
class EnumCodec(@JvmField val kind: Int)
