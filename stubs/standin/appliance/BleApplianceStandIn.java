// Stand-in for an appliance's BLE module as the appliance SDK's (com.branoro.iot.sdk) BLE set-up
// tasks talk to it: frames written to its write characteristic (0xAA 0x55, body length, sequence,
// command, AES-128-ECB payload, checksum; the phone splits them into packets) go in through
// onWrite, and the frames it notifies back come out of it. Payloads are encrypted with the
// built-in key until the ECDH key exchange (command 0x01) is done, then with the first 16 bytes of
// the shared secret over secp256r1. It answers: 0x01 key request with its public key and the
// phone's public key with a check of the phone's proof; 0x03 with 0 when the token is the one it
// was given, else 1; 0x63 with its serial and protocol version; 0x68 (router SSID, password and
// random code) with 0; 0x69 (the second generation's router details) with 0 and, unless it is only
// a pre-connect, a 0x0D report of having joined. The Robolectric BLE shadows hand it the writes in tests.
// Firmware update: frames of command 0x02 written to its OTA characteristic go in through
// onOtaWrite and its answers (plain bytes, notified on its data characteristic) come out of it: it
// takes the start (0x01), boot (0x05) and flash erase (0x02) commands, the file info (0x03 0x00),
// the numbered file packets (0x03 0x01) it stores in order, and the checksum (0x03 0x02), which it
// answers with 0 only when it is the CRC-32 of what it stored; the end (0x04) keeps the image.
package standin.appliance;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.KeyAgreement;

public class BleApplianceStandIn {

