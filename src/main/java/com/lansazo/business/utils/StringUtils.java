/*
 * Stateless text helpers for asset and JSON reading and writing, URL and phone-number trimming,
 * timestamp reformatting, and escape decoding. Each method works on its arguments alone. The only
 * shared piece is isHex, which the percent-decoding branch of decodeUnicode uses.
 */
package com.lansazo.business.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansazo.business.bean.DictionaryBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StringUtils {
    /**
     * Lines are joined with no separator, so line breaks are dropped. On an IOException, whatever
     * text was read before the failure is returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static List<String> strToList(String str, String mark) {
        // mark is a regular expression, so "." or "|" must be escaped. split drops trailing empty
        // pieces, and the returned list is fixed-size and backed by the array.
        String[] arr = str.split(mark);
        return Arrays.asList(arr);
    }

    public static String getUrlPath(String urlStr) {
        int cnt = 0;
        int idx = -1;
        for (int i = 0; i < urlStr.length(); i++) {
            if (urlStr.charAt(i) == '/') {
                cnt++;
                if (cnt == 3) {
                    idx = i;
                    break;
                }
            }
        }
        String result = "";
        if (idx != -1) {
            result = urlStr.substring(idx + 1);
        }
        return result;
    }

    public static String getMobile(String mobile) {
        // Keeps the first 3 and last 4 digits of each 11-digit match and masks the middle 4, so
        // "12345678901" becomes "123****8901". Text with no 11 consecutive digits is returned
        // unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static String convertTime(String timestamp, String pattern) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        // The input needs seconds and a zone offset such as +08:00 or Z. Any other shape throws
        // ParseException, which is rethrown unchecked. The output is formatted in the device's
        // default time zone.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

        SimpleDateFormat outputFormat = new SimpleDateFormat(pattern);
        try {
            Date date = inputFormat.parse(timestamp);
            return outputFormat.format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

    }

    public static String getCurrentTime(String pattern) {
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(curDate);
    }

    /**
     * Walks the characters once. A backslash, or a doubled backslash, followed by u or U and four
     * hex digits becomes that char. Runs of consecutive %XX pairs are collected into bytes and
     * decoded together as UTF-8, so a multi-byte sequence yields one character instead of several.
     * All other characters are copied through.
     */
    public static String decodeUnicode(String str) {
        StringBuilder decode = new StringBuilder();

        char[] mark = {'\\', 'u', 'U'};
        char ch;
        int i = 0;
        char[] originChars = str.toCharArray();
        while (i < originChars.length) {
            //是 \
            if (originChars[i] == mark[0]) {
                if ((i + 1) < originChars.length) {
                    if (originChars[i + 1] == mark[0]) {//连续的 \\
                        i++;
                    }
                    // When three or fewer characters follow the current index, the backslash is
                    // copied as-is. If the four chars after the marker are not hex, parseInt
                    // throws NumberFormatException.
                    if ((i + 4) < originChars.length) {
                        i++;
                        //  \\u u 或 \\U U
                        if (originChars[i] == mark[1] || originChars[i] == mark[2]) {
                            StringBuilder unic = new StringBuilder();
                            for (int j = 0; j < 4; j++) {
                                unic.append(originChars[++i]);
                            }
                            ch = (char) Integer.parseInt(unic.toString(), 16);
                            decode.append(ch);
                        } else {
                            // This is not an escape, so the character before the current one and
                            // the current one are both kept.
                            decode.append(originChars[i - 1]).append(originChars[i]);
                        }
                    } else {
                        decode.append(originChars[i]);
                    }
                } else {
                    decode.append(originChars[i]);
                }
            } else if (originChars[i] == '%') {
                // A run starts only when two hex digits follow the '%'; a lone or malformed '%' is
                // copied unchanged.
                if (i + 3 <= originChars.length && isHex(originChars, i + 1)) {
                    List<String> hex = new ArrayList<>();
                    StringBuilder unic = new StringBuilder();
                    for (int j = 0; j < 2; j++) {
                        unic.append(originChars[++i]);
                    }
                    hex.add(unic.toString().toUpperCase());
                    while (true) {
                        i++;
                        // The loop ends at the first position that does not begin a complete %XX.
                        if (i + 2 >= originChars.length || originChars[i] != '%' || !isHex(originChars, i + 1)) {
                            break;
                        }
                        unic = new StringBuilder();
                        for (int j = 0; j < 2; j++) {
                            unic.append(originChars[++i]);
                        }
                        hex.add(unic.toString().toUpperCase());
                    }
                    // Steps back one because the loop end adds 1 again, so the character that
                    // ended the run is not skipped.
                    i--;
                    byte[] bytes = new byte[hex.size()];
                    for (int j = 0; j < hex.size(); j++) {
                        bytes[j] = (byte) Integer.parseInt(hex.get(j), 16);
                    }
                    try {
                        // Bytes that are not valid UTF-8 become replacement characters here rather
                        // than throwing.
                        decode.append(new String(bytes, StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        e.printStackTrace();
                        decode.append(new String(bytes));
                    }
                } else {
                    decode.append(originChars[i]);
                }
            } else {
                decode.append(originChars[i]);
            }
            i++;
        }
        return decode.toString();
    }

    private static boolean isHex(char[] chars, int start) {
        return Character.digit(chars[start], 16) >= 0 && Character.digit(chars[start + 1], 16) >= 0;
    }

    public static <T> String convertListToJson(List<T> list) {
        if (list == null) {
            return "null";
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<T>>() {
        }.getType();
        return gson.toJson(list, type);
    }

    public static List<DictionaryBean.ResultBean.ItemsBean> jsonToList(String json, Class<DictionaryBean.ResultBean.ItemsBean> clazz) {
        Type type = new TypeToken<List<DictionaryBean.ResultBean.ItemsBean>>() {
        }.getType();
        // Parses a JSON array into ItemsBean objects; empty input gives null, and malformed JSON
        // throws Gson's JsonSyntaxException.
        return new Gson().fromJson(json, type);
    }
}
