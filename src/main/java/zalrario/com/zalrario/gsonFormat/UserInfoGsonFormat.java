/*
 * Holds the decoded profile reply for the signed-in user: identity and account strings, three int
 * counts, a double balance and one nested ReceiverBean for the default address. The outer fields
 * are read-only; only the nested receiver's id and address can be changed after decoding.
 */
package zalrario.com.zalrario.gsonFormat;

/**
 * Response of userInfo: the current user's profile, counts and default address.
 */
public class UserInfoGsonFormat {

    private String flag;
    private String message;
    private String name;
    private String moblie;
    private String headImage;
    private String memberRank;
    /**
     * Each linked account is a string that stays null, not empty, when its key is missing.
     */
    private String weixinAcount;
    private String qqAcount;
    private String mailAcount;
    private int attenders;
    private int fans;
    private int points;
    /**
     * balance is a double, so format it for display; for example String.format("%.2f", 10.5) gives
     * 10.50.
     */
    private double balance;
    /**
     * receiver is null when the reply has no receiver object, so check it before reading its
     * fields.
     */
    private ReceiverBean receiver;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getMemberRank() {
        return memberRank;
    }

    public String getWeixinAcount() {
        return weixinAcount;
    }

    public String getQqAcount() {
        return qqAcount;
    }

    public String getMailAcount() {
        return mailAcount;
    }

    public int getAttenders() {
        return attenders;
    }

    public int getFans() {
        return fans;
    }

    public int getPoints() {
        return points;
    }

    public double getBalance() {
        return balance;
    }

    public ReceiverBean getReceiver() {
        return receiver;
    }

    public static class ReceiverBean {

        private int id;
        private String consignee;
        private String phone;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
