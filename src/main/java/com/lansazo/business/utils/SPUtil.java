/*
 * A static key-value store over one private SharedPreferences file. It holds strings and
 * primitives, a login token, a code and per-user message sequence numbers. init must run with the
 * Application before any other method, because every read and write opens the file through that
 * stored Application. Writes go through the nested SharedPreferencesCompat, which calls
 * Editor.apply when reflection finds it and otherwise falls back to commit. get chooses the typed
 * getter from the type of its default value, so callers cast the returned Object back.
 */
package com.lansazo.business.utils;

import static android.content.Context.MODE_PRIVATE;

import android.app.Application;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtil {
    public static final String FILE_NAME = "share_data";
    /**
     * Set only by init; every other method dereferences it.
     */
    static Application mApplication;
    public static final String KEY = "downLoad_id";

    public static void init(Application application) {
        mApplication = application;
    }

    // 存储
    public static void put(String key, Object object) {
        // A null value leaves any stored entry unchanged, so use remove to delete a key.
        if (object == null) {
            return;
        }
        SharedPreferences sp = mApplication.getApplicationContext().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is saved as its toString(); for example, a Double 1.5 is stored as
            // "1.5" and can only be read back with a String default.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    // 获取值
    public static Object get(String key, Object defaultObject) {
        // The default's runtime type picks the getter, so it must match how the key was stored. A
        // null or differently typed default returns null without reading anything. A stored value
        // of another type makes the typed SharedPreferences getter throw ClassCastException.
        SharedPreferences sp = mApplication.getApplicationContext().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 从 SharedPreferences 中读取登录的凭证
     *
     * @return token，没有时返回空字符串
     */
    public static String checkToken() {
        SharedPreferences sharedPreferences =mApplication.getApplicationContext()
                .getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        // Reads the "token" key directly and falls back to an empty string when the key is absent.
        String token = sharedPreferences.getString("token", "");
        if (token.isEmpty() || token == null) {
            return "";
        }
        return token;
    }

    public static void putGmCode(String code) {
        put("gmcode", code);
    }

    public static String getGmCode() {
        // putGmCode stores the code as a String, so the String default matches and toString turns
        // the Object back into it.
        return get("gmcode", "").toString();
    }

    // 删除某个Key值
    public static void remove(String key) {
        SharedPreferences sp = mApplication.getApplicationContext().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    // 清除所有key/value数据
    public static void clear() {
        SharedPreferences sp = mApplication.getApplicationContext().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    // 查询一个key值是否存在
    public static boolean contains(String key) {
        SharedPreferences sp = mApplication.getApplicationContext().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        return sp.contains(key);
    }

    // 获取所有key/value值
    public static Map<String, ?> getAll() {
        SharedPreferences sp = mApplication.getApplicationContext().getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        return sp.getAll();
    }

    // 根据用户id 存储最新的msgseq
    public static void putLastMsgSeq(long userId, Long seq) {
        // The key is the user id followed by "msg", so user 42 maps to "42msg". The sequence is
        // saved as its String form.
        put(userId + "msg", String.valueOf(seq));
    }

    public static long getLastMsgSeqByUserId(long userId) {
        // Returns -1 when nothing is stored for this user. Otherwise it parses the String written
        // by putLastMsgSeq, and a non-numeric stored value throws NumberFormatException.
        return Long.parseLong(get(userId + "msg", "-1").toString());
    }

    public static long getUserId() {
        // Expects "userId" to be stored as a String; -1 means no user id has been saved.
        return Long.parseLong(get("userId", "-1").toString());
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {

        /**
         * Resolved once, when the nested class is first used; it is null if Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Reflection errors are swallowed so the write still happens through commit below.
            // apply returns before the data reaches disk, while commit writes synchronously.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
