package zalrario.com.zalrario.api;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import zalrario.com.zalrario.utils.SpUtils;

/**
 * Holds the single Retrofit instance and its ApiService. Every request goes through
 * Api.getInstance().getApiService(). The server address is read from the system property
 * "zalrario.server" and defaults to a server on this machine.
 */
public class Api {
    private static final String SERVER_PROPERTY = "zalrario.server";
    private static final String DEFAULT_SERVER = "http://localhost:8765/";

    /**
     * The login token kept in memory. It is filled from SpUtils on first use and set to "" on
     * logout (ApiUtils, MeFragment), after which the next getSign reads SpUtils again.
     */
    public static String _token = "";

    private static Api instance;

    private ApiService apiService;

    private Api() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * The sign sent as the first argument of the logged-in requests: the stored login token,
     * or "" when nobody is logged in.
     */
    public static String getSign(Context context) {
        if (TextUtils.isEmpty(_token)) {
            _token = SpUtils.getTokenToSp(context);
        }
        return _token;
    }

    /**
     * The stored user name, "" when nobody is logged in.
     */
    public static String getUserName(Context context) {
        return SpUtils.getUsernameToSp(context);
    }
}
