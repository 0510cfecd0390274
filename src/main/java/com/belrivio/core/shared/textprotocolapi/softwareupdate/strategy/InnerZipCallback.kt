/*
 * Holds a suspend function; DoubleZipReader calls it with the inner zip and passes its result
 * back.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.soywiz.korio.file.VfsFile

class InnerZipCallback(private val function: suspend (VfsFile) -> Any?) {
    suspend operator fun invoke(file: VfsFile): Any? {
        return function(file)
    }
}
