/*
 * Holds the decoded profile reply for another member: flag and message beside the name, head image
 * and two counts, all read-only through getters.
 */
package zalrario.com.zalrario.gsonFormat;

/**
 * Response of memberInfo: another user's profile.
 */
public class OtherUserInfoGsonFormat {

    private String flag;
    private String message;
    private String name;
    private String headImage;
    /**
     * Counts are ints, so an absent value reads 0.
     */
    private int fansCount;
    private int friendCount;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFriendCount() {
        return friendCount;
    }
}
