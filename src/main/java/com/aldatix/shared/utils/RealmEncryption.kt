/*
 * Builds the default encrypted Realm configuration for a user and supplies its 64-byte key.
 * getEncryptionKey creates the key with SecureRandom on first use, saves it as hex text in the
 * globals under "mxx", and decodes that text on later calls. Because of this, initRealm reuses the
 * same key for as long as the stored value is kept.
 */
package com.aldatix.shared.utils

import io.realm.Realm
import io.realm.RealmConfiguration
import java.security.SecureRandom

abstract class RealmEncryption {

    companion object {

        private val hexDigits = "0123456789ABCDEF".toCharArray()

        /**
         * Each byte becomes two uppercase hex characters, high nibble first. For example, byte -1
         * masks to 0xFF and becomes "FF".
         */
        private fun bytesToHex(bs: ByteArray): String {
            val hexChars = CharArray(bs.size * 2)
            for (j in bs.indices) {
                val v: Int = bs[j].toInt() and 0xFF
                hexChars[j * 2] = hexDigits[v ushr 4]
                hexChars[j * 2 + 1] = hexDigits[v and 0x0F]
            }
            return String(hexChars)
        }

        /**
         * Reads two characters per byte, ignores a trailing odd character and throws on null. For
         * example, "0A1F" gives the bytes 10 and 31.
         */
        private fun hexToBytes(s: String?): ByteArray {
            val len = s!!.length / 2
            val data = ByteArray(len)
            for (i in 0 until len) {
                data[i] = s.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            return data
        }

        /**
         * The file name joins Utils.appCode, the user id and a fixed suffix, so each user id gets
         * its own encrypted file.
         */
        fun initRealm(userId: String) {
            val config = RealmConfiguration.Builder()
                .name(Utils.appCode + userId + "seller_v1_7.realm")
                .encryptionKey(getEncryptionKey())
                .schemaVersion(15)
                .migration(Migration())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .build()
            Realm.setDefaultConfiguration(config)
        }

        // The key is generated once and kept hex-encoded in the globals
        fun getEncryptionKey(): ByteArray? {
            val key = ByteArray(64)
            val mxx = Utils.getFromGlobals("mxx", "null")

            // The text "null" serves as the default and means no key has been saved yet.
            if (mxx != "null")
                return hexToBytes(mxx)

            SecureRandom().nextBytes(key)
            Utils.saveToGlobals("mxx", bytesToHex(key))
            return key
        }
    }
}
