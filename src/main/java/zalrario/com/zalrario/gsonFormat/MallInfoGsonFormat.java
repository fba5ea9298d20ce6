/*
 * Bundles the sections of a mall page (user info, banner, tags, seckill, week cook) into one
 * mutable holder whose fields stay null unless a constructor or setter fills them. Five
 * constructors take growing prefixes starting from the user-info object, and a sixth takes the
 * last four without user info; none calls another. Each of the five fields has one getter and one
 * setter.
 */
package zalrario.com.zalrario.gsonFormat;

public class MallInfoGsonFormat {

    private UserInfoGsonFormat userInfoGsonFormat;
    private BannerGsonFormat bannerGsonFormat;
    private MallTagGsonFormat mallTagGsonFormat;
    private SecKillGsonFormat secKillGsonFormat;
    private WeekCookGsonFormat weekCookGsonFormat;

    /**
     * Only constructor that leaves userInfoGsonFormat null. It has the same arity as the
     * user-first four-argument form, so a call passing four untyped null literals matches both and
     * fails to compile; pass typed variables or casts.
     */
    public MallInfoGsonFormat(BannerGsonFormat bannerGsonFormat, MallTagGsonFormat mallTagGsonFormat, SecKillGsonFormat secKillGsonFormat, WeekCookGsonFormat weekCookGsonFormat) {
        this.bannerGsonFormat = bannerGsonFormat;
        this.mallTagGsonFormat = mallTagGsonFormat;
        this.secKillGsonFormat = secKillGsonFormat;
        this.weekCookGsonFormat = weekCookGsonFormat;
    }

    /**
     * Full form, and the only user-first constructor that sets weekCookGsonFormat.
     */
    public MallInfoGsonFormat(UserInfoGsonFormat userInfoGsonFormat, BannerGsonFormat bannerGsonFormat, MallTagGsonFormat mallTagGsonFormat, SecKillGsonFormat secKillGsonFormat, WeekCookGsonFormat weekCookGsonFormat) {
        this.userInfoGsonFormat = userInfoGsonFormat;
        this.bannerGsonFormat = bannerGsonFormat;
        this.mallTagGsonFormat = mallTagGsonFormat;
        this.secKillGsonFormat = secKillGsonFormat;
        this.weekCookGsonFormat = weekCookGsonFormat;
    }

    public WeekCookGsonFormat getWeekCookGsonFormat() {
        return weekCookGsonFormat;
    }

    public void setWeekCookGsonFormat(WeekCookGsonFormat weekCookGsonFormat) {
        this.weekCookGsonFormat = weekCookGsonFormat;
    }

    /**
     * Four-argument user-first form: weekCookGsonFormat stays null.
     */
    public MallInfoGsonFormat(UserInfoGsonFormat userInfoGsonFormat, BannerGsonFormat bannerGsonFormat, MallTagGsonFormat mallTagGsonFormat, SecKillGsonFormat secKillGsonFormat) {
        this.userInfoGsonFormat = userInfoGsonFormat;
        this.bannerGsonFormat = bannerGsonFormat;
        this.mallTagGsonFormat = mallTagGsonFormat;
        this.secKillGsonFormat = secKillGsonFormat;
    }

    public SecKillGsonFormat getSecKillGsonFormat() {
        return secKillGsonFormat;
    }

    public void setSecKillGsonFormat(SecKillGsonFormat secKillGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
    }

    /**
     * Example: new MallInfoGsonFormat(u, b, t) fills user, banner and tag, while seckill and week
     * cook read back as null.
     */
    public MallInfoGsonFormat(UserInfoGsonFormat userInfoGsonFormat, BannerGsonFormat bannerGsonFormat, MallTagGsonFormat mallTagGsonFormat) {
        this.userInfoGsonFormat = userInfoGsonFormat;
        this.bannerGsonFormat = bannerGsonFormat;
        this.mallTagGsonFormat = mallTagGsonFormat;
    }

    public MallTagGsonFormat getMallTagGsonFormat() {
        return mallTagGsonFormat;
    }

    public void setMallTagGsonFormat(MallTagGsonFormat mallTagGsonFormat) {
        this.mallTagGsonFormat = mallTagGsonFormat;
    }

    public MallInfoGsonFormat(UserInfoGsonFormat userInfoGsonFormat, BannerGsonFormat bannerGsonFormat) {
        this.userInfoGsonFormat = userInfoGsonFormat;
        this.bannerGsonFormat = bannerGsonFormat;
    }

    public BannerGsonFormat getBannerGsonFormat() {
        return bannerGsonFormat;
    }

    public void setBannerGsonFormat(BannerGsonFormat bannerGsonFormat) {
        this.bannerGsonFormat = bannerGsonFormat;
    }

    /**
     * Single-argument form: only userInfoGsonFormat is set.
     */
    public MallInfoGsonFormat(UserInfoGsonFormat userInfoGsonFormat) {
        this.userInfoGsonFormat = userInfoGsonFormat;
    }

    public UserInfoGsonFormat getUserInfoGsonFormat() {
        return userInfoGsonFormat;
    }

    public void setUserInfoGsonFormat(UserInfoGsonFormat userInfoGsonFormat) {
        this.userInfoGsonFormat = userInfoGsonFormat;
    }

}
