/*
 * Enumerates connection kinds, each paired with a display label that both getType and toString
 * return, so String.valueOf(CONNECTION_WIFI) gives "Wifi".
 */
package com.evralin.ofm.app.modules.util;

public enum ConnectionType {
    CONNECTION_UNKNOWN("Unknown"),
    CONNECTION_ETHERNET("Ethernet"),
    CONNECTION_WIFI("Wifi"),
    CONNECTION_2G("2G"),
    CONNECTION_3G("3G"),
    CONNECTION_4G("4G"),
    CONNECTION_NONE("None"),
    CONNECTION_BLUETOOTH("Bluetooth");

    private String type;

    public final String getType() {
        return this.type;
    }

    ConnectionType(String type){
        this.type = type;
    }

    @Override
    public final String toString() {
        return this.getType();
    }
}
