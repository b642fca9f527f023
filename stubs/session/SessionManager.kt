// Stand-in for Firestore's credential session under a renamed package (outside code): the type only.
package session

class SessionManager
