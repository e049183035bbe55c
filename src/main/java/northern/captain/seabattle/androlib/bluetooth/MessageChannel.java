/*
 * Frames text messages over a Bluetooth socket's streams. Each message is its UTF-8 bytes preceded
 * by a two-byte little-endian length and, when hasFramingHeader holds for the current protocol
 * version, by the header bytes 187 and 190. attach must run, directly or through the constructor,
 * before reading or writing; otherwise both methods throw IOException.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MessageChannel {
    private InputStream inputStream;
    private OutputStream outputStream;
    private BluetoothSocket socket;
    /**
     * Reused by every readMessage call for messages up to 32768 bytes; larger messages get their
     * own array.
     */
    private byte[] buffer = new byte[32768];

    public MessageChannel() {
    }

    public MessageChannel(BluetoothSocket socket) throws IOException{
        attach(socket);
    }

    /**
     * The header is used for protocolVersion above 41, except 202 and 204; e.g. 42 uses it, while
     * 41 and 202 do not.
     */
    private static boolean hasFramingHeader() {
        return DeviceSearchActivity.protocolVersion > 41
            && DeviceSearchActivity.protocolVersion != 204
            && DeviceSearchActivity.protocolVersion != 202;
    }

    public void writeMessage(String message) throws IOException {
        if (this.outputStream == null) {
            throw new IOException("No output stream assigned");
        }

        byte[] bytes = message.getBytes("UTF-8");
        int length = bytes.length;

        if (hasFramingHeader())
        {
            outputStream.write(187);
            outputStream.write(190);
        }

        // Only the low 16 bits of the length are sent, low byte first: a 300-byte message goes out
        // as 44, then 1.
        outputStream.write(length & 0xFF);
        outputStream.write((length >> 8) & 0xFF);

        outputStream.write(bytes);
        outputStream.flush();
    }

    public String readMessage() throws IOException {

        int bytesRead = 0;
        int length;
        byte[] bytes;
        String message;

        if (this.inputStream == null) {
            throw new IOException("No input stream assigned");
        }

        if (hasFramingHeader()) {
            int headerByte;
            // Skips bytes until a 187 is directly followed by 190; if the second read is not 190,
            // the scan restarts with the next byte.
            while (((headerByte = this.inputStream.read()) != 187) || ((headerByte = this.inputStream.read()) != 190)) {
                // Stream ended while waiting for the header: null is returned.
                if (headerByte == -1) {
                    return null;
                }
            }
        }

        int lenPart1 = this.inputStream.read()&0xFF;
        int lenPart2 = this.inputStream.read()&0xFF;

        //If we do not expect a framing header in a new protocol,
        //but actually have it, read another 2 bytes which will form the length
        if (!hasFramingHeader() && lenPart1 == 187 && lenPart2 == 190) {
            lenPart1 = this.inputStream.read()&0xFF;
            lenPart2 = this.inputStream.read()&0xFF;
        }

        // Rebuilds the length low byte first: 44 and 1 give 44 | 256 = 300, and the largest
        // possible value is 65535.
        length = lenPart1 | ((lenPart2 << 8) & 0xFF00);

        bytes = length <= 32768 ? buffer : new byte[length];

        // read may return fewer bytes than requested, so the loop repeats until length bytes have
        // arrived, asking for at most 32768 bytes at a time. If the stream ends mid-message, null
        // is returned.
        while (bytesRead < length) {
            int read = this.inputStream.read(
                bytes, bytesRead,
                (length-bytesRead) < 32768
                ? (length-bytesRead)
                : 32768
            );
            if (read == -1) {
                message = null;
                return message;
            }
            bytesRead += read;
        }

        message = new String(bytes, 0, length, "UTF-8");
        return message;
    }

    /**
     * Replaces both streams with the new socket's; the previously attached socket is not closed
     * here.
     */
    public void attach(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        this.outputStream = this.socket.getOutputStream();
        this.inputStream = this.socket.getInputStream();
    }
}
