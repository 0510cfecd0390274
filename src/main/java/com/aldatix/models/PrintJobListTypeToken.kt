/*
 * Captures the List<PrintJob?> type so Gson can deserialize the generic list despite erasure.
 */
package com.aldatix.models

import com.google.gson.reflect.TypeToken

class PrintJobListTypeToken : TypeToken<List<PrintJob?>?>()
