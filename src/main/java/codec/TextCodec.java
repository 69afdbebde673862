package codec;

/**
 * Text encoding of the backup file. Letters move 13 places in the alphabet and digits 5 places,
 * everything else stays, so the same call encodes and decodes: convert(convert(s)) equals s.
 */
public final class TextCodec {

    public static String convert(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + (c - 'a' + 13) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + 13) % 26);
            } else if (c >= '0' && c <= '9') {
                c = (char) ('0' + (c - '0' + 5) % 10);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
