/*
 * Shows the notices list: initView binds the views, makes the title bar's left button close the
 * screen and requests the bulletin on the io scheduler with results on the main thread. A passing
 * flag copies the response into the list field and sets a CommonAdapter that fills one item_notice
 * row per entry with its update date, title and content. A failing flag goes to
 * ApiUtils.initErrorFlag, and a thrown error shows a toast.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.HomeTextGsonFormat;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 通知公告
 */

public class NoticeActivity extends BaseActivity {

    @Bind(R.id.notice_title)
    MyTitleBar noticeTitle;
    @Bind(R.id.notice_lv)
    ListView noticeLv;
    /**
     * Backs the adapter and is replaced in full on each successful response.
     */
    private List<HomeTextGsonFormat.ListBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        noticeTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();

            }

            @Override
            public void rightClick(View v) {

            }
        });

        Api.getInstance().getApiService().bulletin("YOUR_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeTextGsonFormat>() {
                    @Override
                    public void call(HomeTextGsonFormat homeTextGsonFormat) {
                        if (!ApiUtils.isFlag(homeTextGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, homeTextGsonFormat.getFlag(), homeTextGsonFormat.getMessage());
                        } else {
                            // Clearing before addAll keeps a second response from appending
                            // duplicate entries.
                            list.clear();
                            list.addAll(homeTextGsonFormat.getList());
                            // A fresh adapter over the same list is set on every successful
                            // response.
                            noticeLv.setAdapter(new CommonAdapter<HomeTextGsonFormat.ListBean>(mContext, R.layout.item_notice, list) {

                                @Override
                                public void convert(ViewHolder holder, HomeTextGsonFormat.ListBean listBean) {
                                    // Each setText returns the holder, so the three fields are
                                    // filled in one chain.
                                    holder.setText(R.id.item_notice_time, listBean.getUpdateDate())
                                            .setText(R.id.item_notice_title, listBean.getTitle())
                                            .setText(R.id.item_notice_content, listBean.getContent());
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the toast is shown; the throwable is not logged here, unlike on the
                        // next-week screen.
                        showShortToast(R.string.netError);
                    }
                });
    }
}
