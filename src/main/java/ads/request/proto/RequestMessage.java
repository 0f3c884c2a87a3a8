/*
 * Encodes a request body by hand in the protobuf wire format. ProtoBuilder gathers the common
 * fields and an optional get or stats part, and build() writes them in field order into a byte
 * array that the message holds. Each field starts with a tag that packs its number and wire type.
 * Strings and nested messages are length-delimited.
 */
package ads.request.proto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of a request in the protobuf wire format:
 * 1 package (string), 2 segment id (int32), 3 timeout (double), 4 settings (JSON string),
 * 5 get request {1 ad type}, 6 stats request {1 ad type, 2 event}. Absent values are left out.
 */
public final class RequestMessage {
    private final byte[] bytes;

    private RequestMessage(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        // A copy is handed out, so callers cannot change the built message.
        return bytes.clone();
    }

    public static final class ProtoBuilder {
        private final String packageName;
        private final int segmentId;
        private final double timeout;
        private final String settings;
        private GetRequestData getRequest;
        private StatsRequestData statsRequest;

        public ProtoBuilder(String packageName, int segmentId, double timeout, String settings) {
            this.packageName = packageName;
            this.segmentId = segmentId;
            this.timeout = timeout;
            this.settings = settings;
        }

        public ProtoBuilder setGetRequest(GetRequestData data) {
            getRequest = data;
            return this;
        }

        public ProtoBuilder setStatsRequest(StatsRequestData data) {
            statsRequest = data;
            return this;
        }

        public RequestMessage build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeString(out, 1, packageName);
            // The segment id is always written, even when it is zero, while an absent timeout or
            // string is left out.
            writeTag(out, 2, 0);
            writeVarint(out, segmentId);
            // A zero timeout is skipped; otherwise the double goes out as eight little-endian
            // bytes under wire type 1.
            if (timeout != 0) {
                writeTag(out, 3, 1);
                long bits = Double.doubleToLongBits(timeout);
                for (int i = 0; i < 8; i++) {
                    out.write((int) (bits >>> (8 * i)));
                }
            }
            writeString(out, 4, settings);
            if (getRequest != null) {
                // The nested message is built in its own buffer first, so that its length is known
                // before its bytes are written.
                ByteArrayOutputStream get = new ByteArrayOutputStream();
                writeString(get, 1, getRequest.adType);
                writeBytes(out, 5, get.toByteArray());
            }
            if (statsRequest != null) {
                ByteArrayOutputStream stats = new ByteArrayOutputStream();
                writeString(stats, 1, statsRequest.adType);
                writeString(stats, 2, statsRequest.event);
                writeBytes(out, 6, stats.toByteArray());
            }
            return new RequestMessage(out.toByteArray());
        }

        private static void writeTag(ByteArrayOutputStream out, int field, int wireType) {
            // Example: field 5 with wire type 2 gives (5 << 3) | 2 = 42, which fits in a single
            // byte.
            writeVarint(out, (field << 3) | wireType);
        }

        // A negative int32 is written as ten bytes, as protobuf does.
        private static void writeVarint(ByteArrayOutputStream out, long value) {
            // Seven bits go in each byte, lowest first, with the high bit set while more bytes
            // follow: 300 becomes 0xAC 0x02.
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }

        private static void writeString(ByteArrayOutputStream out, int field, String value) {
            // A null string writes nothing, not even the tag.
            if (value != null) {
                writeBytes(out, field, value.getBytes(StandardCharsets.UTF_8));
            }
        }

        private static void writeBytes(ByteArrayOutputStream out, int field, byte[] value) {
            writeTag(out, field, 2);
            writeVarint(out, value.length);
            out.write(value, 0, value.length);
        }
    }
}
