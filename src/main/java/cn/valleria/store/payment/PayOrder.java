/*
 * One paid order as listed: title, creation time and amount paid.
 */
package cn.valleria.store.payment;

import java.util.Date;

/**
 * One order of pay/order/latestList. The amount is in fen.
 */
public class PayOrder {
    private String productTitle;
    private Date createTime;
    /**
     * In fen: 1990 formats through Product.formatPriceText as "¥19.90".
     */
    private int productPayAmount;

    public String getProductTitle() {
        return productTitle;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getProductPayAmount() {
        return productPayAmount;
    }
}
