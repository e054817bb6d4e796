/*
 * Holds byte-array constants kept as raw bytes rather than string literals; callers rebuild the
 * text with new String(...) when they need it.
 */
package com.belsanex.cn.ganga.bwj.config;

public final class ConfigNames {
    public static final byte[] adapterFactoryClassName = new byte[]{99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 119, 106, 46, 115, 116, 117, 98, 46, 65, 100, 97, 112, 116, 101, 114, 70, 97, 99, 116, 111, 114, 121};
    public static final byte[] initListenerFactoryClassName = new byte[]{99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 119, 106, 46, 115, 116, 117, 98, 46, 73, 110, 105, 116, 76, 105, 115, 116, 101, 110, 101, 114, 70, 97, 99, 116, 111, 114, 121};
    /**
     * GameConfig turns these bytes into a String and appends it to IR.Base() to form the resource
     * path of its configuration data.
     */
    public static final byte[] resourceFileName = new byte[]{111, 110, 108, 105, 110, 101, 95, 97, 110, 100, 114, 111, 105, 100, 95, 99, 111, 109, 109, 111, 110, 95, 98, 119, 106, 95, 110, 101, 119, 46, 100, 97, 116, 97};
}
