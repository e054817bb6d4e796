package org.egret.launcher.versioncontroller1_0;

/**
 * Builds the address that ReportTask posts its report to.
 */
final class VersionController {
    /** Report urls are posted to as given. */
    static String buildUrl(String url) {
        // Returned unchanged, with nothing appended, and null stays null.
        return url;
    }
}
