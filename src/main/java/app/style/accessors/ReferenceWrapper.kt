/*
 * Wraps a TargetValue as a Target subtype, exposing it as value.
 */
package app.style.accessors

class ReferenceWrapper(val value: TargetValue) : Target()
