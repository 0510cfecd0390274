package app.message

import app.errors.WrappedException

/** Thrown when two messages of different encodings are joined. */
class EncodingException(message: String) : WrappedException(message)
