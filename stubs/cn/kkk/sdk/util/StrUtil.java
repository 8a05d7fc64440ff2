// Stand-in for the string helper of the SDK's former utility library: only the call the code makes.
package cn.kkk.sdk.util;

public class StrUtil {

    /**
     * The characters at even positions (0, 2, 4, ...).
     */
    public static String getEvenStr(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            sb.append(s.charAt(i));
        }
        return sb.toString();
    }
}
