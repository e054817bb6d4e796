// Stand-in for the SDK aggregator's Base64 helper (outside code), handing on to java.util.Base64.
package com.belsanex.cn.ganga.base64;

public final class Base64 {
    public static String encodeBase64URLSafeString(byte[] data) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
