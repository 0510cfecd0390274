/*
 * Upgrades a Realm database from any schema version below 15 in a single pass, using the dynamic
 * schema API. Each step first checks whether a class or field already exists, so a step whose
 * change is already in place does nothing. This lets databases coming from different older
 * versions all take the same path. The two private extensions turn those checks into callbacks
 * that receive the field name. Order matters: ItemTranslation and NutritionalValue are created
 * before Item links lists to them. equals and hashCode make every Migration equal to every other.
 */
package com.aldatix.shared.utils

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmFieldType
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import util.DateHelper

class Migration() : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        // newVersion is never read, so every database below 15 gets the same set of changes and
        // none of them run from 15 upward.
        if (schema != null && oldVersion < 15) {

            // The Double and Boolean fields use primitive types, so Realm stores them as non-null
            // values.
            if (schema.get("ItemLocationInventory") == null) {
                val itemLocationInventory = schema.create("ItemLocationInventory")
                if (itemLocationInventory != null) {
                    itemLocationInventory.addField(
                        "systemId",
                        String::class.java,
                        FieldAttribute.PRIMARY_KEY
                    )
                    itemLocationInventory.addField("itemId", String::class.java)
                    itemLocationInventory.addField("locationCode", String::class.java)
                    itemLocationInventory.addField("inventoryQuantity", Double::class.javaPrimitiveType)
                    itemLocationInventory.addField("inventoryStatus", Double::class.javaPrimitiveType)
                    itemLocationInventory.addField("deleted", Boolean::class.javaPrimitiveType)
                }
            }

            // ItemTranslation gets no primary key, and both of its strings are made required, so
            // neither can hold null.
            if (schema.get("ItemTranslation") == null) {
                val transaction = schema.create("ItemTranslation")
                if (transaction != null) {
                    transaction.addField("languageCode", String::class.java)
                        .setRequired("languageCode", true)
                    transaction.addField("description", String::class.java)
                        .setRequired("description", true)
                }
            }

            if (schema.get("NutritionalValue") == null) {
                val nutritionalValue = schema.create("NutritionalValue")
                if (nutritionalValue != null) {
                    nutritionalValue.addField("id", Int::class.javaPrimitiveType)
                    nutritionalValue.addField("value", String::class.java)
                    nutritionalValue.addField("name", String::class.java)
                    // The key added here is taken off again further down in the same pass, so
                    // after migration NutritionalValue has no primary key.
                    nutritionalValue.hasField("id") { field ->
                        nutritionalValue.addPrimaryKey(field)
                    }
                }

            }

            val address = schema.get("Address")
            address?.let {
                // If setRequired throws, the exception is printed and the migration carries on.
                it.hasField("postCode") { field ->
                    try {
                        it.setRequired(field, true)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }

            val customer = schema.get("Customer")
            customer?.let {
                it.hasNotField("locationCode") { field ->
                    it.addField(field, String::class.java)
                }
            }

            val category = schema.get("Category")
            category?.let {
                it.hasNotField("itemCardType") { field ->
                    it.addField(field, Int::class.java)
                }
            }

            val item = schema.get("Item")
            item?.let {
                it.hasNotField("defaultDescription") { field ->
                    it.addField(field, String::class.java)
                }
                
                it.hasNotField("sortOrderForNewItems") { field ->
                    it.addField(field, Int::class.java)
                }
                it.hasNotField("lastPurchaseDate") { field ->
                    it.addField(field, String::class.java)
                }
                it.hasNotField("searchInMultipleLanguageText") { field ->
                    it.addField(field, String::class.java)
                }
                it.hasNotField("searchInMultipleLanguageDiacriticText") { field ->
                    it.addField(field, String::class.java)
                }

                // The !! relies on ItemTranslation existing, either from an earlier version or
                // from its creation above in this pass.
                it.hasNotField("translations") { field ->
                    it.addRealmListField(field, schema.get("ItemTranslation")!!)
                }
                // An IllegalArgumentException from the rename is printed and the migration goes
                // on.
                it.hasField("wasPurchasedWithinLast2Years") { field ->
                    try {
                        it.renameField(field, "recentlyPurchased")
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }

                it.hasNotField("detail") { field ->
                    it.addField(field, String::class.java)
                }
                it.hasNotField("ingredient") { field ->
                    it.addField(field, String::class.java)
                }
                // A safe call is used here instead of !!. The list is only added when the
                // NutritionalValue class exists, which the step above ensures.
                it.hasNotField("nutritionalValues") { field ->
                    schema.get("NutritionalValue")?.let { nutritionalValueSchema ->
                        it.addRealmListField(field, nutritionalValueSchema)
                    }

                }


            }

            val priceListLine = schema.get("PriceListLine")
            priceListLine?.let {
                // A field's type cannot be changed in place, so a Long temp field replaces it and
                // takes its name. Old date values are copied in the form the price queries compare
                // (DateHelper.format); a missing date becomes 0. The type check leaves an already
                // converted field alone.
                it.hasField("startingDate") { startingDate ->
                    if (priceListLine.getFieldType(startingDate) == RealmFieldType.DATE) {
                        // removeField has to come before renameField, because the temp field can
                        // take the old name only once that name is free.
                        priceListLine.addField("startingDate_tmp", Long::class.javaPrimitiveType)
                            .transform { obj ->
                                obj.setLong("startingDate_tmp", obj.getDate(startingDate)?.let { d -> DateHelper.format(d) } ?: 0L)
                            }
                            .removeField(startingDate)
                            .renameField("startingDate_tmp", startingDate)
                    }
                    // This check is nested inside the startingDate callback, so endingDate is only
                    // converted when startingDate also exists.
                    it.hasField("endingDate") { endingDate ->
                        if (priceListLine.getFieldType(endingDate) == RealmFieldType.DATE) {
                            priceListLine.addField("endingDate_tmp", Long::class.javaPrimitiveType)
                                .transform { obj ->
                                    obj.setLong("endingDate_tmp", obj.getDate(endingDate)?.let { d -> DateHelper.format(d) } ?: 0L)
                                }
                                .removeField(endingDate)
                                .renameField("endingDate_tmp", endingDate)
                        }
                    }
                }
            }

            val translation = schema.get("Translation")
            translation?.let {
                it.hasNotField("nl") { field ->
                    it.addField(field, String::class.java)
                }
            }

            val salesLine = schema.get("SalesLine")
            salesLine?.let {
                it.hasNotField("actualPriceWhenAddedBasket") { field ->
                    it.addField(field, Double::class.javaPrimitiveType).setRequired(field, false)
                }
            }
            val nutritionaldEmbedded = schema.get("NutritionalValue")
            nutritionaldEmbedded?.let {

                // This also covers a NutritionalValue class created earlier in this same pass,
                // whose id key is dropped here.
                if (nutritionaldEmbedded.hasPrimaryKey()) {
                    nutritionaldEmbedded.removePrimaryKey()
                }
            }


            val salesHeader = schema.get("SalesHeader")
            salesHeader?.let {
                // Integer.TYPE is the primitive int class.
                it.hasNotField("quoteType") { field ->
                    it.addField("quoteType", Integer.TYPE)
                }
                it.hasNotField("showroomOrder") { field ->
                    it.addField("showroomOrder", Boolean::class.java)
                }
            }

            val unitOfMeasure = schema.get("UnitOfMeasure")
            unitOfMeasure?.let {
                it.hasNotField("salesBlocked") { field ->
                    it.addField("salesBlocked", Boolean::class.java)
                }
            }
        }
    }


    /**
     * The one-argument call inside resolves to Realm's own hasField, not back to this two-argument
     * extension.
     */
    private fun RealmObjectSchema.hasField(field: String, completion: (field: String) -> Unit) {
        if (this.hasField(field)) {
            completion(field)
        }
    }

    private fun RealmObjectSchema.hasNotField(
        field: String,
        completion: (field: String) -> Unit
    ) {
        // The callback runs only when the field is missing, so each add happens at most once per
        // class.
        if (!this.hasField(field)) {
            completion(field)
        }
    }

    // To compare Migration objects
    override fun equals(other: Any?): Boolean {
        // Migration has no state, so any instance is treated as equal to any other.
        return other != null && other is Migration
    }

    override fun hashCode(): Int {
        // The hash comes from the class, so every instance gets the same code, which matches
        // equals.
        return Migration::class.java.hashCode()
    }
}
