/*
 * Fragment whose onCreateView returns null, so once attached it adds no view of its own to the
 * screen.
 */
package zalrario.com.zalrario.AliPay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description: 支付宝fragment
 */
public class ExternalFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
