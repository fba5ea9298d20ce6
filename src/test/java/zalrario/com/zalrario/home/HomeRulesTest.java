package zalrario.com.zalrario.home;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import zalrario.com.zalrario.R;

/** The rules the Home tab's jobs rest on: the feed row's follow label. */
public class HomeRulesTest extends HomeCase {
    private static final String ME = "13800000001";

    @Test
    public void aFeedRowBoundAgainShowsTheServersFollowState() {
        login(ME, "123456");
        XRecyclerView feed = feed(openHome(6));
        waitForRowText(feed, 0, R.id.item_like_focus, "已关注");
        // User 1 stops following user 2 on another phone; the refreshed rows must say so.
        server.db.table("follows").remove(server.db.find("follows", "toId", "2"));
        pullToRefresh(feed);
        // The followed authors' recipes are none now; a scroll loads the others.
        waitForRows(feed, 0);
        loadMore(feed);
        waitForRows(feed, 10);
        waitForRowText(feed, 0, R.id.item_like_focus, "+关注");
    }
}
