/*
 * Host stand-in for the qiyukf Unicorn customer-service SDK (not served here): the signed-in user's
 * id and details (a JSON array) for customer service.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
