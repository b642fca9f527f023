// Stand-in for the transport runtime's event priority under a renamed package (outside code), used only by a dead kind of app.dispatch2.MultiCallback.
package priority

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
