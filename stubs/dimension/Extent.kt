// Stand-in for the image loader library's size dimension (outside code: Coil-style types that the
// app's copies name in dimension and app.size).
package dimension

interface Extent
