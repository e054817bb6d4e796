// Stand-in for the SDK aggregator's utilities (outside code). The aggregator's hidden names stay
// hidden: bytesToString decodes nothing and gives a placeholder, so a class looked up by such a
// name is not found.
package com.belsanex.cn.ganga.base;

public final class IUtils {
    public static String bytesToString(byte[] codes) {
        return "(hidden name)";
    }
}
