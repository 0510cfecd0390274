/*
 * Implements AnalyticsSink by handing each logged event to the injected AnalyticsConnector, with
 * no filtering or buffering in between.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsBridge implements AnalyticsSink {
    private final AnalyticsConnector connector;

    public AnalyticsBridge(AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void logEvent(String name, Bundle logPayload) {
        // Every event goes out with the same fixed "clx" string.
        connector.a("clx", name, logPayload);
    }
}
