/*
 * A mutable holder with no logic: each setter stores its string as given and each getter returns
 * it, so nothing is validated and a price such as "95.5" stays text.
 */
package com.talnelix;

/**
 * One listing's price record: id, link and total price.
 */
public class HistoryPrice {

    private String id;

    private String link;

    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
