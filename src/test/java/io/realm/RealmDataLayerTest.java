/*
 * Exercises the data layer against a Realm file named test.realm. Each test opens Realm through
 * the configuration built in setUp, which uses schema version 15 and the app's Migration. Each
 * test writes models from JSON inside transactions, then reads them back through queries, managed
 * proxies and the Location companion reader. setUp and tearDown both delete that file, so each
 * test starts from an empty store. The migration test relies on this to build its own version 14
 * file under the same name.
 */
package io.realm;

import static org.junit.Assert.*;

import com.aldatix.models.CrossReference;
import com.aldatix.models.Customer;
import com.aldatix.models.DepositReference;
import com.aldatix.models.ItemLocationInventory;
import com.aldatix.models.Location;
import com.aldatix.models.PriceListHeader;
import com.aldatix.shared.utils.Migration;

import io.realm.exceptions.RealmMigrationNeededException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The models, their proxies and the migration, run on the in-memory Realm of stubs/io/realm. */
@RunWith(RobolectricTestRunner.class)
public class RealmDataLayerTest {
    /**
     * Three headers, two of them promotions. Codes run opposite to systemIds for the first two, so
     * sorting promotions by code gives H2 (P1, Winter) first and H1 (P2, Summer) second. H3 is the
     * only non-promotion.
     */
    private static final String HEADERS = "[{\"systemId\":\"H1\",\"code\":\"P2\",\"description\":\"Summer\",\"edfPMPromotion\":true},"
            + "{\"systemId\":\"H2\",\"code\":\"P1\",\"description\":\"Winter\",\"edfPMPromotion\":true},"
            + "{\"systemId\":\"H3\",\"code\":\"P3\",\"description\":\"Base\",\"edfPMPromotion\":false}]";

