package crypto

import encoding.Base64Utils

/**
 * Decodes a Base64-encoded byte array and decrypts the result with the given key.
 */
object StringDecoder {
    /**
     * Lets Java call this without going through INSTANCE.
     */
    @JvmStatic
    fun decryptString(src: ByteArray, key: Int): String {
        // Base64 decoding must come first, because the key applies to the decoded bytes.
        return StringDecoderB.decrypt(Base64Utils.decode(src, 0), key)
    }

    @JvmStatic
    fun decode(src: ByteArray, key: Int): String = StringDecoderB.decrypt(src, key)

    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String = StringDecoderB.decrypt(src, key)
}
