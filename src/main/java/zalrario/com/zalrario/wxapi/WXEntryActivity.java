package zalrario.com.zalrario.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zalrario.com.zalrario.Constants;

/**
 * The activity WeChat calls back after a sign-in or a share. It keeps the answer in resp (read by
 * RegisterActivity when it comes back to the front) and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The last answer from WeChat; getType() 1 is a sign-in, 2 a share.
     */
    public static BaseResp resp;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "微信操作失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