    private static final byte[] BUILT_IN_KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);

    private final String serial;
    private final String token;
    private final KeyPair keyPair;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private byte[] sessionKey;
    private int sequence;
    /** Commands received, in order. */
    public final List<Byte> commands = new CopyOnWriteArrayList<>();
    public volatile String routerSsid;
    public volatile String routerPassword;
    /** The firmware image kept at the end of an update, null before. */
    public volatile byte[] firmware;
    /** OTA frames received. */
    public volatile int otaFrames;
    private final ByteArrayOutputStream otaPending = new ByteArrayOutputStream();
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();

    /** @param token the token the cloud gave this device, in hex */
    public BleApplianceStandIn(String serial, String token) throws Exception {
        this.serial = serial;
        this.token = token;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = generator.generateKeyPair();
    }

    /** Takes one packet the phone wrote and returns the frames the device notifies in answer. */
    public synchronized List<byte[]> onWrite(byte[] packet) throws Exception {
        pending.write(packet);
        byte[] data = pending.toByteArray();
        List<byte[]> out = new ArrayList<>();
        if (data.length < 3 || data.length < (data[2] & 0xFF) + 2) {
            return out;
        }
        pending.reset();
        byte command = data[4];
        byte[] payload = Arrays.copyOfRange(data, 5, (data[2] & 0xFF) + 1);
        byte[] body = EncodeAndDecodeUtils.getInstance().decodeAES(payload, key());
        commands.add(command);
        if (body == null) {
            return out;
        }
        if (command == 0x01 && body[0] == 1) {
            sessionKey = null;
            byte[] reply = new byte[66];
            reply[0] = 1;
            reply[1] = 2;
            System.arraycopy(rawPublicKey(keyPair.getPublic()), 0, reply, 2, 64);
            out.add(frame(command, reply));
        } else if (command == 0x01 && body[0] == 2) {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(publicKey(Arrays.copyOfRange(body, 2, 66)), true);
            byte[] shared = Arrays.copyOf(agreement.generateSecret(), 16);
            byte[] proof = EncodeAndDecodeUtils.getInstance().decodeAES(Arrays.copyOfRange(body, 66, body.length), shared);
            boolean ok = proof != null && "midea_blekeyc".equals(new String(proof, StandardCharsets.US_ASCII));
            // the answer still goes under the built-in key; the shared key is used after it
            out.add(frame(command, new byte[]{2, 2, (byte) (ok ? 0 : 1)}));
            sessionKey = ok ? shared : null;
        } else if (command == 0x03) {
            StringBuilder hex = new StringBuilder();
            for (byte b : body) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            out.add(frame(command, new byte[]{(byte) (hex.toString().equalsIgnoreCase(token) ? 0 : 1)}));
        } else if (command == 0x63) {
            byte[] reply = new byte[42];
            byte[] sn = serial.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(sn, 0, reply, 1, Math.min(32, sn.length));
            reply[39] = 2;
            reply[40] = 0x03;
            reply[41] = 0x01;
            out.add(frame(command, reply));
        } else if (command == 0x69) {
            // second generation: a connect-mode byte (0 pre-connect) before the BSSID, the security type after it
            int ssidLength = body[8] & 0xFF;
            int passwordLength = body[9] & 0xFF;
            routerSsid = new String(body, 10, ssidLength, StandardCharsets.UTF_8);
            routerPassword = new String(body, 10 + ssidLength, passwordLength, StandardCharsets.UTF_8);
            out.add(frame(command, new byte[]{0}));
            if (body[0] != 0) {
                // it joins the router and reports it is logged in to the cloud (state 4, no error)
                out.add(frame((byte) 0x0D, new byte[]{1, 4, 0}));
            }
        } else if (command == 0x68) {
            int ssidLength = body[7] & 0xFF;
            int passwordLength = body[8] & 0xFF;
            routerSsid = new String(body, 9, ssidLength, StandardCharsets.UTF_8);
            routerPassword = new String(body, 9 + ssidLength, passwordLength, StandardCharsets.UTF_8);
            out.add(frame(command, new byte[]{0}));
        }
        return out;
    }

    /** Takes one packet the phone wrote to the OTA characteristic and returns the answers. */
    public synchronized List<byte[]> onOtaWrite(byte[] packet) throws Exception {
        otaPending.write(packet);
        byte[] data = otaPending.toByteArray();
        List<byte[]> out = new ArrayList<>();
        if (data.length < 3 || data.length < (data[2] & 0xFF) + 2) {
            return out;
        }
        otaPending.reset();
        otaFrames++;
        byte[] body = EncodeAndDecodeUtils.getInstance().decodeAES(Arrays.copyOfRange(data, 5, (data[2] & 0xFF) + 1), key());
        if (body == null || data[4] != 0x02) {
            return out;
        }
        if (body[0] == 0x01) {
            out.add(new byte[]{0x01});
        } else if (body[0] == 0x05) {
            out.add(new byte[]{0x05, 0, 0, 0, 0});
        } else if (body[0] == 0x02 && body.length >= 5) {
            out.add(new byte[]{0x02, body[1], body[2], body[3], body[4], 0});
        } else if (body[0] == 0x03 && body[1] == 0x00) {
            image.reset();
            out.add(new byte[]{0x03, 0x00, 0});
        } else if (body[0] == 0x03 && body[1] == 0x01) {
            image.write(body, 7, body[6] & 0xFF);
            out.add(new byte[]{0x03, 0x01, body[2], body[3], body[4], body[5], 0, 0, 0, 0, 0});
        } else if (body[0] == 0x03 && body[1] == 0x02) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(image.toByteArray());
            // little endian, as the phone writes numbers
            int sent = ((body[5] & 0xFF) << 24) | ((body[4] & 0xFF) << 16) | ((body[3] & 0xFF) << 8) | (body[2] & 0xFF);
            boolean ok = sent == (int) crc.getValue();
            out.add(new byte[]{0x03, 0x02, (byte) (ok ? 0 : 1)});
        } else if (body[0] == 0x04) {
            firmware = image.toByteArray();
            out.add(new byte[]{0x04, 0});
        }
        return out;
    }

    private byte[] key() {
        return sessionKey != null ? sessionKey : BUILT_IN_KEY;
    }

    private byte[] frame(byte command, byte[] body) {
        byte[] payload = EncodeAndDecodeUtils.getInstance().encodeAES(body, key());
        int bodyLength = payload.length + 4;
        byte[] frame = new byte[bodyLength + 2];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[2] = (byte) bodyLength;
        frame[3] = (byte) ++sequence;
        frame[4] = command;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        byte sum = 0;
        for (int i = 2; i <= bodyLength; i++) {
            sum += frame[i];
        }
        frame[bodyLength + 1] = (byte) ((~sum & 0xFF) + 1);
        return frame;
    }

    /** X and Y of an uncompressed secp256r1 point: the last 64 bytes of the X.509 encoding. */
    private static byte[] rawPublicKey(PublicKey key) {
        byte[] encoded = key.getEncoded();
        return Arrays.copyOfRange(encoded, encoded.length - 64, encoded.length);
    }

    private PublicKey publicKey(byte[] raw) throws Exception {
        byte[] encoded = keyPair.getPublic().getEncoded().clone();
        System.arraycopy(raw, 0, encoded, encoded.length - 64, 64);
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
