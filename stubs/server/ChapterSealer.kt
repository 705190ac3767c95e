// Part of the backend stand-in (see ReaderServer.kt): the server's side of the chapter text
// encoding that cipher.ChapterCipher.decrypt opens (Base64 of IV + AES/CBC/PKCS5 ciphertext, key
// from SHA-256 of "bookId:chapterId").
package server

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object ChapterSealer {
    private val random = SecureRandom()

    fun encrypt(bookId: Int, chapterId: Int, text: String): String {
        val key = MessageDigest.getInstance("SHA-256").digest("$bookId:$chapterId".toByteArray(Charsets.UTF_8))
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, 0, 16, "AES"), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }
}
