package zalrario.com.zalrario.account;

import org.junit.Test;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.api.ApiService;
import zalrario.com.zalrario.api.Api;

import static org.junit.Assert.assertEquals;

/** The backend rules the account jobs rest on: the SMS code check and the token check. */
public class AccountRulesTest extends AppCase {
    private final ApiService api = Api.getInstance().getApiService();

    @Test
    public void smsCodeBelongsToItsNumberAndIsUsedOnce() {
        assertEquals("1", api.getActiveCodeByMobile("YOUR_API_KEY", "12345", "register").toBlocking().first().getFlag());
        assertEquals("该手机号已注册",
                api.getActiveCodeByMobile("YOUR_API_KEY", "13800000001", "register").toBlocking().first().getMessage());
        api.getActiveCodeByMobile("YOUR_API_KEY", "13900000001", "register").toBlocking().first();
        api.getActiveCodeByMobile("YOUR_API_KEY", "13900000002", "register").toBlocking().first();
        String code = server.db.codes.get("13900000001");
        assertEquals("验证码错误", api.register("YOUR_API_KEY", "13900000002", "pw", code).toBlocking().first().getMessage());
        assertEquals("0", api.register("YOUR_API_KEY", "13900000001", "pw", code).toBlocking().first().getFlag());
        assertEquals("1", api.register("YOUR_API_KEY", "13900000001", "pw", code).toBlocking().first().getFlag());
    }

    @Test
    public void onlyTheLatestTokenOfItsOwnUserPasses() {
        String first = api.login("", "13800000001", "123456").toBlocking().first().getTk();
        assertEquals("0", api.userInfo(first, "13800000001").toBlocking().first().getFlag());
        assertEquals("9", api.userInfo(first, "13800000002").toBlocking().first().getFlag());
        String second = api.login("", "13800000001", "123456").toBlocking().first().getTk();
        assertEquals("9", api.userInfo(first, "13800000001").toBlocking().first().getFlag());
        assertEquals("0", api.userInfo(second, "13800000001").toBlocking().first().getFlag());
        assertEquals("9", api.userInfo("", "13800000001").toBlocking().first().getFlag());
    }
}
