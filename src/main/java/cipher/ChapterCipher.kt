package cipher

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Opens chapter text as the server sends it: Base64 of a 16-byte IV followed by AES/CBC/PKCS5
 * ciphertext, under a 128-bit key made of the first 16 bytes of SHA-256("bookId:chapterId").
 */
object ChapterCipher {

    fun decrypt(bookId: Int, chapterId: Int, content: String): ByteArray {
        val data = Base64.getMimeDecoder().decode(content.trim())
        val key = MessageDigest.getInstance("SHA-256").digest("$bookId:$chapterId".toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, 0, 16, "AES"), IvParameterSpec(data, 0, 16))
        return cipher.doFinal(data, 16, data.size - 16)
    }
}
