// Stand-in for WebRTC's org.webrtc.DataChannel (not served by Maven Central): a channel that
// is never open, so nothing is sent.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public static class Buffer {
        public Buffer(ByteBuffer data, boolean binary) {
        }
    }

    public boolean send(Buffer buffer) {
        return false;
    }

    public long bufferedAmount() {
        return 0L;
    }
}
