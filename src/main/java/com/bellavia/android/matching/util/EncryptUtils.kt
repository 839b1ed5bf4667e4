/*
 * Converts text to and from Base64-encoded AES/CBC ciphertext with PKCS5 padding, using a key and
 * IV passed as strings. encrypt and decrypt mirror each other, so text encrypted with a key and IV
 * is read back by decrypt with the same pair. When the key or IV is null or empty, both methods
 * return their input unchanged.
 */
package com.bellavia.android.matching.util

import android.util.Base64

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 暗号化のユーティリティを集めたクラス。
 */
object EncryptUtils {

    /**
     * 指定されたテキストを暗号化します。
     * @param targetText 暗号化したいテキスト。
     * @param encryptKey 暗号化キー
     * @param encryptIV 初期ベクター。
     */
    @JvmStatic
    fun encrypt(targetText: String, encryptKey: String?, encryptIV: String?): String {
        // A missing key or IV skips encryption entirely, and the plain text is returned as it was
        // given.
        if (encryptKey.isNullOrEmpty() || encryptIV.isNullOrEmpty()) {
            return targetText
        }
        // The key's UTF-8 bytes are used directly, so AES needs them to be 16, 24 or 32 bytes
        // long; any other length makes cipher.init throw.
        val key = encryptKey.toByteArray()
        val secretKey = SecretKeySpec(key, "AES")
        // CBC requires a 16-byte IV, so an IV string of any other UTF-8 length makes cipher.init
        // throw.
        val iv = encryptIV.toByteArray()
        val ivParameter = IvParameterSpec(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameter)
        val value = targetText.toByteArray()
        val encrypted = cipher.doFinal(value)

        // NO_WRAP keeps the Base64 output on one line and matches the flag that decrypt uses to
        // read it back.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    /**
     * 指定された暗号化したテキストを復号します。
     * @param decryptText 復号したい暗号化済みテキスト。
     * @param decryptKey 暗号化の時に利用した暗号キー。
     * @param decryptIV 暗号化の時に利用した初期ベクター。
     */
    @JvmStatic
    @Throws(IllegalBlockSizeException::class, BadPaddingException::class)
    fun decrypt(decryptText: String?, decryptKey: String?, decryptIV: String?): String? {
        // Empty ciphertext is checked before the key, so it yields null even when no key is given.
        if (decryptText.isNullOrEmpty()) {
            return null
        } else if (decryptKey.isNullOrEmpty() || decryptIV.isNullOrEmpty()) {
            return decryptText
        }

        val key = decryptKey.toByteArray()
        val secretKey = SecretKeySpec(key, "AES")
        val iv = decryptIV.toByteArray()
        val ivParameter = IvParameterSpec(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameter)
        // A wrong key or IV, or altered ciphertext, shows up here as BadPaddingException or
        // IllegalBlockSizeException from doFinal.
        val byte: ByteArray = cipher.doFinal(Base64.decode(decryptText, Base64.NO_WRAP))

        // The bytes are read as UTF-8, the same charset toByteArray used when encrypting.
        return String(byte)
    }
}
