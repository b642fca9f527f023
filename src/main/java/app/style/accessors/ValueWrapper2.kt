package app.style.accessors

// Wrappers
class ValueWrapper2(val value: ContentValue) : Content()
