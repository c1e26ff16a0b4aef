/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. The shipment (method, item count, ship-to details) as the constructors get it.
 */
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCShipmentInfoInitializer {
    private final String shipmentMethod;
    private final int numberOfItems;
    private final ShipmentDetails shipmentDetails;

    public SSLCShipmentInfoInitializer(String shipmentMethod, int numberOfItems, ShipmentDetails shipmentDetails) {
        this.shipmentMethod = shipmentMethod;
        this.numberOfItems = numberOfItems;
        this.shipmentDetails = shipmentDetails;
    }

    public static class ShipmentDetails {
        private final String name;
        private final String address;
        private final String city;
        private final String zip;
        private final String country;

        public ShipmentDetails(String name, String address, String city, String zip, String country) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.zip = zip;
            this.country = country;
        }
    }
}
