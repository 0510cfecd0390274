/*
 * Location is a Realm-stored record of latitude, longitude and a date string. getJson reads every
 * stored Location from the given Realm and returns one object whose "logs" array holds one entry
 * per record, with keys "lat", "lon" and "dt".
 */
package com.aldatix.models

import io.realm.Realm
import io.realm.RealmObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Location : RealmObject() {

    var lat: Double? = null
    var lon: Double? = null
    var date: String? = null

    companion object {

        @Throws(JSONException::class)
        fun getJson(realm: Realm): JSONObject {
            val json =  JSONObject()

            val logs = JSONArray()

            // Each record becomes its own object, and the date goes under the short key "dt". A
            // null field leaves its key out, because org.json drops a key that is put with a null
            // value.
            val results = realm.where(Location::class.java).findAll()
            if ( results.size > 0 ){
                val size = results.size

                for (i in 0 until size) {
                    val jsonObject = JSONObject()
                    jsonObject.put("lat", results[i]!!.lat)
                    jsonObject.put("lon", results[i]!!.lon)
                    jsonObject.put("dt", results[i]!!.date)
                    logs.put(jsonObject)
                }
            } else {
                // With no stored locations, this throws instead of returning an empty "logs"
                // array, so callers must catch it.
                throw NullPointerException()
            }

            json.put("logs", logs)

            return json
        }
    }

}
