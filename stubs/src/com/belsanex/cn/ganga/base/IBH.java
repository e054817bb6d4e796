// Stand-in for the SDK aggregator's byte helper (outside code). The encoded config stays hidden:
// decodeXorVB1 decodes nothing and gives the bytes back as they are.
package com.belsanex.cn.ganga.base;

public final class IBH {
    public static byte[] decodeXorVB1(byte[] data, int key) {
        return data;
    }
}
