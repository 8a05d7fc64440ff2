/*
 * Carries one purchase from the game to sdkApi_pay as a plain bean of strings with getters and
 * setters. Nothing is checked or converted here, so every value stays text as given and any field
 * left unset is null.
 */
package com.example.kssdkkit.GoogleP;

/**
 * What the game fills for one purchase: product, amount (such as "4.99"), role and server, and
 * callback_info, a JSON text that carries the game's own orderId.
 */
public class OrderInfo {

    private String productId;
    /**
     * Text keeps the game's decimal form, so no float rounding happens in this class.
     */
    private String amount;
    /**
     * ExampleLauncher.order sets this to "".
     */
    private String notifyURL;
    /**
     * Stored exactly as given, never parsed here.
     */
    private String callback_info;
    private String role_id;
    private String role_name;
    /**
     * A number kept as text, e.g. "12".
     */
    private String role_level;
    private String server_id;
    private String server_name;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getCallback_info() {
        return callback_info;
    }

    public void setCallback_info(String callback_info) {
        this.callback_info = callback_info;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
