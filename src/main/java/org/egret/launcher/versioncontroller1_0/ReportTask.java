/*
 * Sends one report to the plugin-check host as a form-encoded POST built from the given URL and
 * body, meant to run on another thread. When skip is true, run does nothing. Every failure is
 * swallowed, and the response is read only as a status code that is then discarded.
 */
package org.egret.launcher.versioncontroller1_0;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ReportTask implements Runnable {
    final String url;
    final boolean skip;
    final String body;

    ReportTask(boolean skip, String url, String body) {
        this.skip = skip;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        if (!skip) {
            HttpURLConnection connection = null;
            try {
                // The address comes from VersionController.buildUrl, and the Host header below
                // overrides the one taken from that address.
                connection = (HttpURLConnection) new URL(VersionController.buildUrl(url)).openConnection();
                // Only the connect step is limited to 5 seconds; no read timeout is set.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", "" + body.length());
                connection.setRequestProperty("HOST", "plugin-check.egret.com");
                connection.setDoOutput(true);
                OutputStream stream = connection.getOutputStream();
                stream.write(body.getBytes());
                stream.close();
                // Reading the status code makes sure the request is actually sent and the response
                // arrives before disconnecting.
                connection.getResponseCode();
            } catch (Exception e) {
                // Ignore
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
