/*
 * Immutable carrier for one batch of log events plus client details, clock details and a source
 * label. It is assembled through the nested Builder and turned into bytes by ProtoEncoderDoNotUse.
 * The Builder's setters and addEvent change the builder and return it for chaining. build then
 * snapshots that state into a new LogRequest.
 */
package app.datatransport.event;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogRequest {

    /**
     * Built from an untouched Builder, so it has null client and clock info, no events and an
     * empty log source.
     */
    private static final LogRequest defaultInstance = new Builder().build();

    private final ClientInfo clientInfo;

    private final List events;

    private final ClockInfo clockInfo;

    private final String logSource;

    /**
     * Package-private, so code outside the package has to go through newBuilder. The events list
     * is stored as passed in.
     */
    LogRequest(ClientInfo clientInfo, List events, ClockInfo clockInfo, String logSource) {
        this.clientInfo = clientInfo;
        this.events = events;
        this.clockInfo = clockInfo;
        this.logSource = logSource;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getLogSource() {
        return logSource;
    }

    public ClockInfo getClockInfo() {
        return clockInfo;
    }

    public List getEvents() {
        return events;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public byte[] toByteArray() {
        return ProtoEncoderDoNotUse.encode(this);
    }

    public static final class Builder {

        private ClientInfo clientInfo = null;

        private List events = new ArrayList<>();

        private ClockInfo clockInfo = null;

        private String logSource = "";

        Builder() {}

        public Builder addEvent(LogEvent event) {
            this.events.add(event);
            return this;
        }

        public LogRequest build() {
            // The list is copied before it is wrapped, so later addEvent calls on the same Builder
            // do not appear in requests already built, and callers of getEvents cannot modify it.
            return new LogRequest(this.clientInfo, Collections.unmodifiableList(new ArrayList<>(this.events)), this.clockInfo, this.logSource);
        }

        public Builder setLogSource(String source) {
            this.logSource = source;
            return this;
        }

        public Builder setClockInfo(ClockInfo clockInfo) {
            this.clockInfo = clockInfo;
            return this;
        }

        public Builder setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }
    }
}
