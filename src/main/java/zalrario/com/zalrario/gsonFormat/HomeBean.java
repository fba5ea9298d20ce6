/*
 * Groups up to eight home-screen sections, each a separate object type, into one mutable holder.
 * Seven public constructors accept growing leading prefixes of the fixed order seckill, video,
 * today cook, text, week cook, second week cook, banner, may-be-like; any field past the prefix
 * stays null until its setter is called. There is no no-argument constructor, and the constructors
 * do not call one another, so each one assigns its fields directly.
 */
package zalrario.com.zalrario.gsonFormat;

public class HomeBean {

    /**
     * Field order here matches the argument order every constructor uses; callers of a getter must
     * handle null for any section that was neither passed nor set.
     */
    private SecKillGsonFormat secKillGsonFormat;
    private HomeVideoGsonFormat homeVideoGsonFormat;
    private GetTodayCookGsonFormat getTodayCookGsonFormat;
    private HomeTextGsonFormat homeTextGsonFormat;
    /**
     * Two fields share the type WeekCookGsonFormat, so the compiler cannot catch swapped
     * arguments: in the six-, seven- and eight-argument constructors the fifth argument lands here
     * and the sixth in weekCookGsonFormat2.
     */
    private WeekCookGsonFormat weekCookGsonFormat;
    private WeekCookGsonFormat weekCookGsonFormat2;
    private BannerGsonFormat bannerGsonFormat;
    private MayBeLikeGsonFormat mayBeLikeGsonFormat;

    /**
     * Full constructor and the only one that sets mayBeLikeGsonFormat; adding a ninth field means
     * writing it into this and each shorter overload that should carry it, since none delegates.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat, HomeTextGsonFormat homeTextGsonFormat, WeekCookGsonFormat weekCookGsonFormat, WeekCookGsonFormat weekCookGsonFormat2, BannerGsonFormat bannerGsonFormat, MayBeLikeGsonFormat mayBeLikeGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
        this.homeTextGsonFormat = homeTextGsonFormat;
        this.weekCookGsonFormat = weekCookGsonFormat;
        this.weekCookGsonFormat2 = weekCookGsonFormat2;
        this.bannerGsonFormat = bannerGsonFormat;
        this.mayBeLikeGsonFormat = mayBeLikeGsonFormat;
    }

    public MayBeLikeGsonFormat getMayBeLikeGsonFormat() {
        return mayBeLikeGsonFormat;
    }

    public void setMayBeLikeGsonFormat(MayBeLikeGsonFormat mayBeLikeGsonFormat) {
        this.mayBeLikeGsonFormat = mayBeLikeGsonFormat;
    }

    public BannerGsonFormat getBannerGsonFormat() {
        return bannerGsonFormat;
    }

    public void setBannerGsonFormat(BannerGsonFormat bannerGsonFormat) {
        this.bannerGsonFormat = bannerGsonFormat;
    }

    /**
     * Seven-argument form: mayBeLikeGsonFormat stays null.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat, HomeTextGsonFormat homeTextGsonFormat, WeekCookGsonFormat weekCookGsonFormat, WeekCookGsonFormat weekCookGsonFormat2, BannerGsonFormat bannerGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
        this.homeTextGsonFormat = homeTextGsonFormat;
        this.weekCookGsonFormat = weekCookGsonFormat;
        this.weekCookGsonFormat2 = weekCookGsonFormat2;
        this.bannerGsonFormat = bannerGsonFormat;
    }

    /**
     * Six-argument form: banner and may-be-like stay null.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat, HomeTextGsonFormat homeTextGsonFormat, WeekCookGsonFormat weekCookGsonFormat, WeekCookGsonFormat weekCookGsonFormat2) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
        this.homeTextGsonFormat = homeTextGsonFormat;
        this.weekCookGsonFormat = weekCookGsonFormat;
        this.weekCookGsonFormat2 = weekCookGsonFormat2;
    }

    public WeekCookGsonFormat getWeekCookGsonFormat2() {
        return weekCookGsonFormat2;
    }

    public void setWeekCookGsonFormat2(WeekCookGsonFormat weekCookGsonFormat2) {
        this.weekCookGsonFormat2 = weekCookGsonFormat2;
    }

    /**
     * Five-argument form; weekCookGsonFormat2 is left null, so a caller reading both week fields
     * sees only the first.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat, HomeTextGsonFormat homeTextGsonFormat, WeekCookGsonFormat weekCookGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
        this.homeTextGsonFormat = homeTextGsonFormat;
        this.weekCookGsonFormat = weekCookGsonFormat;
    }

    public WeekCookGsonFormat getWeekCookGsonFormat() {
        return weekCookGsonFormat;
    }

    public void setWeekCookGsonFormat(WeekCookGsonFormat weekCookGsonFormat) {
        this.weekCookGsonFormat = weekCookGsonFormat;
    }

    /**
     * Four-argument form: both week-cook fields, banner and may-be-like stay null.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat, HomeTextGsonFormat homeTextGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
        this.homeTextGsonFormat = homeTextGsonFormat;
    }

    public HomeTextGsonFormat getHomeTextGsonFormat() {
        return homeTextGsonFormat;
    }

    public void setHomeTextGsonFormat(HomeTextGsonFormat homeTextGsonFormat) {
        this.homeTextGsonFormat = homeTextGsonFormat;
    }

    /**
     * Example: new HomeBean(s, v, t) sets seckill, video and today cook, leaving the other five
     * fields null.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
    }

    public GetTodayCookGsonFormat getGetTodayCookGsonFormat() {
        return getTodayCookGsonFormat;
    }

    public void setGetTodayCookGsonFormat(GetTodayCookGsonFormat getTodayCookGsonFormat) {
        this.getTodayCookGsonFormat = getTodayCookGsonFormat;
    }

    /**
     * Two-argument form: six fields stay null.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
        this.homeVideoGsonFormat = homeVideoGsonFormat;
    }

    public HomeVideoGsonFormat getHomeVideoGsonFormat() {
        return homeVideoGsonFormat;
    }

    public void setHomeVideoGsonFormat(HomeVideoGsonFormat homeVideoGsonFormat) {
        this.homeVideoGsonFormat = homeVideoGsonFormat;
    }

    public SecKillGsonFormat getSecKillGsonFormat() {
        return secKillGsonFormat;
    }

    public void setSecKillGsonFormat(SecKillGsonFormat secKillGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
    }

    /**
     * Smallest form; only secKillGsonFormat is set, so every other getter returns null until its
     * setter runs.
     */
    public HomeBean(SecKillGsonFormat secKillGsonFormat) {
        this.secKillGsonFormat = secKillGsonFormat;
    }
}
