/*
 * Hashes bytes or text with MD5 and writes the 16 digest bytes as lowercase hex; encrypt and
 * encode return the same hash as md5(String).
 */
package app.base.secure;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(byte[] digest){
        String md5Str = "";
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //计算后获得字节数组
            md.update(digest);
            byte[] bs = md.digest();
            //把数组每一字节（一个字节占八位）换成16进制连成MD5字符串（不补零）
            StringBuilder stringBuilder = new StringBuilder();
            for (int offset = 0; offset < bs.length; offset++) {
                int i = bs[offset];
                // Java bytes are signed, so adding 256 turns -1 into 255 before it is converted to
                // hex.
                if (i < 0)
                    i += 256;
                // Values below 16 give one character, so 0x05 adds "5", and the result is 16 to 32
                // characters long.
                stringBuilder.append(Integer.toHexString(i));
            }
            md5Str = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the method returns the empty string it started with.
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * The MD5 of text's UTF-8 bytes, written as md5(byte[]) writes it; null is hashed as "".
     */
    public static String md5(String text) {
        return md5((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the one-way hash, the same as md5, so there is nothing to decrypt.
     */
    public static String encrypt(String text) {
        return md5(text);
    }

    public static String encode(String text) {
        return md5(text);
    }
}
