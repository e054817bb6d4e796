// Stand-in for the SDK aggregator's resource locator (outside code): the class path root, where
// the aggregator's bundled resources lie. This project ships none of them.
package com.belsanex.cn.ganga.base;

public final class IR {
    public static String Base() {
        return "/";
    }
}
