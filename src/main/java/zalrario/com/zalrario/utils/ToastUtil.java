package zalrario.com.zalrario.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for AMap search results that did not succeed.
 */
public class ToastUtil {

    /**
     * Shows the text for an AMap search error code (rCode of onPoiSearched and the like).
     */
    public static void showerror(Context context, int rCode) {
        Toast.makeText(context, getErrorText(rCode), Toast.LENGTH_SHORT).show();
    }

    private static String getErrorText(int rCode) {
        switch (rCode) {
            case 1001:
                return "用户签名未通过";
            case 1002:
                return "用户key不正确或过期";
            case 1003:
                return "请求服务不存在";
            case 1004:
                return "访问已超出日访问量";
            case 1005:
                return "用户访问过于频繁";
            case 1006:
                return "用户IP无效";
            case 1007:
                return "用户域名无效";
            case 1008:
                return "安全码未通过验证";
            case 1009:
                return "请求key与绑定平台不符";
            case 1010:
                return "IP访问超限";
            case 1011:
                return "服务不支持https请求";
            case 1012:
                return "权限不足，服务请求被拒绝";
            case 1013:
                return "开发者删除了key，key被删除后无法正常使用";
            case 1100:
                return "引擎服务响应错误";
            case 1101:
                return "引擎返回数据异常";
            case 1102:
                return "服务端请求链接超时";
            case 1103:
                return "读取服务结果返回超时";
            case 1200:
                return "请求参数非法";
            case 1201:
                return "请求条件中，缺少必填参数";
            case 1202:
                return "请求协议非法";
            case 1203:
                return "其他未知错误";
            case 1800:
                return "协议解析错误";
            case 1801:
                return "socket 连接超时";
            case 1802:
                return "url异常";
            case 1803:
                return "未知主机";
            case 1804:
                return "请检查网络是否畅通";
            case 1806:
                return "http或socket连接失败";
            case 1900:
                return "未知错误";
            case 1901:
                return "参数无效";
            case 1902:
                return "IO 操作异常";
            case 1903:
                return "空指针异常";
            default:
                return "查询失败：" + rCode;
        }
    }
}
