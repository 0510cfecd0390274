/*
 * Routes each per-model operation of RealmProxyMediator to the generated proxy class of one of the
 * 31 models listed here. MODEL_CLASSES is built once in a static block and shared. Each method
 * that takes a Class tests it against the models one at a time with equals, then forwards to that
 * model's proxy or, for the simple name, answers directly. In those four methods a class that is
 * not listed falls through to the RealmException built by getMissingProxyClassException. A model
 * must appear in the set and in every method below to be handled throughout.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module mediator: hands each model class of the app to its proxy. Realm's annotation
 * processor generates this class from the models; a model gets a branch here once its proxy exists.
 */
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 31 model classes. getModelClasses hands out this same instance, and because
     * it is unmodifiable, a caller that tries to add or remove an element gets
     * UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled in a local variable first, so the static field is only ever assigned a
        // complete set. The 31 passed to HashSet is an initial capacity that matches the number of
        // models added below, not a size limit.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(31);
        // When adding a model, add it here and to each method below. A model left out of one
        // method's chain gets that method's RealmException even when it is in this set.
        modelClasses.add(com.aldatix.models.Address.class);
        modelClasses.add(com.aldatix.models.Brand.class);
        modelClasses.add(com.aldatix.models.Campaign.class);
        modelClasses.add(com.aldatix.models.Category.class);
        modelClasses.add(com.aldatix.models.Contact.class);
        modelClasses.add(com.aldatix.models.CrossReference.class);
        modelClasses.add(com.aldatix.models.Customer.class);
        modelClasses.add(com.aldatix.models.DBMaintenanceOperationStatus.class);
        modelClasses.add(com.aldatix.models.DepositReference.class);
        modelClasses.add(com.aldatix.models.Item.class);
        modelClasses.add(com.aldatix.models.ItemAttribute.class);
        modelClasses.add(com.aldatix.models.ItemLocationInventory.class);
        modelClasses.add(com.aldatix.models.ItemTranslation.class);
        modelClasses.add(com.aldatix.models.LastPrice.class);
        modelClasses.add(com.aldatix.models.Location.class);
        modelClasses.add(com.aldatix.models.NutritionalValue.class);
        modelClasses.add(com.aldatix.models.PreOrderCampaignHeader.class);
        modelClasses.add(com.aldatix.models.PreOrderCampaignLine.class);
        modelClasses.add(com.aldatix.models.PriceListHeader.class);
        modelClasses.add(com.aldatix.models.PriceListLine.class);
        modelClasses.add(com.aldatix.models.Prices.class);
        modelClasses.add(com.aldatix.models.SalesHeader.class);
        modelClasses.add(com.aldatix.models.SalesLine.class);
        modelClasses.add(com.aldatix.models.SyncStatus.class);
        modelClasses.add(com.aldatix.models.SyncStatues.class);
        modelClasses.add(com.aldatix.models.TodayHeader.class);
        modelClasses.add(com.aldatix.models.Translation.class);
        modelClasses.add(com.aldatix.models.UnitOfMeasure.class);
        modelClasses.add(com.aldatix.models.UserWithoutAccount.class);
        modelClasses.add(com.aldatix.models.VisibilityGroup.class);
        modelClasses.add(com.aldatix.models.Visual.class);
        // Wrapping gives a read-only view. The local set goes out of scope when the static block
        // ends, so the contents cannot change after class initialisation.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, from every model class to the schema its proxy describes,
     * so a caller may modify the result without affecting later calls. Its 31 keys are the same
     * classes as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Each put calls the proxy's static schema method right away, so all 31 proxies are
        // queried in one pass. An exception from any one of them makes the whole call fail, and no
        // partial map is returned.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(31);
        infoMap.put(com.aldatix.models.Address.class, io.realm.AddressRealmProxy.getExpectedObjectSchemaInfo());
        // The order of the puts has no effect on the result, because a HashMap keeps no insertion
        // order; iterating the returned map follows hashing, not this list.
        infoMap.put(com.aldatix.models.Brand.class, io.realm.BrandRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Campaign.class, io.realm.CampaignRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Category.class, io.realm.CategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Contact.class, io.realm.ContactRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.CrossReference.class, io.realm.CrossReferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Customer.class, io.realm.CustomerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.DBMaintenanceOperationStatus.class, io.realm.DBMaintenanceOperationStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.DepositReference.class, io.realm.DepositReferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Item.class, io.realm.ItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.ItemAttribute.class, io.realm.ItemAttributeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.ItemLocationInventory.class, io.realm.ItemLocationInventoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.ItemTranslation.class, io.realm.ItemTranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.LastPrice.class, io.realm.LastPriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Location.class, io.realm.LocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.NutritionalValue.class, io.realm.NutritionalValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.PreOrderCampaignHeader.class, io.realm.PreOrderCampaignHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.PreOrderCampaignLine.class, io.realm.PreOrderCampaignLineRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.PriceListHeader.class, io.realm.PriceListHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.PriceListLine.class, io.realm.PriceListLineProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Prices.class, io.realm.PricesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.SalesHeader.class, io.realm.SalesHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.SalesLine.class, io.realm.SalesLineRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.SyncStatus.class, io.realm.SyncStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.SyncStatues.class, io.realm.SyncStatuesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.TodayHeader.class, io.realm.TodayHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Translation.class, io.realm.TranslationRealmProxy.getExpectedSchemaInfo());
        infoMap.put(com.aldatix.models.UnitOfMeasure.class, io.realm.UnitOfMeasureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.UserWithoutAccount.class, io.realm.UserWithoutAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.VisibilityGroup.class, io.realm.VisibilityGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.aldatix.models.Visual.class, io.realm.VisualRealmProxy.getExpectedObjectSchemaInfo());
        // Returned as a plain mutable HashMap, unlike the wrapped set from getModelClasses.
        return infoMap;
    }

    /**
     * Asks the proxy of the given model to build its column info from schemaInfo. The mediator
     * keeps no column state of its own, so each call returns whatever the proxy builds. A null
     * clazz throws NullPointerException at the first equals call, before any proxy is reached.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Class.equals is identity for Class objects, so only the exact model class matches. A
        // subclass of a model matches no branch and ends at the exception.
        if (clazz.equals(com.aldatix.models.Address.class)) {
            return io.realm.AddressRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Brand.class)) {
            return io.realm.BrandRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Campaign.class)) {
            return io.realm.CampaignRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Category.class)) {
            return io.realm.CategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Contact.class)) {
            return io.realm.ContactRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.CrossReference.class)) {
            return io.realm.CrossReferenceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Customer.class)) {
            return io.realm.CustomerRealmProxy.createColumnInfo(schemaInfo);
        }
        // Example: for DBMaintenanceOperationStatus.class the seven tests above fail, this one
        // matches, and schemaInfo is passed unchanged to that model's proxy.
        if (clazz.equals(com.aldatix.models.DBMaintenanceOperationStatus.class)) {
            return io.realm.DBMaintenanceOperationStatusRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.DepositReference.class)) {
            return io.realm.DepositReferenceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Item.class)) {
            return io.realm.ItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.ItemAttribute.class)) {
            return io.realm.ItemAttributeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.ItemLocationInventory.class)) {
            return io.realm.ItemLocationInventoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.ItemTranslation.class)) {
            return io.realm.ItemTranslationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.LastPrice.class)) {
            return io.realm.LastPriceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Location.class)) {
            return io.realm.LocationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.NutritionalValue.class)) {
            return io.realm.NutritionalValueRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.PreOrderCampaignHeader.class)) {
            return io.realm.PreOrderCampaignHeaderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.PreOrderCampaignLine.class)) {
            return io.realm.PreOrderCampaignLineRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.PriceListHeader.class)) {
            return io.realm.PriceListHeaderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.PriceListLine.class)) {
            return io.realm.PriceListLineProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Prices.class)) {
            return io.realm.PricesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.SalesHeader.class)) {
            return io.realm.SalesHeaderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.SalesLine.class)) {
            return io.realm.SalesLineRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.SyncStatus.class)) {
            return io.realm.SyncStatusRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.SyncStatues.class)) {
            return io.realm.SyncStatuesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.TodayHeader.class)) {
            return io.realm.TodayHeaderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.Translation.class)) {
            return io.realm.TranslationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.UnitOfMeasure.class)) {
            return io.realm.UnitOfMeasureRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.UserWithoutAccount.class)) {
            return io.realm.UserWithoutAccountRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.aldatix.models.VisibilityGroup.class)) {
            return io.realm.VisibilityGroupRealmProxy.createColumnInfo(schemaInfo);
        }
        // Visual is tested last, so an unlisted class is compared against all 31 models before the
        // exception is thrown.
        if (clazz.equals(com.aldatix.models.Visual.class)) {
            return io.realm.VisualRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz is none of the 31 models. The exception is built by the helper
        // and thrown here, so this method never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps each model class to a fixed string equal to its simple class name, written out rather
     * than read through reflection. Renaming a model class leaves its string as it was until the
     * string is edited here too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Example: Address.class returns "Address" at the first test, while Visual.class fails all
        // thirty earlier tests before returning "Visual".
        if (clazz.equals(com.aldatix.models.Address.class)) {
            return "Address";
        }
        if (clazz.equals(com.aldatix.models.Brand.class)) {
            return "Brand";
        }
        if (clazz.equals(com.aldatix.models.Campaign.class)) {
            return "Campaign";
        }
        if (clazz.equals(com.aldatix.models.Category.class)) {
            return "Category";
        }
        if (clazz.equals(com.aldatix.models.Contact.class)) {
            return "Contact";
        }
        if (clazz.equals(com.aldatix.models.CrossReference.class)) {
            return "CrossReference";
        }
        if (clazz.equals(com.aldatix.models.Customer.class)) {
            return "Customer";
        }
        if (clazz.equals(com.aldatix.models.DBMaintenanceOperationStatus.class)) {
            return "DBMaintenanceOperationStatus";
        }
        if (clazz.equals(com.aldatix.models.DepositReference.class)) {
            return "DepositReference";
        }
        if (clazz.equals(com.aldatix.models.Item.class)) {
            return "Item";
        }
        if (clazz.equals(com.aldatix.models.ItemAttribute.class)) {
            return "ItemAttribute";
        }
        if (clazz.equals(com.aldatix.models.ItemLocationInventory.class)) {
            return "ItemLocationInventory";
        }
        if (clazz.equals(com.aldatix.models.ItemTranslation.class)) {
            return "ItemTranslation";
        }
        if (clazz.equals(com.aldatix.models.LastPrice.class)) {
            return "LastPrice";
        }
        if (clazz.equals(com.aldatix.models.Location.class)) {
            return "Location";
        }
        if (clazz.equals(com.aldatix.models.NutritionalValue.class)) {
            return "NutritionalValue";
        }
        if (clazz.equals(com.aldatix.models.PreOrderCampaignHeader.class)) {
            return "PreOrderCampaignHeader";
        }
        if (clazz.equals(com.aldatix.models.PreOrderCampaignLine.class)) {
            return "PreOrderCampaignLine";
        }
        if (clazz.equals(com.aldatix.models.PriceListHeader.class)) {
            return "PriceListHeader";
        }
        if (clazz.equals(com.aldatix.models.PriceListLine.class)) {
            return "PriceListLine";
        }
        if (clazz.equals(com.aldatix.models.Prices.class)) {
            return "Prices";
        }
        if (clazz.equals(com.aldatix.models.SalesHeader.class)) {
            return "SalesHeader";
        }
        if (clazz.equals(com.aldatix.models.SalesLine.class)) {
            return "SalesLine";
        }
        if (clazz.equals(com.aldatix.models.SyncStatus.class)) {
            return "SyncStatus";
        }
        if (clazz.equals(com.aldatix.models.SyncStatues.class)) {
            return "SyncStatues";
        }
        if (clazz.equals(com.aldatix.models.TodayHeader.class)) {
            return "TodayHeader";
        }
        if (clazz.equals(com.aldatix.models.Translation.class)) {
            return "Translation";
        }
        if (clazz.equals(com.aldatix.models.UnitOfMeasure.class)) {
            return "UnitOfMeasure";
        }
        if (clazz.equals(com.aldatix.models.UserWithoutAccount.class)) {
            return "UserWithoutAccount";
        }
        if (clazz.equals(com.aldatix.models.VisibilityGroup.class)) {
            return "VisibilityGroup";
        }
        if (clazz.equals(com.aldatix.models.Visual.class)) {
            return "Visual";
        }
        // An unknown class gets the same exception as in the other dispatch methods, not a name
        // derived from the class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates the proxy for clazz bound to an existing row. The realm, row, column info,
     * default-value flag and excluded field names are put into the object context, a no-argument
     * proxy is constructed and cast to E, and the context is cleared again. baseRealm is typed
     * Object and cast to BaseRealm in the set call, so passing any other type throws
     * ClassCastException before a proxy exists; the finally block still runs in that case.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and the same object is used for both set and clear, so the
        // instance that is filled is the one that gets emptied.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // This runs before the constructor in every branch. The constructors below take no
            // arguments, so the row and realm are staged here first.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // clazz.cast checks at run time that the new proxy is an instance of E and returns the
            // same object, typed as E.
            if (clazz.equals(com.aldatix.models.Address.class)) {
                return clazz.cast(new io.realm.AddressRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Brand.class)) {
                return clazz.cast(new io.realm.BrandRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Campaign.class)) {
                return clazz.cast(new io.realm.CampaignRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Category.class)) {
                return clazz.cast(new io.realm.CategoryRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Contact.class)) {
                return clazz.cast(new io.realm.ContactRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.CrossReference.class)) {
                return clazz.cast(new io.realm.CrossReferenceRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Customer.class)) {
                return clazz.cast(new io.realm.CustomerRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.DBMaintenanceOperationStatus.class)) {
                return clazz.cast(new io.realm.DBMaintenanceOperationStatusRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.DepositReference.class)) {
                return clazz.cast(new io.realm.DepositReferenceRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Item.class)) {
                return clazz.cast(new io.realm.ItemRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.ItemAttribute.class)) {
                return clazz.cast(new io.realm.ItemAttributeRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.ItemLocationInventory.class)) {
                return clazz.cast(new io.realm.ItemLocationInventoryRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.ItemTranslation.class)) {
                return clazz.cast(new io.realm.ItemTranslationRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.LastPrice.class)) {
                return clazz.cast(new io.realm.LastPriceRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Location.class)) {
                return clazz.cast(new io.realm.LocationRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.NutritionalValue.class)) {
                return clazz.cast(new io.realm.NutritionalValueRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.PreOrderCampaignHeader.class)) {
                return clazz.cast(new io.realm.PreOrderCampaignHeaderRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.PreOrderCampaignLine.class)) {
                return clazz.cast(new io.realm.PreOrderCampaignLineRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.PriceListHeader.class)) {
                return clazz.cast(new io.realm.PriceListHeaderRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.PriceListLine.class)) {
                return clazz.cast(new io.realm.PriceListLineProxy());
            }
            if (clazz.equals(com.aldatix.models.Prices.class)) {
                return clazz.cast(new io.realm.PricesRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.SalesHeader.class)) {
                return clazz.cast(new io.realm.SalesHeaderRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.SalesLine.class)) {
                return clazz.cast(new io.realm.SalesLineRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.SyncStatus.class)) {
                return clazz.cast(new io.realm.SyncStatusRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.SyncStatues.class)) {
                return clazz.cast(new io.realm.SyncStatuesRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.TodayHeader.class)) {
                return clazz.cast(new io.realm.TodayHeaderRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.Translation.class)) {
                return clazz.cast(new io.realm.TranslationRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.UnitOfMeasure.class)) {
                return clazz.cast(new io.realm.UnitOfMeasureRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.UserWithoutAccount.class)) {
                return clazz.cast(new io.realm.UserWithoutAccountRealmProxy());
            }
            if (clazz.equals(com.aldatix.models.VisibilityGroup.class)) {
                return clazz.cast(new io.realm.VisibilityGroupRealmProxy());
            }
            // Last branch. If execution goes past it, none of the 31 tests matched and nothing was
            // constructed, but the context was already set and is cleared by the finally block.
            if (clazz.equals(com.aldatix.models.Visual.class)) {
                return clazz.cast(new io.realm.VisualRealmProxy());
            }
            // Thrown inside the try, so the finally block still clears the context for an unknown
            // class.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit, whether by return or by exception, so values staged for one call
            // are not left in the context for the next.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built at class initialisation; no copy is made per call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Creates or updates a model object from a JSON object by passing realm, json and update
     * unchanged to the model's proxy. A JSONException from the proxy reaches the caller as it is,
     * and an unknown class throws RealmException instead. The update flag is only forwarded and
     * never read here, so its effect depends entirely on the proxy.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        if (clazz.equals(com.aldatix.models.Address.class)) {
            return clazz.cast(io.realm.AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Brand.class)) {
            return clazz.cast(io.realm.BrandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Campaign.class)) {
            return clazz.cast(io.realm.CampaignRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Contact.class)) {
            return clazz.cast(io.realm.ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.CrossReference.class)) {
            return clazz.cast(io.realm.CrossReferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Example: with Customer.class the first six tests fail and the seventh matches, so the
        // object returned by the Customer proxy is cast to Customer and returned.
        if (clazz.equals(com.aldatix.models.Customer.class)) {
            return clazz.cast(io.realm.CustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.DBMaintenanceOperationStatus.class)) {
            // Example: a call for DBMaintenanceOperationStatus with update false passes the same
            // json and false to its proxy, which decides what false means for an existing object.
            return clazz.cast(io.realm.DBMaintenanceOperationStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.DepositReference.class)) {
            return clazz.cast(io.realm.DepositReferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Item.class)) {
            return clazz.cast(io.realm.ItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.ItemAttribute.class)) {
            return clazz.cast(io.realm.ItemAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.ItemLocationInventory.class)) {
            return clazz.cast(io.realm.ItemLocationInventoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.ItemTranslation.class)) {
            return clazz.cast(io.realm.ItemTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.LastPrice.class)) {
            return clazz.cast(io.realm.LastPriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Location.class)) {
            return clazz.cast(io.realm.LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.NutritionalValue.class)) {
            return clazz.cast(io.realm.NutritionalValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.PreOrderCampaignHeader.class)) {
            return clazz.cast(io.realm.PreOrderCampaignHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.PreOrderCampaignLine.class)) {
            return clazz.cast(io.realm.PreOrderCampaignLineRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.PriceListHeader.class)) {
            return clazz.cast(io.realm.PriceListHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.PriceListLine.class)) {
            return clazz.cast(io.realm.PriceListLineProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Prices.class)) {
            return clazz.cast(io.realm.PricesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.SalesHeader.class)) {
            return clazz.cast(io.realm.SalesHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.SalesLine.class)) {
            return clazz.cast(io.realm.SalesLineRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.SyncStatus.class)) {
            return clazz.cast(io.realm.SyncStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.SyncStatues.class)) {
            return clazz.cast(io.realm.SyncStatuesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.TodayHeader.class)) {
            return clazz.cast(io.realm.TodayHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.Translation.class)) {
            return clazz.cast(io.realm.TranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.UnitOfMeasure.class)) {
            return clazz.cast(io.realm.UnitOfMeasureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.UserWithoutAccount.class)) {
            return clazz.cast(io.realm.UserWithoutAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.aldatix.models.VisibilityGroup.class)) {
            return clazz.cast(io.realm.VisibilityGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Each class can match only one branch, so the order of these tests changes only how many
        // comparisons run, not which proxy is called.
        if (clazz.equals(com.aldatix.models.Visual.class)) {
            return clazz.cast(io.realm.VisualRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // An unknown class is rejected before realm or json is used, so nothing is written for it.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds the error for a class outside this module but does not throw it. Each caller throws
     * the result, which keeps the throw statement visible at the end of each chain.
     */
    private static io.realm.exceptions.RealmException getMissingProxyClassException(Class<? extends RealmModel> clazz) {
        // The message uses Class.toString, so for a class named com.example.Foo it reads "class
        // com.example.Foo is not part of the schema for this Realm."
        return new io.realm.exceptions.RealmException(clazz + " is not part of the schema for this Realm.");
    }
}
