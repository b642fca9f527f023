package hj

/** Event and property names may hold only ASCII letters, digits and underscores. */
object EventNameValidator {
    val invalidNameRegex = Regex("[^a-zA-Z0-9_]")
}
