package zalrario.com.zalrario.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for AMap search results that did not succeed.
 */
public class ToastUtil {

    /**
     * Shows the AMap search error code (rCode of onPoiSearched and the like).
     */
    public static void showerror(Context context, int rCode) {
        Toast.makeText(context, "查询失败：" + rCode, Toast.LENGTH_SHORT).show();
    }
}
