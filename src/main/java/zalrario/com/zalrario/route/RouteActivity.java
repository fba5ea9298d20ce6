package zalrario.com.zalrario.route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * The way from the user ("me") to a shop ("store"), both LatLonPoint extras. It shows the two
 * positions and the straight-line distance between them; there is no map.
 */
public class RouteActivity extends BaseActivity {

    @Override
    protected void justInCase() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_route;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyTitleBar title = (MyTitleBar) findViewById(R.id.route_title);
        TextView info = (TextView) findViewById(R.id.route_info);
        title.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
            }
        });
        LatLonPoint me = null;
        LatLonPoint store = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            me = extras.getParcelable("me");
            store = extras.getParcelable("store");
        }
        if (me == null || store == null) {
            info.setText("没有位置信息");
            return;
        }
        double distance = Utils.GetDistance(me.getLongitude(), me.getLatitude(), store.getLongitude(), store.getLatitude());
        info.setText("我的位置：" + me.getLatitude() + ", " + me.getLongitude()
                + "\n店铺位置：" + store.getLatitude() + ", " + store.getLongitude()
                + "\n直线距离：" + Utils.decimalFormat(distance) + "米");
    }
}
