package mimo_1011.text.codec;

/**
 * STAND-IN for a string-hiding codec: it decodes nothing and gives an empty string.
 */
public class StringDecoder {

    public static String decode(byte[] data, String key) {
        return "";
    }
}
