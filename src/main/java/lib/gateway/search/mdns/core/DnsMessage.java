/*
 * Encodes the one PTR query used for gateway search and decodes mDNS replies into an MdnsPacket.
 * parse reads the header counts, skips the questions, then walks every answer, authority and
 * additional record: the service name comes from a PTR target or a record's owner name, the port
 * from SRV, and the TXT strings are joined by "//". Every bounds or name error becomes a
 * DNSException, which the receiver catches per datagram.
 */
package lib.gateway.search.mdns.core;

import com.zenlavex.searchgateway.mdns.phone.dns.DNSException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 最小的DNS报文编解码：PTR查询；应答中的 PTR、SRV、TXT 记录
 */
public class DnsMessage {

    public static final int TYPE_PTR = 12;
    public static final int TYPE_TXT = 16;
    public static final int TYPE_SRV = 33;

    /**
     * Header plus one question; for "a.local" the name bytes are 1 'a' 5 'local' 0, followed by 0
     * 12 for type PTR and 0 1 for class IN.
     */
    public static byte[] buildQuery(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // id 0, flags 0, 1 question
        out.write(new byte[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 12);
        writeName(out, name);
        // Type and class go out as two bytes each, high byte first; write(int) keeps only the low
        // byte.
        out.write(0);
        out.write(TYPE_PTR);
        out.write(0);
        out.write(1);
        return out.toByteArray();
    }

    public static void writeName(ByteArrayOutputStream out, String name) {
        // Each dot-separated label is written as its byte length followed by its bytes, with no
        // name compression.
        for (String label : name.split("\\.")) {
            byte[] b = label.getBytes();
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        // A zero-length root label ends the name.
        out.write(0);
    }

    /**
     * 解析应答，没有TXT记录时返回null
     */
    public static MdnsPacket parse(byte[] data, int length) {
        // Twelve bytes is the fixed DNS header; anything shorter cannot hold the flags and counts
        // read below.
        if (length < 12) {
            throw new DNSException("packet too short");
        }
        int flags = u16(data, 2, length);
        // The top bit of the flags word marks a response; queries, including any echo of our own,
        // give null.
        if ((flags & 0x8000) == 0) {
            return null; // a query, not an answer
        }
        int qd = u16(data, 4, length);
        // Answer, authority and additional records are walked alike, so a TXT or SRV in the
        // additional section is still found.
        int rr = u16(data, 6, length) + u16(data, 8, length) + u16(data, 10, length);
        int[] pos = {12};
        for (int i = 0; i < qd; i++) {
            readName(data, pos, length);
            // Each question name is followed by a 2-byte type and a 2-byte class.
            pos[0] += 4;
        }
        MdnsPacket packet = new MdnsPacket();
        StringBuilder txt = null;
        for (int i = 0; i < rr; i++) {
            String owner = readName(data, pos, length);
            int type = u16(data, pos[0], length);
            // After the owner name come type(2), class(2), ttl(4) and rdlength(2), so rdlength is
            // at +8 and the data starts at +10.
            int rdLength = u16(data, pos[0] + 8, length);
            int start = pos[0] + 10;
            // Checked before the data is read so that a truncated record fails as a DNSException,
            // not an array index error.
            if (start + rdLength > length) {
                throw new DNSException("record out of range");
            }
            if (type == TYPE_PTR) {
                int[] p = {start};
                // PTR data is itself a name, read with its own cursor so pos is untouched; a later
                // PTR overwrites an earlier name.
                packet.serviceName = readName(data, p, length);
            } else if (type == TYPE_SRV) {
                // SRV data is priority(2), weight(2), port(2) and target, so the port sits at
                // offset 4.
                packet.port = u16(data, start + 4, length);
                if (packet.serviceName == null) {
                    packet.serviceName = owner;
                }
            } else if (type == TYPE_TXT) {
                // A new builder for each TXT record, so with several TXT records only the last
                // one's text is kept.
                txt = new StringBuilder();
                int p = start;
                while (p < start + rdLength) {
                    // TXT data is a run of length-prefixed strings: bytes 3 'a=1' 3 'b=2' give
                    // "a=1//b=2".
                    int len = data[p] & 0xff;
                    if (txt.length() > 0) {
                        txt.append("//");
                    }
                    txt.append(string(data, p + 1, len));
                    p += len + 1;
                }
                if (packet.serviceName == null) {
                    packet.serviceName = owner;
                }
            }
            // Advance by rdlength whatever the type, so unknown record types are skipped cleanly.
            pos[0] = start + rdLength;
        }
        // A reply without a TXT record is treated as no result; the receiver drops null.
        if (txt == null) {
            return null;
        }
        packet.content = txt.toString();
        return packet;
    }

    private static int u16(byte[] data, int offset, int length) {
        // Both bytes must lie within the received length, not just the buffer, because the reused
        // buffer holds stale bytes past it.
        if (offset + 1 >= length) {
            throw new DNSException("offset out of range");
        }
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static String readName(byte[] data, int[] pos, int length) {
        StringBuilder sb = new StringBuilder();
        int p = pos[0];
        boolean jumped = false;
        int guard = 0;
        while (true) {
            // guard caps labels plus pointer hops at 128, so a pointer loop ends in a DNSException
            // instead of spinning forever.
            if (p >= length || ++guard > 128) {
                throw new DNSException("bad name");
            }
            int len = data[p] & 0xff;
            if (len == 0) {
                p++;
                break;
            }
            // The top two bits set mark a compression pointer whose 14-bit offset follows: 0xC0
            // 0x0C points to offset 12, the first question name.
            if ((len & 0xc0) == 0xc0) {
                int target = ((len & 0x3f) << 8) | (data[p + 1] & 0xff);
                if (!jumped) {
                    // After the first pointer the caller's cursor resumes just past those 2 bytes;
                    // further hops do not move it.
                    pos[0] = p + 2;
                }
                jumped = true;
                p = target;
                continue;
            }
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(string(data, p + 1, len));
            p += len + 1;
        }
        // Only an uncompressed name moves the cursor past its own terminating zero.
        if (!jumped) {
            pos[0] = p;
        }
        return sb.toString();
    }

    private static String string(byte[] data, int offset, int len) {
        try {
            return new String(data, offset, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new DNSException(e);
        }
    }
}