    private RealmConfiguration config;

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
        // The migration test opens its version 14 file through this same config, so this Migration
        // is what lifts it to 15.
        config = new RealmConfiguration.Builder().name("test.realm").schemaVersion(15).migration(new Migration()).build();
        // A file left by an earlier run would otherwise still hold rows, and createAllFromJson in
        // failingTransactionRollsBack would meet duplicate keys at its first insert instead of the
        // intended one.
        Realm.deleteRealm(config);
        Realm.setDefaultConfiguration(config);
    }

    @After
    public void tearDown() {
        Realm.deleteRealm(config);
    }

    @Test
    public void aCustomerImportsWithItsAddressesAndContacts() {
        Realm realm = Realm.getDefaultInstance();
        // The nested arrays are written as child objects linked to C1, so shipToAdresses is a list
        // that can be queried on its own.
        realm.executeTransaction(r -> r.createOrUpdateAllFromJson(Customer.class, "[{\"id\":\"C1\",\"name\":\"Baker\","
                + "\"shipToAdresses\":[{\"id\":1,\"code\":\"A\",\"city\":\"Springfield\"},{\"id\":2,\"code\":\"B\",\"city\":\"Shelbyville\"}],"
                + "\"contacts\":[{\"systemId\":\"K1\",\"email\":\"anna@company.example\"}]}]"));
        Customer customer = realm.where(Customer.class).equalTo("id", "C1").findFirst();
        assertEquals("Baker", customer.getName());
        assertEquals(2, customer.getShipToAdresses().size());
        // A query on the list only searches C1's two addresses.
        assertEquals("Shelbyville", customer.getShipToAdresses().where().equalTo("code", "B").findFirst().getCity());
        assertEquals("anna@company.example", customer.getContacts().get(0).getEmail());
    }

    @Test
    public void jsonImportQueryAndChangeGoThroughTheProxy() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.createOrUpdateAllFromJson(PriceListHeader.class, HEADERS));

        RealmResults<PriceListHeader> promotions = realm.where(PriceListHeader.class).equalTo("edfPMPromotion", true).sort("code").findAll();
        assertEquals(2, promotions.size());
        PriceListHeader first = promotions.get(0);
        // Query results are managed proxies whose getters read the stored row.
        assertTrue(first instanceof PriceListHeaderRealmProxy);
        assertEquals("Winter", first.getDescription());
        // Inside the OR group, only P3 matches, because no row has code P9, so the count is 1.
        assertEquals(1, realm.where(PriceListHeader.class).beginGroup().equalTo("code", "P3").or().equalTo("code", "P9").endGroup().count());

        // Writing through a managed object needs an open transaction. The new value shows both
        // through the proxy accessor and in a fresh query.
        realm.executeTransaction(r -> first.setDescription("Winter sale"));
        assertEquals("Winter sale", ((PriceListHeaderRealmProxyInterface) first).realmGet$description());
        assertEquals("Winter sale", realm.where(PriceListHeader.class).equalTo("systemId", "H2").findFirst().getDescription());

        // An update by primary key overwrites the row instead of adding one.
        realm.executeTransaction(r -> r.createOrUpdateAllFromJson(PriceListHeader.class, "[{\"systemId\":\"H2\",\"code\":\"P1\",\"description\":\"Spring\",\"edfPMPromotion\":false}]"));
        // There are still three rows. first points at the same row as H2, so it now reads Spring.
        // promotions drops to 1, leaving only H1.
        assertEquals(3, realm.where(PriceListHeader.class).count());
        assertEquals("Spring", first.getDescription());
        assertEquals(1, promotions.size());

        // The app's own reader of a model: the logged locations as the server takes them.
        realm.executeTransaction(r -> r.createAllFromJson(Location.class, "[{\"lat\":47.5,\"lon\":7.6,\"date\":\"2026-12-15\"}]"));
        // The stored date comes back under the key dt, inside the logs array that the companion
        // builds from the realm.
        assertEquals("2026-12-15", Location.Companion.getJson(realm).getJSONArray("logs").getJSONObject(0).getString("dt"));
    }

    @Test
    public void aSyncSendingANullLinkClearsTheStoredOne() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // The nested {"id":...} objects are written as Item rows and linked, so X1 and D1 both
            // point at I1.
            r.createOrUpdateAllFromJson(CrossReference.class, "[{\"id\":\"X1\",\"barcode\":\"4000001\",\"item\":{\"id\":\"I1\"}}]");
            r.createOrUpdateAllFromJson(DepositReference.class, "[{\"id\":\"D1\",\"item\":{\"id\":\"I1\"},\"deopositItem\":{\"id\":\"I2\"}}]");
        });
        assertNotNull(realm.where(CrossReference.class).equalTo("id", "X1").findFirst().getItem());
        realm.executeTransaction(r -> {
            r.createOrUpdateAllFromJson(CrossReference.class, "[{\"id\":\"X1\",\"item\":null}]");
            r.createOrUpdateAllFromJson(DepositReference.class, "[{\"id\":\"D1\",\"deopositItem\":null}]");
        });
        assertNull(realm.where(CrossReference.class).equalTo("id", "X1").findFirst().getItem());
        assertNull(realm.where(DepositReference.class).equalTo("id", "D1").findFirst().getDeopositItem());
        assertEquals("I1", realm.where(DepositReference.class).equalTo("id", "D1").findFirst().getItem().getId());
    }

    @Test
    public void failingTransactionRollsBack() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.createAllFromJson(PriceListHeader.class, HEADERS));
        PriceListHeader h1 = realm.where(PriceListHeader.class).equalTo("systemId", "H1").findFirst();
        try {
            // The edit to h1, the delete of H3 and the duplicate insert share one transaction. The
            // third throws, executeTransaction cancels the transaction and rethrows, and all three
            // are undone.
            realm.executeTransaction(r -> {
                h1.setDescription("changed");
                r.where(PriceListHeader.class).equalTo("systemId", "H3").findAll().deleteAllFromRealm();
                r.createAllFromJson(PriceListHeader.class, "[{\"systemId\":\"H1\",\"code\":\"dup\"}]");
            });
            fail("a duplicate primary key must fail the transaction");
        } catch (RuntimeException expected) {
        }
        assertFalse(realm.isInTransaction());
        assertEquals(3, realm.where(PriceListHeader.class).count());
        assertEquals("Summer", h1.getDescription());
        assertEquals("Summer", ((PriceListHeaderRealmProxyInterface) h1).realmGet$description());
    }

    @Test
    public void olderSchemaIsMigratedToVersion15() {
        // Opening without a migration creates the file from the current models, but stamped as
        // version 14.
        RealmConfiguration v14 = new RealmConfiguration.Builder().name("test.realm").schemaVersion(14).build();
        Realm.getInstance(v14).close();
        // DynamicRealm edits the schema without model classes. It drops ItemLocationInventory and
        // Translation.nl so that the file looks older and Migration has something to add back.
        DynamicRealm old = DynamicRealm.getInstance(v14);
        old.beginTransaction();
        old.getSchema().remove("ItemLocationInventory");
        old.getSchema().get("Translation").removeField("nl");
        old.commitTransaction();
        old.close();
        try {
            // Version 15 without a migration must be refused, because the file is at 14.
            Realm.getInstance(new RealmConfiguration.Builder().name("test.realm").schemaVersion(15).build());
            fail("an older file needs the migration");
        } catch (RealmMigrationNeededException expected) {
        }

        Realm realm = Realm.getInstance(config);
        assertEquals(15, realm.getVersion());
        assertTrue(realm.getSchema().get("Translation").hasField("nl"));
        realm.executeTransaction(r -> r.createObjectFromJson(ItemLocationInventory.class, "{\"systemId\":\"L1\",\"itemId\":\"I1\",\"inventoryQuantity\":4.5}"));
        // A delta of 0 is enough because 4.5 is exact in binary.
        assertEquals(4.5, realm.where(ItemLocationInventory.class).equalTo("itemId", "I1").findFirst().getInventoryQuantity(), 0);
    }
}
