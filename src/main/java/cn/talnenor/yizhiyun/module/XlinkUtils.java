package cn.talnenor.yizhiyun.module;

/**
 * Turns pipe data between raw bytes and the hex strings that script code sends and receives.
 */
public class XlinkUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getHexBinString(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask keeps negative bytes in 0..15: (byte) 0xA5 >> 4 is -6, and -6 & 0x0F is 10,
            // giving 'A'.
            hex.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return hex.toString();
    }

    // Reads hex digits in either case, two to a byte.
    public static byte[] stringToByteArray(String hex) {
        // An odd-length string drops its last digit ("ABC" gives one byte); a non-hex pair throws
        // NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
