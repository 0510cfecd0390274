package io.realm;

/**
 * Accessors for the three Prices fields, shared by model and proxy.
 */
public interface PricesRealmProxyInterface {

    String realmGet$code();
    void realmSet$code(String value);
    double realmGet$price();
    void realmSet$price(double value);
    Double realmGet$minimumQuantity();
    void realmSet$minimumQuantity(Double value);
}
