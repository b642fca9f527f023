// Stand-in for Firestore's sorted document map under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter: the type only.
package sorted

class SortedDocMap
