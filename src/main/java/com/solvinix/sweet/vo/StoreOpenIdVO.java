/*
 * Wraps one store_id string and serves as the msg payload of StoreOpenFirstVO. toString prints it
 * in single quotes, or as 'null' when unset.
 */
package com.solvinix.sweet.vo;

public class StoreOpenIdVO {

    private String store_id;

    @Override
    public String toString() {
        return "StoreOpenIdVO{" +
                "store_id='" + store_id + '\'' +
                '}';
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

}
