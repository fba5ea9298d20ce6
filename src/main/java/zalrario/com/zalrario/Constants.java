package zalrario.com.zalrario;

/**
 * App-wide constants. APP_ID is the WeChat app id that PayUtils hands to the WeChat SDK
 * (createWXAPI, registerApp and PayReq.appId). The real key is not part of this tree.
 */
public class Constants {
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
