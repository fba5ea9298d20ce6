package zalrario.com.zalrario.near;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.bean.NearPersonBean;
import zalrario.com.zalrario.bean.NearShopBean;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.MessageListGsonFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the nearby, people and message jobs rest on, asked through the app's own ApiService. */
public class NearRulesTest extends AppCase {
    private static final double LON = 121.4737;
    private static final double LAT = 31.2304;

    @Test
    public void storesWithinTheRadiusComeNearestFirstPageByPage() {
        List<NearShopBean.ListBean> all = new ArrayList<>();
        for (int page = 1; page <= 3; page++) {
            List<NearShopBean.ListBean> rows = api().store("k", LON, LAT, 10000, page, 10).toBlocking().first().getList();
            assertEquals(page == 1 ? 10 : page == 2 ? 2 : 0, rows.size());
            all.addAll(rows);
        }
        for (int i = 0; i < all.size(); i++) {
            assertTrue(all.get(i).getDistance() <= 10000);
            assertTrue(i == 0 || all.get(i - 1).getDistance() <= all.get(i).getDistance());
            // 5 (11 km) and 11 (32 km) lie beyond the radius.
            assertFalse(all.get(i).getId().equals("5") || all.get(i).getId().equals("11"));
        }
        assertEquals(3, api().store("k", LON, LAT, 1000, 1, 10).toBlocking().first().getList().size());
        List<NearShopBean.ListBean> far = api().store("k", 121.2300, 31.0300, 10000, 1, 10).toBlocking().first().getList();
        assertEquals(1, far.size());
        assertEquals("11", far.get(0).getId());
        assertEquals(0, far.get(0).getDistance(), 0);
    }

    @Test
    public void peopleAreFoundWhereTheirLastUploadPutsThem() {
        assertEquals("0", api().location(sign(3), "13800000003", 31.0300, 121.2300).toBlocking().first().getFlag());
        assertEquals("9", api().location("old", "13800000003", LAT, LON).toBlocking().first().getFlag());
        List<String> ids = new ArrayList<>();
        for (NearPersonBean.ListBean row : api().member("k", LON, LAT, 10000, 1, 10).toBlocking().first().getList()) {
            ids.add(row.getId());
        }
        assertEquals("[1, 2]", ids.toString());

        // A signed-in user is left out of the list, and the ones followed are marked.
        List<NearPersonBean.ListBean> seen = api().member(sign(1), LON, LAT, 10000, 1, 10).toBlocking().first().getList();
        assertEquals(1, seen.size());
        assertEquals("2", seen.get(0).getId());
        assertTrue(seen.get(0).isAttend());
    }

    @Test
    public void followsChangeTheListsAndCounts() {
        assertEquals(0, api().memberInfo("k", "3").toBlocking().first().getFansCount());
        assertEquals("1", api().memberInfo("k", "99").toBlocking().first().getFlag());
        assertFalse(api().getFansList(sign(1), "13800000001").toBlocking().first().getList().get(0).isAttend());

        assertEquals("0", api().operateAttend(sign(1), "13800000001", "3", "add").toBlocking().first().getFlag());
        assertEquals(1, api().memberInfo("k", "3").toBlocking().first().getFansCount());
        assertEquals(2, api().memberInfo("k", "1").toBlocking().first().getFriendCount());
        assertTrue(api().getFansList(sign(1), "13800000001").toBlocking().first().getList().get(0).isAttend());
        assertEquals(2, api().getAttendsMember(sign(1), "13800000001").toBlocking().first().getList().size());
        assertEquals("9", api().getAttendsMember("old", "13800000001").toBlocking().first().getFlag());
    }

    @Test
    public void unreadCountsFollowReadingReplyingAndSending() {
        String one = sign(1);
        String three = sign(3);
        assertEquals(3, unread(one, "13800000001"));
        assertEquals(0, unread(three, "13800000003"));

        api().viewMessage(one, "4", "13800000001").toBlocking().first();
        assertEquals(1, unread(one, "13800000001"));
        assertEquals("0", api().reply(one, "13800000001", "4", "蛋白打发过度了").toBlocking().first().getFlag());
        assertEquals(1, unread(three, "13800000003"));
        // The conversation answered last comes first.
        assertEquals("马卡龙为什么会裂", page(three, "13800000003", 1).get(0).getTitle());

        // Someone outside a conversation can neither read nor answer it.
        assertEquals("1", api().viewMessage(three, "1", "13800000003").toBlocking().first().getFlag());
        assertEquals("1", api().reply(three, "13800000003", "1", "你好").toBlocking().first().getFlag());

        assertEquals("1", api().sendMessage(three, "13800000003", "13899999999", "在吗", "在吗").toBlocking().first().getFlag());
        assertEquals("1", api().sendMessage(three, "13800000003", "2", "", "").toBlocking().first().getFlag());
        BaseBean sent = api().sendMessage(three, "13800000003", "13800000001", "一起逛菜场", "一起逛菜场").toBlocking().first();
        assertEquals("0", sent.getFlag());
        assertEquals(2, unread(one, "13800000001"));
    }

    @Test
    public void messagesArePagedLatestFirst() {
        String one = sign(1);
        List<MessageListGsonFormat.PageBean> first = page(one, "13800000001", 1);
        assertEquals(10, first.size());
        assertEquals("谢谢你的点赞", first.get(0).getTitle());
        List<MessageListGsonFormat.PageBean> second = page(one, "13800000001", 2);
        assertEquals(1, second.size());
        assertEquals("周末一起做红烧肉吗", second.get(0).getTitle());
        assertEquals(0, page(one, "13800000001", 3).size());
    }

    /** Gives the seed user a token and returns it. */
    private String sign(int userId) {
        String token = "near" + userId;
        server.db.byId("users", userId).addProperty("token", token);
        return token;
    }

    private static int unread(String sign, String username) {
        return api().unReadMessageCount(sign, username).toBlocking().first().getUnReadMessageCount();
    }

    private static List<MessageListGsonFormat.PageBean> page(String sign, String username, int page) {
        return api().messageList(sign, username, page, 10).toBlocking().first().getPage();
    }
}
