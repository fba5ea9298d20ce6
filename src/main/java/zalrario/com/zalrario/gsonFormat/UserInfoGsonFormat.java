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
    private String weixinAcount;
    private String qqAcount;
    private String mailAcount;
    private int attenders;
    private int fans;
    private int points;
    private double balance;
    private ReceiverBean receiver;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getMemberRank() {
        return memberRank;
    }

    public void setMemberRank(String memberRank) {
        this.memberRank = memberRank;
    }

    public String getWeixinAcount() {
        return weixinAcount;
    }

    public void setWeixinAcount(String weixinAcount) {
        this.weixinAcount = weixinAcount;
    }

    public String getQqAcount() {
        return qqAcount;
    }

    public void setQqAcount(String qqAcount) {
        this.qqAcount = qqAcount;
    }

    public String getMailAcount() {
        return mailAcount;
    }

    public void setMailAcount(String mailAcount) {
        this.mailAcount = mailAcount;
    }

    public int getAttenders() {
        return attenders;
    }

    public void setAttenders(int attenders) {
        this.attenders = attenders;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public ReceiverBean getReceiver() {
        return receiver;
    }

    public void setReceiver(ReceiverBean receiver) {
        this.receiver = receiver;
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

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
