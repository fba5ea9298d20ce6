/*
 * Search input screen. initView sets the keyboard's action to search, and when that action fires
 * while the starting intent's "type" extra is "food", it opens SearchDetailsActivity with a Bundle
 * holding that type and the typed keyword. The back button just finishes the activity.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.collect_back)
    ImageView collectBack;
    @Bind(R.id.collect_search_layout)
    RelativeLayout collectSearchLayout;
    @Bind(R.id.search_et)
    EditText searchEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Setting IME_ACTION_SEARCH gives the keyboard a search key, whose action id is matched in
        // the listener below.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // getExtras() has to return a Bundle here, so this screen must be started
                        // with extras; any type other than "food" makes the search key do nothing.
                        if ("food".equals(getIntent().getExtras().
                                getString("type"))) {
                            String keyword = searchEt.getText().toString();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "food");
                            bundle.putString("keyword", keyword);
                            SearchDetailsActivity.willGo(mContext, SearchDetailsActivity.class, bundle);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the details screen is started.
                return false;
            }
        });
    }

    @OnClick(R.id.collect_back)
    public void onClick() {
        finishActivity();
    }
}
