package app.error

public interface ErrorInfo {
   val isIgnorable: Boolean get() = ErrorInfoDefaults.isIgnorable(this)

   fun hasCode(): Boolean = ErrorInfoDefaults.hasCode(this)

   val userMessage: String? get() = ErrorInfoDefaults.getUserMessage(this)

   val extras: Map<String, Any?> get() = ErrorInfoDefaults.getExtras(this)

   val code: String? get() = ErrorInfoDefaults.getCode(this)

   val isFatal: Boolean get() = ErrorInfoDefaults.isFatal(this)

   val message: String?

   val isRetryable: Boolean get() = ErrorInfoDefaults.isRetryable(this)

   // A user message makes the error presentable, and it is what is shown.
   fun isUserPresentable(): Boolean = userMessage != null

   fun displayMessage(): String? = userMessage

   /**
    * Default bodies for implementations, each taking the instance explicitly.
    */
   abstract class ErrorInfoDefaults {
      companion object {
         @JvmStatic fun isIgnorable(info: ErrorInfo): Boolean {
            return false
         }

         @JvmStatic fun isRetryable(info: ErrorInfo): Boolean {
            return false
         }

         @JvmStatic fun isFatal(info: ErrorInfo): Boolean {
            return info.isRetryable
         }

         // Falls back to the simple class name, or an empty string, when there is no message.
         @JvmStatic fun getCode(info: ErrorInfo): String {
            // Simple name can be null, for example for anonymous classes.
            return info.message ?: info::class.simpleName ?: ""
         }

         @JvmStatic fun hasCode(info: ErrorInfo): Boolean {
            // With the default getCode this is always true, because that method never returns null.
            return info.code != null
         }

         @JvmStatic fun getUserMessage(info: ErrorInfo): String? {
            return null
         }

         @JvmStatic fun getExtras(info: ErrorInfo): Map<String, Any?> {
            return emptyMap()
         }
      }
   }
}
