// Stand-in for a library callback interface under a renamed package (outside code), implemented by app.bridge3.DelegatingAdapter: the type only.
package hooks

interface Callbacks
