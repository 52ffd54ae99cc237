/*
 * Names four Wi-Fi security kinds; WifiConnector passes WIFICIPHER_WPA.
 */
package com.weltera.wifiled;

public enum WifiCipherType {
    WIFICIPHER_WEP, 
    WIFICIPHER_WPA, 
    WIFICIPHER_NOPASS, 
    WIFICIPHER_INVALID 
 }
