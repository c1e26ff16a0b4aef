/*
 * Stand-in for the SSLCommerz payment SDK (com.sslwireless.sslcommerzlibrary), which no registry
 * here serves. The product (name, category, profile) as the constructors get it; a travel profile keeps
 * its five details in the order given.
 */
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCProductInitializer {
    private final String productName;
    private final String productCategory;
    private final ProductProfile productProfile;

    public SSLCProductInitializer(String productName, String productCategory, ProductProfile productProfile) {
        this.productName = productName;
        this.productCategory = productCategory;
        this.productProfile = productProfile;
    }

    public static class ProductProfile {

        public static class TravelVertical extends ProductProfile {
            private final String[] details;

            public TravelVertical(String detail1, String detail2, String detail3, String detail4, String detail5) {
                details = new String[]{detail1, detail2, detail3, detail4, detail5};
            }
        }
    }
}
