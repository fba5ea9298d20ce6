/*
 * Shows tracking details for one order. The order key arrives as the "sn" extra, and one request
 * fetches that order's shipments. The reply fills two summary lines and a list with one row per
 * shipment, and each row holds that shipment's timeline. initView wires the title bar, checks the
 * extra, sends the request on the io scheduler and handles the reply on the main thread. The
 * shipment list in info is shared by the summary text and the row adapter.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.LigiGsonFormat;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.NoScrollListView;

public class LogisticalActivity extends BaseActivity {


    @Bind(R.id.logi_title)
    MyTitleBar logiTitle;
    @Bind(R.id.login_company)
    TextView loginCompany;
    @Bind(R.id.logi_number)
    TextView logiNumber;
    @Bind(R.id.logi_lv)
    NoScrollListView logiLv;
    /**
     * Order key taken from the "sn" extra; it is set only when the extra is present and non-empty.
     */
    private String sn;
    /**
     * Shipments from the latest successful reply; the row adapter reads this same list, so the
     * list is cleared and refilled rather than replaced.
     */
    private List<LigiGsonFormat.InfoBean> info=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistical;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because the title bar listener below uses logiTitle.
        ButterKnife.bind(this);

        logiTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        // Without a non-empty "sn" extra the screen closes before any request is made.
        if(getIntent().getExtras()==null||TextUtils.isEmpty(getIntent().getExtras().getString("sn"))){
            finishActivity();
        }else{
            sn=getIntent().getExtras().getString("sn");

            Subscription s=  Api.getInstance().getApiService().memberOrderWuLiu(Api.getSign(mContext), Api.getUserName(mContext),sn)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LigiGsonFormat>() {
                        @Override
                        public void call(LigiGsonFormat ligiGsonFormat) {
                            // A reply whose flag is not accepted is passed to ApiUtils to report,
                            // and the views keep their current content.
                            if(!ApiUtils.isFlag(ligiGsonFormat.getFlag())){
                                ApiUtils.initErrorFlag(mContext,ligiGsonFormat.getFlag(),ligiGsonFormat.getMessage());
                            }else{
                                String company="";
                                String number="";
                                info.clear();
                                info.addAll(ligiGsonFormat.getInfo());
                                // Companies and track numbers are joined in shipment order with
                                // three spaces after each, so entries A and B give "A   B   "; an
                                // empty reply leaves both labels showing only their fixed
                                // prefixes.
                                for(LigiGsonFormat.InfoBean in:info){
                                    company+=in.getCompany()+"   ";
                                    number+=in.getTrackNo()+"   ";
                                }
                                loginCompany.setText("物流公司："+company);
                                logiNumber.setText("物流单号："+number);

                                // A new adapter is built on every successful reply; each row shows
                                // its track number and hands that shipment's timeline to the row's
                                // CustomLinearLayout.
                                CommonAdapter<LigiGsonFormat.InfoBean> adapter=new CommonAdapter<LigiGsonFormat.InfoBean>(mContext,R.layout.item_ligi_1,info) {
                                    @Override
                                    public void convert(ViewHolder helper, LigiGsonFormat.InfoBean item) {
                                        helper.setText(R.id.logi_tag,"物流追踪："+item.getTrackNo() );
                                        CustomLinearLayout layout=helper.getView(R.id.logi_layout);
                                        // Held final so that the inner adapter's getView can read
                                        // entries by position.
                                        final List<LigiGsonFormat.InfoBean.InfoListBean> infoList=item.getInfoList();

                                        CustomAdapter customAdapter=new CustomAdapter(infoList) {
                                            @Override
                                            public View getView(CustomLinearLayout parent, int position) {
                                                // Each timeline entry gets a freshly inflated
                                                // item_logi view that shows its time and content.
                                                View view= LayoutInflater.from(mContext).inflate(R.layout.item_logi,null);
                                                TextView logiTime= (TextView) view.findViewById(R.id.item_logi_time);
                                                TextView logiWay= (TextView) view.findViewById(R.id.item_logi_way);
                                                logiTime.setText(infoList.get(position).getTime());
                                                logiWay.setText(infoList.get(position).getContent());
                                                return view;
                                            }
                                        };

                                        layout.setAdapter(customAdapter);

                                    }

                                };
                                logiLv.setAdapter(adapter);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network or parsing failure the error is logged and shown as a
                            // toast, and the views keep their previous content.
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(s);

        }
    }

}
