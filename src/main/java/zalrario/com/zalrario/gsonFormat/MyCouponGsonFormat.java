/*
 * Holds a coupon list reply: a flag string, a message and a list of LstBean entries, each a flat
 * record of one coupon's fields. Both levels are plain mutable holders with getters and setters
 * and no logic; nothing here checks the flag or fills the list, so lst is null until set.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

public class MyCouponGsonFormat {

    private String flag;
    private String message;
    /**
     * getLst returns this same list reference, so changes made through it show up here; it may be
     * null or empty.
     */
    private List<LstBean> lst;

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

    public List<LstBean> getLst() {
        return lst;
    }

    public void setLst(List<LstBean> lst) {
        this.lst = lst;
    }

    /**
     * Declared static so it can be created without an enclosing MyCouponGsonFormat instance; it
     * keeps only the implicit no-argument constructor.
     */
    public static class LstBean {

        private int id;
        /**
         * createDateString is a separate field that nothing here derives from createDate, so the
         * two can disagree.
         */
        private long createDate;
        private long modifyDate;
        /**
         * useDate and orderNo are typed Object, so they hold whatever value is assigned and
         * callers must check and cast before use.
         */
        private Object useDate;
        private Object orderNo;
        private String anHaoType;
        private String descUse;
        private String descDate;
        /**
         * lowLimit and amount are doubles, so arithmetic on them carries binary floating-point
         * rounding.
         */
        private double lowLimit;
        private double amount;
        private String createDateString;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public Object getUseDate() {
            return useDate;
        }

        public void setUseDate(Object useDate) {
            this.useDate = useDate;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }

        public String getAnHaoType() {
            return anHaoType;
        }

        public void setAnHaoType(String anHaoType) {
            this.anHaoType = anHaoType;
        }

        public String getDescUse() {
            return descUse;
        }

        public void setDescUse(String descUse) {
            this.descUse = descUse;
        }

        public String getDescDate() {
            return descDate;
        }

        public void setDescDate(String descDate) {
            this.descDate = descDate;
        }

        public double getLowLimit() {
            return lowLimit;
        }

        public void setLowLimit(double lowLimit) {
            this.lowLimit = lowLimit;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCreateDateString() {
            return createDateString;
        }

        public void setCreateDateString(String createDateString) {
            this.createDateString = createDateString;
        }
    }
}
