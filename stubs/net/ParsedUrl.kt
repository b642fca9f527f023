// Stand-in for a parsed URL under a renamed package (outside code: Ktor's Url), used only by a dead kind of app.ads2.ViewTask: its text and scheme.
package net

class ParsedUrl(val text: String, val scheme: Scheme) {
    class Scheme(val name: String)
}
