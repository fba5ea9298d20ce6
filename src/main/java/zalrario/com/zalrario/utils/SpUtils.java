/*
 * Reads and writes app settings in two private SharedPreferences files. The "zalrario" file holds
 * the user name, password, token, id and any caller-chosen keys, and the "address" file holds one
 * city data string. Every write uses commit, which writes to disk on the calling thread before
 * returning, and its boolean result is ignored. Missing strings read back as "" and missing ints
 * as 0.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {
    public static final String PASSWORD = "password";

    public static final String USERNAME = "username";
    /**
     * Name of the main preferences file; ADDRESS names the second one.
     */
    public static final String SPNAME = "zalrario";
    public static final String TOKEN = "_token";
    public static final String _ID = "_ID";


    public static void putIntToSp(Context context, String key, int i) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, i);
        editor.commit();
    }

    /**
     * A missing key and a stored 0 both return 0, so callers cannot tell them apart.
     */
    public static int getIntToSp(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        int i = sp.getInt(key, 0);
        return i;
    }

    /**
     * Generic keys share the file with the named entries, so key "username" here overwrites the
     * value getUsernameToSp returns.
     */
    public static void putStringTosp(Context context, String key, String i) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, i);
        editor.commit();
    }

    public static String getStringToSp(Context context, String key) {
        String i;
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        i = sp.getString(key, "");
        return i;
    }



    /**
     * The key argument is stored as the value under USERNAME; the password, token and id setters
     * treat their key argument the same way.
     */
    public static void putUserNameToSp(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERNAME, key);
        editor.commit();
    }

    public static void putPassWordToSp(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PASSWORD, key);
        editor.commit();
    }

    public static String getUsernameToSp(Context context) {
        String str;
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        str = sp.getString(USERNAME, "");
        return str;
    }

    public static String getPassWordToSp(Context context) {
        String str;
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        str = sp.getString(PASSWORD, "");
        return str;
    }

    public static void putTokenToSp(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN, key);
        editor.commit();
    }

    public static String getTokenToSp(Context context) {
        String str;
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        str = sp.getString(TOKEN, "");
        return str;
    }

    public static void putIdToSp(Context context, int key) {
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(_ID, key);
        editor.commit();
    }

    /**
     * Returns 0 when no id has been saved.
     */
    public static int getIdToSp(Context context) {
        int str;
        SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        str = sp.getInt(_ID, 0);
        return str;
    }

    /**
     * True when a non-empty user name is stored; the token and password are not checked.
     */
    public static boolean isLand(Context context) {
        return !TextUtils.isEmpty(getUsernameToSp(context));
    }

    /**
     * Reads with a null default, and isEmpty treats null and "" alike, so a missing entry and an
     * empty string both give false.
     */
    public static boolean hasAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ADDRESS, Context.MODE_PRIVATE);
        String str = sp.getString(ADDRS, null);
        return !TextUtils.isEmpty(str);
    }

    /**
     * ADDRS is the only key used in the ADDRESS file.
     */
    public static final String ADDRS = "allcity";
    public static final String ADDRESS = "address";


    /**
     * Overwrites the whole stored string; nothing is merged or parsed.
     */
    public static void putAddrTosp(Context context, String respone) {
        SharedPreferences sp = context.getSharedPreferences(ADDRESS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(ADDRS, respone);
        editor.commit();
    }

    /**
     * Returns "" when nothing has been saved, which hasAddress reports as false.
     */
    public static String getAddrTosp(Context context) {
        String str;
        SharedPreferences sp = context.getSharedPreferences(ADDRESS, Context.MODE_PRIVATE);

        str = sp.getString(ADDRS, "");

        return str;
    }
}
