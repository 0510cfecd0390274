/*
 * Prepares a hex firmware file for an update by reading it once, caching the parsed output, the
 * last address and the line count, and classifying the file from those values. fileInfoForDevice,
 * checkSupported, send and type all start with readHexFile, so the first call parses the file and
 * later calls reuse the cache or rethrow the stored failure. Parse progress reaches the progress
 * callback only after send has set notifyProgress, apart from the initial zero report.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.reader.HexReader
import com.belrivio.core.shared.util.Version
import com.belrivio.core.shared.util.decode
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.fullName
import app.update.error.UnsupportedPackageException
import app.protocol.LoadPackageCommand
import app.message.ByteMessage
import app.update.model.FirmwareType
import app.update.model.SoftwareUpdateProgress
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow

internal class HexSoftwareFileStrategy(
   private val hexFile: VfsFile,
   requestedPackageSize: Int,
   override val packageSender: (Int, Int, ByteMessage, FirmwareType, CancellationToken?) -> Task<*>,
   override val cancellationToken: CancellationToken?,
   override val progress: ((SoftwareUpdateProgress) -> Unit)?
   ) : SoftwareFileStrategy {

   private var startAddress: Long? = null
   private var dataLength: Int? = null
   private var notifyProgress: Boolean = false
   /**
    * Set before parsing starts, so a failed read is never retried; the stored error is rethrown
    * instead.
    */
   private var reading: Boolean = false
   private var error: Throwable? = null
   /**
    * With a payload of 200, floor(log2 200) is 7, so packageSize is 128. A payload of zero gives
    * 2^-inf = 0, and a negative payload gives NaN, which converts to 0. Both make send fail.
    */
   private val payloadSize: Int = requestedPackageSize - LoadPackageCommand.maxTypeNameLength
   // Largest power of two that fits into the payload, at most 256.
   override val packageSize: Int = 2.0.pow(floor(ln(payloadSize.toDouble()) / ln(2.0))).coerceAtMost(256.0).toInt()
   override val progressInfo: SoftwareUpdateProgress = SoftwareUpdateProgress(false, 0, -1L, FirmwareType.Unknown)
   /**
    * Filled exactly once, from the reader's output, and exposed through wholeUpdateContent.
    */
   private val content: StringBuilder = StringBuilder()

   init {
      CoroutineLogger.debug(TAG, "Got Hex file")
   }

   override val wholeUpdateContent: String
      get() = content.toString()


   override fun fileInfoForDevice(device: BELRIVIODevice): Task<FileInfo> {
      return Task {
         // type either returns FirmwareMCU or Bootloader or throws, so an unrecognised file
         // surfaces as the exception from type.
         if (!checkSupported(device).await()!!) {
            throw UnsupportedPackageException("Update file is not supported.")
         }

         val type = type(device).await()
         val versionString = if (type == FirmwareType.FirmwareMCU) "Firmware Version Unknown"  else "Bootloader Version Unknown"
         val version = Version("1.x", true)
         // The second call does not read the file again, because readHexFile returns straight away
         // once reading is set.
         val fileType = type(device).await()

         FileInfo(versionString, version, fileType!!)
      }
   }

   private fun checkSupported(device: BELRIVIODevice): Task<Boolean> {
      return Task {
         CoroutineLogger.debug(TAG, "isSupported")
         readHexFile().await()
         val fwType = type(device).await()

         return@Task  fwType == FirmwareType.FirmwareMCU || fwType == FirmwareType.Bootloader
      }
   }

   // Reads the hex file only once; a failure is kept and rethrown on every later call.
   fun readHexFile(): Task<Unit> {
      return Task {
         if (!reading) {
            try {
               reading = true
               // This zero report is sent even when notifyProgress is false.
               progressInfo.progressPercent = 0
               progress?.invoke(progressInfo)

               val text = decode(hexFile.readAll())
               val hexReader = HexReader(text, cancellationToken) {
                  progressInfo.progressPercent = it
                  if (notifyProgress)
                  progress?.invoke(progressInfo)
               }

               hexReader.read()
               // The reader's last address becomes startAddress, which type compares against fixed
               // addresses.
               startAddress = hexReader.getLastAddress()
               dataLength = hexReader.getLineCount()
               content.append(hexReader.output.toString())
            } catch (e: Throwable) {
               error = e
            }
         }
         if (error != null) {
            throw error!!
         }
      }
   }

   override fun send(device: BELRIVIODevice, elements: List<FileInfo>?): Task<Unit> {
      return Task {
         CoroutineLogger.debug(TAG, "Send")
         // This is set before readHexFile, so a parse triggered by send forwards each percentage
         // to the callback.
         notifyProgress = true
         if (packageSize == 0) {
            throw Exception("Unknown Package size. Seems like scanner not supported")
         }

         readHexFile().await()
         val type = type(device).await()
         sendAllPackages(type!!).await()
      }
   }

   // Classifies the file by its start address and the size of its content.
   override fun type(device: BELRIVIODevice): Task<FirmwareType> {
      return Task {
         CoroutineLogger.debug(TAG, "type")
         readHexFile().await()
         // The MCU case is tested first. Start 0x800C000 with 1001 lines and 8001 characters
         // classifies as FirmwareMCU. With only 1000 lines it falls through to the other checks.
         if (startAddress != null && startAddress == 0x800C000L && (dataLength ?: 0) > 1000 && content.length > 8000) {
            progressInfo.type = FirmwareType.FirmwareMCU
            return@Task progressInfo.type
         }

         // Start 0x8000000 with more than 1000 characters is a bootloader, unless it has more than
         // 4000 lines, in which case it is rejected.
         if (startAddress != null && startAddress == 0x8000000L && content.length > 1000) {
            if ((dataLength ?: 0) > 4000) {
               throw UnsupportedPackageException(
                  hexFile.fullName,
                  "The bootloader is too big. Validation failed."
               )
            }

            progressInfo.type = FirmwareType.Bootloader
            return@Task progressInfo.type
         }

         // Any other start address, or content that is too short, ends here.
         throw UnsupportedPackageException(hexFile.fullName, "Could not determine type of hex file.")
      }
   }

   companion object {
      private val TAG = HexSoftwareFileStrategy::class.simpleName!!
   }
}
