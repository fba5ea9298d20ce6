/*
 * Posts a comment or a reply. The caller's bundle gives the target kind and target id, and, for a
 * reply, the parent comment id and a quote line. The title bar's right button reads the input and
 * sends it together with the stored username. On success a toast appears and the screen closes.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MyTitleBar;

public class TalkActivity extends BaseActivity {

    @Bind(R.id.talk_title)
    MyTitleBar talkTitle;
    @Bind(R.id.talk_to)
    TextView talkTo;
    @Bind(R.id.talk_talk)
    EditText talkTalk;
    private String id, type, fatherId, content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Without extras there is nothing to comment on, so the screen closes and initView stops
        // here.
        if (getIntent().getExtras() == null) {
            finishActivity();
            return;
        }

        // fatherId decides the mode. It is set for a reply, which shows the quote line, and absent
        // or empty for a top-level comment, which hides it.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("fatherId"))) {
            talkTo.setVisibility(View.GONE);
        } else {
            talkTo.setVisibility(View.VISIBLE);
        }


        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("type");
        fatherId = getIntent().getExtras().getString("fatherId");
        content = getIntent().getExtras().getString("content");
        talkTo.setText(content);
        talkTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
                // This local content is the typed text, and it shadows the field of the same name
                // that holds the quote line. Only the typed text is sent.
                String content = talkTalk.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入评论内容");
                    return;
                }
                // fatherId is sent as read from the bundle, so for a top-level comment it is null
                // when the key was never put. The username comes from SpUtils.
                Api.getInstance().getApiService().saveComment(Api.getSign(mContext), type, id, SpUtils.getUsernameToSp(mContext), fatherId, content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                    return;
                                }
                                // The screen closes only on success, so the typed text stays on
                                // screen after a flag failure or a network error and can be sent
                                // again.
                                showShortToast("评论成功");
                                finishActivity();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showShortToast(R.string.netError);
                                KLog.e(throwable.getMessage());
                            }
                        });
            }
        });
    }
}
