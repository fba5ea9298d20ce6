package zalrario.com.zalrario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.fragment.FindFragment;
import zalrario.com.zalrario.fragment.HomeFragment;
import zalrario.com.zalrario.fragment.MallFragment;
import zalrario.com.zalrario.fragment.MeFragment;
import zalrario.com.zalrario.fragment.NearFragment;

/**
 * The main screen: five tabs (首页, 发现, 附近, 商城, 我的) over a bottom bar. A tab's fragment is
 * added the first time it is chosen and afterwards only shown or hidden, so the fragments keep
 * their state and get onHiddenChanged. An intent with "main" = 1 brings the home tab to the front
 * and, when this screen was already open, reloads it.
 */
public class MainActivity extends BaseActivity {
    private static final int TAB_HOME = 0;
    private static final String[] TAB_TAGS = {"main_home", "main_find", "main_near", "main_mall", "main_me"};
    private static final String KEY_TAB = "main_tab";

    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[TAB_TAGS.length];
    private int currentTab = -1;

    @Override
    protected void justInCase() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabs = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_find),
                (TextView) findViewById(R.id.main_tab_near),
                (TextView) findViewById(R.id.main_tab_mall),
                (TextView) findViewById(R.id.main_tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        int tab = TAB_HOME;
        if (savedInstanceState != null) {
            // After a re-creation the fragment manager has brought the fragments back already.
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < TAB_TAGS.length; i++) {
                fragments[i] = fm.findFragmentByTag(TAB_TAGS[i]);
            }
            tab = savedInstanceState.getInt(KEY_TAB, TAB_HOME);
        }
        // A new home fragment loads its data in onResume, so "main" needs no reload here.
        showTab(isMainIntent(getIntent()) ? TAB_HOME : tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (isMainIntent(intent)) {
            showTab(TAB_HOME);
            Fragment home = fragments[TAB_HOME];
            if (home instanceof OnRefresh && home.getView() != null) {
                ((OnRefresh) home).setRefresh();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    private boolean isMainIntent(Intent intent) {
        return intent != null && intent.getExtras() != null && intent.getExtras().getInt("main", 0) == 1;
    }

    /**
     * Shows the tab at index and hides the others; the fragment is created on first use.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.main_container, fragments[index], TAB_TAGS[index]);
        } else if (fragments[index].isHidden()) {
            ft.show(fragments[index]);
        }
        // onNewIntent can run after the state was saved; the tab choice is not worth a crash.
        ft.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new FindFragment();
            case 2:
                return new NearFragment();
            case 3:
                return new MallFragment();
            case 4:
                return new MeFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Implemented by the home tab: reloads all of its content.
     */
    public interface OnRefresh {
        void setRefresh();
    }
}
