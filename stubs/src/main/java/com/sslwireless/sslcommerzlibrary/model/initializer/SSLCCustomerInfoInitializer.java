/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. The paying customer as the constructor gets them.
 */
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCCustomerInfoInitializer {
    private final String name;
    private final String email;
    private final String address;
    private final String city;
    private final String zip;
    private final String country;
    private final String phone;

    public SSLCCustomerInfoInitializer(String name, String email, String address, String city, String zip, String country, String phone) {
        this.name = name;
        this.email = email;
        this.address = address;
        this.city = city;
        this.zip = zip;
        this.country = country;
        this.phone = phone;
    }
}
