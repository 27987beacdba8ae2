/*
 * Read-only record of one item's name, price, quantity and picture, all strings;
 * SaleOrderListModel holds a list of these for each order.
 */
package com.lansazo.business.model;

/**
 * One of a sale order's goods.
 */
public class GoodsEntity {
    private String name;
    private String price;
    private String num;
    private String picture;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getPicture() {
        return picture;
    }
}
