// Stand-ins for a decoder factory and registry under a renamed package (outside code), implemented by app.bridge3.DelegatingAdapter for a dead case.
package decoding

interface Decoder

class DecoderRegistry

interface DecoderFactory {
    fun newDecoder(registry: DecoderRegistry): Decoder
}
