/*
 * Collects the first part of a shared dish (name, tags, difficulty rating, preparation time and
 * cooking time) and passes it to Upload2Activity in a Bundle. Clicking the tag row opens
 * UploadTagActivity, and tags arrive back through onActivityResult under request code 123.
 * Clicking either time row opens a two-level hour/minute picker whose choice is shown as text and
 * stored in minutes. The title bar's right button starts the next screen only when every value is
 * set; otherwise it shows a toast.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.utils.TimeArrays;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 分享做菜写入信息
 */

public class UpLoadActivity extends BaseActivity {


    @Bind(R.id.upload_cook_title)
    MyTitleBar uploadCookTitle;
    @Bind(R.id.upload_cook_name)
    EditText uploadCookName;
    @Bind(R.id.upload_cook_tag_layout)
    RelativeLayout uploadCookTagLayout;
    @Bind(R.id.upload_cook_hard_rating)
    RatingBar uploadCookHardRating;
    @Bind(R.id.upload_cook_hard_layout)
    RelativeLayout uploadCookHardLayout;
    @Bind(R.id.upload_cook_ready_time)
    TextView uploadCookReadyTime;
    @Bind(R.id.upload_cook_ready_layout)
    RelativeLayout uploadCookReadyLayout;
    @Bind(R.id.upload_cook_doing_time)
    TextView uploadCookDoingTime;
    @Bind(R.id.upload_cook_doing_layout)
    RelativeLayout uploadCookDoingLayout;
    private OptionsPickerView pvOptions;
    /**
     * Hour labels for the picker's first column. Each must parse as an integer, because the chosen
     * entry is passed to Integer.valueOf.
     */
    private ArrayList<String> hour = new ArrayList<>();
    /**
     * Second picker column, with one entry per hour; every entry is the same minute list object
     * built in initView.
     */
    private ArrayList<ArrayList<String>> timeList = new ArrayList<>();
    private ArrayList<String> tag = new ArrayList<>();
    /**
     * Chosen times in minutes. A value of 0 means not chosen, and rightClick treats it as missing.
     */
    private int preTime, doingTime;
    /**
     * Used only by getDateToString; its pattern renders hour of day and minute.
     */
    SimpleDateFormat sf = new SimpleDateFormat("HH小时mm分钟");

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_load;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding comes first because initTile and the click handlers read the bound views.
        ButterKnife.bind(this);
        initTile();
        String[] arrys = TimeArrays.getInstance().getArrys();
        ArrayList<String> times = new ArrayList<>(Arrays.asList(arrys));

        String[] arry = TimeArrays.getInstance().getHourArrays();
        hour = new ArrayList<>(Arrays.asList(arry));
        // timeList gets one entry per hour, so every first-column choice has a minute list to
        // show.
        for (int i = 0; i < hour.size(); i++) {
            timeList.add(times);
        }

    }

    private void initTile() {
        uploadCookTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                String name = uploadCookName.getText().toString();
                // All five checks must pass: a non-empty name, at least one tag, a nonzero rating,
                // and both times nonzero. A time picked as 0 hours 0 minutes is stored as 0 and is
                // rejected like an unset one.
                if (!TextUtils.isEmpty(name) && tag.size() > 0 && uploadCookHardRating.getRating() != 0 && preTime != 0 && doingTime != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    bundle.putStringArrayList("tag", tag);
                    bundle.putFloat("rating", uploadCookHardRating.getRating());
                    bundle.putInt("ready", preTime);
                    bundle.putInt("doing", doingTime);
                    Upload2Activity.willGo(mContext, Upload2Activity.class, bundle);
                } else {
                    showShortToast("请填写完整信息");
                }
            }
        });
    }

    //    标签选择数据回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 is handled, and only on RESULT_OK, so a cancelled tag choice keeps
        // the previous list.
        switch (requestCode) {
            case 123:
                if (resultCode == RESULT_OK) {
                    tag = data.getStringArrayListExtra("tag");
                }
                break;
        }
    }

    @OnClick({R.id.upload_cook_tag_layout, R.id.upload_cook_ready_layout, R.id.upload_cook_doing_layout, R.id.upload_cook_hard_layout})
    public void onClick(View view) {
        // The difficulty row is bound to this method but has no case here, so its clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.upload_cook_tag_layout:
                UploadTagActivity.willGo((BaseActivity) mContext);
                break;
            case R.id.upload_cook_ready_layout:
                // Cleared before the picker opens. Until a choice is confirmed, the form counts
                // the preparation time as unset, even if the row still shows an earlier pick.
                preTime = 0;
                pvOptions = new OptionsPickerView(mContext);
                pvOptions.setPicker(hour, timeList, false);
                pvOptions.setTitle("选择时间");
                pvOptions.setLabels("小时", "分钟");
                // Both columns start at their first entry each time the picker is built.
                pvOptions.setSelectOptions(0, 0);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        String tx = hour.get(options1) + "小时" + timeList.get(options1).get(option2) + "分钟";
                        uploadCookReadyTime.setText(tx);
                        // Converts the pick to minutes: hour "1" with minute "30" gives 1 * 60 +
                        // 30 = 90. options3 is ignored because the picker has two levels.
                        preTime = Integer.valueOf(hour.get(options1)) * 60 + Integer.valueOf(timeList.get(options1).get(option2));
                        KLog.e("准备时间：" + preTime);
                    }
                });
                pvOptions.show();
                break;
            case R.id.upload_cook_doing_layout:
                // Same reset and picker as for the preparation time, but the result goes to
                // doingTime and the cooking-time text.
                doingTime = 0;
                pvOptions = new OptionsPickerView(mContext);
                pvOptions.setPicker(hour, timeList, false);
                pvOptions.setTitle("选择时间");
                pvOptions.setLabels("小时", "分钟");
                pvOptions.setSelectOptions(0, 0);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        String tx = hour.get(options1) + "小时" + timeList.get(options1).get(option2) + "分钟";
                        uploadCookDoingTime.setText(tx);
                        doingTime = Integer.valueOf(hour.get(options1)) * 60 + Integer.valueOf(timeList.get(options1).get(option2));
                        KLog.e("烹饪时间：" + doingTime);
                    }
                });
                pvOptions.show();
                break;
        }
    }

    /**
     * Formats an epoch millisecond value as hour of day and minute in the device time zone, so it
     * reads a point in time rather than a span.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }
}
