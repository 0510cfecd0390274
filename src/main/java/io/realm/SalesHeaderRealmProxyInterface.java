/*
 * Declares the accessor pairs for a sales header record, one realmGet$ and one realmSet$ method
 * per field, covering identifiers, amounts, dates, flags and the list of SalesLine rows. Each
 * getter returns the same type its setter takes, so a value read from one object can be passed
 * straight to another object's setter when copying.
 */
package io.realm;

import com.aldatix.models.*;

/**
 * Accessors each SalesHeader proxy implements.
 */
public interface SalesHeaderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$customerId();
    public void realmSet$customerId(String value);
    public java.util.Date realmGet$date();
    public void realmSet$date(java.util.Date value);
    /**
     * amount, vatAmount, grossAmount, discount, discountAmount and directSalesAmount are all
     * primitive doubles, so none of them can hold null.
     */
    public double realmGet$amount();
    public void realmSet$amount(double value);
    public double realmGet$vatAmount();
    public void realmSet$vatAmount(double value);
    public double realmGet$grossAmount();
    public void realmSet$grossAmount(double value);
    public double realmGet$discount();
    public void realmSet$discount(double value);
    public double realmGet$discountAmount();
    public void realmSet$discountAmount(double value);
    public double realmGet$directSalesAmount();
    public void realmSet$directSalesAmount(double value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * This is a boxed Boolean, unlike showroomOrder's primitive boolean, so this field can also
     * hold null.
     */
    public Boolean realmGet$direcShipment();
    public void realmSet$direcShipment(Boolean value);
    public java.util.Date realmGet$requestedShipmentDate();
    public void realmSet$requestedShipmentDate(java.util.Date value);
    public int realmGet$dailyPriority();
    public void realmSet$dailyPriority(int value);
    public boolean realmGet$showroomOrder();
    public void realmSet$showroomOrder(boolean value);
    public String realmGet$salesPersonId();
    public void realmSet$salesPersonId(String value);
    public String realmGet$multiUserId();
    public void realmSet$multiUserId(String value);
    public int realmGet$quoteType();
    public void realmSet$quoteType(int value);
    public String realmGet$shipToAddressCode();
    public void realmSet$shipToAddressCode(String value);
    /**
     * Returns the header's SalesLine entries as a RealmList, the only list-typed field in this
     * interface.
     */
    public RealmList<SalesLine> realmGet$lines();
    public void realmSet$lines(RealmList<SalesLine> value);
}
