// Stand-in for the image loader library's loader type (outside code: Coil-style): the type only.
package app.loader

interface Loader
