/*
 * Catalogue product with number, titles and a price in fen, plus a local sync time that is not
 * part of the product's data.
 */
package cn.valleria.store.product;

import java.util.Date;
import java.util.Locale;

/**
 * A product of the catalogue (product/detail). The price is in fen; syncTime is when it was fetched.
 */
public class Product {
    private String productNo;
    private String productTitle;
    private String productSubtitle;
    private int productPrice;
    /**
     * transient, so Java serialization leaves it out; it is filled through setSyncTime instead.
     */
    private transient Date syncTime;

    /**
     * Divides by 100.0 to turn fen into yuan with two decimals, so 1990 gives "¥19.90" and 5 gives
     * "¥0.05". Locale.US keeps the decimal point a dot whatever the device locale.
     */
    public static String formatPriceText(int price) {
        return String.format(Locale.US, "¥%.2f", price / 100.0);
    }

    public String formatPriceText() {
        return formatPriceText(productPrice);
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductSubtitle() {
        return productSubtitle;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }
}
