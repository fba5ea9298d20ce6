/*
 * Carries an order result: balance, points, flag, message, order numbers and ids, total price, a
 * point maximum and a list of AnHaoMemberListBean entries. It is Parcelable so it can be written
 * to an Android Parcel. Each class writes its fields to the Parcel in a fixed order, and its
 * protected Parcel constructor reads them back in exactly that order. The outer class writes the
 * nested list with writeList, which hands each entry to that entry's own writeToParcel. The list
 * is read back with the nested class's loader.
 */
package zalrario.com.zalrario.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderBean implements Parcelable{

    private double balance;
    /**
     * Declared int, while maxPoint is a long; each is written and read with its own width
     * (writeInt, writeLong), so changing either type means changing the matching read as well.
     */
    private int point;
    private String flag;
    private String orderNos;
    private String weAreFamily;
    private String orderIds;
    private String message;
    private double totalPrice;
    private long maxPoint;
    private ArrayList<AnHaoMemberListBean> anHaoMemberList;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }

    public String getWeAreFamily() {
        return weAreFamily;
    }

    public void setWeAreFamily(String weAreFamily) {
        this.weAreFamily = weAreFamily;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getMaxPoint() {
        return maxPoint;
    }

    public void setMaxPoint(long maxPoint) {
        this.maxPoint = maxPoint;
    }


    public ArrayList<AnHaoMemberListBean> getAnHaoMemberList() {
        return anHaoMemberList;
    }

    public void setAnHaoMemberList(ArrayList<AnHaoMemberListBean> anHaoMemberList) {
        this.anHaoMemberList = anHaoMemberList;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no CONTENTS_FILE_DESCRIPTOR bit is
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format. The Parcel keeps no field names, so the protected
     * constructor must read the same types in the same order. Inserting, removing or reordering a
     * field here without the same change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.balance);
        dest.writeInt(this.point);
        dest.writeString(this.flag);
        dest.writeString(this.orderNos);
        dest.writeString(this.weAreFamily);
        dest.writeString(this.orderIds);
        dest.writeString(this.message);
        dest.writeDouble(this.totalPrice);
        dest.writeLong(this.maxPoint);
        // writeList stores each element's class name along with its writeToParcel output, so
        // entries come back as AnHaoMemberListBean objects; a null list is written as a length of
        // -1.
        dest.writeList(this.anHaoMemberList);
    }

    /**
     * Empty constructor for building an instance through the setters; anHaoMemberList stays null
     * until set.
     */
    public OrderBean() {
    }

    protected OrderBean(Parcel in) {
        this.balance = in.readDouble();
        this.point = in.readInt();
        this.flag = in.readString();
        this.orderNos = in.readString();
        this.weAreFamily = in.readString();
        this.orderIds = in.readString();
        this.message = in.readString();
        this.totalPrice = in.readDouble();
        this.maxPoint = in.readLong();
        // A fresh list is needed because readList appends into the list it is given. With the
        // length -1 written for a null list, nothing is appended and the field ends up as this
        // empty list rather than null.
        this.anHaoMemberList = new ArrayList<AnHaoMemberListBean>();
        // The nested class's loader lets readList resolve the class name stored with each element
        // and reach its CREATOR.
        in.readList(this.anHaoMemberList, AnHaoMemberListBean.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding an OrderBean from a
     * Parcel; newArray only allocates an array of the requested size with null slots.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * One entry of the order's member list, using the same Parcelable pattern: eleven fields
     * written and read back in one order. Dates appear both as long values (createDate,
     * modifyDate) and as Strings (useDate, descDate, createDateString), and each is stored on its
     * own with no conversion between them.
     */
    public static class AnHaoMemberListBean implements Parcelable {

        private int id;
        private long createDate;
        private long modifyDate;
        private String useDate;
        private String orderNo;
        private String anHaoType;
        private String descUse;
        private String descDate;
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

        /**
         * Returns the String field typed as Object, so callers need a cast or toString to treat it
         * as text; getOrderNo, getDescUse and getDescDate do the same.
         */
        public Object getUseDate() {
            return useDate;
        }

        public void setUseDate(String useDate) {
            this.useDate = useDate;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAnHaoType() {
            return anHaoType;
        }

        public void setAnHaoType(String anHaoType) {
            this.anHaoType = anHaoType;
        }

        public Object getDescUse() {
            return descUse;
        }

        public void setDescUse(String descUse) {
            this.descUse = descUse;
        }

        public Object getDescDate() {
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


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order in step with the Parcel constructor below. The outer OrderBean reaches
         * this method through writeList, once per entry.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeLong(this.createDate);
            dest.writeLong(this.modifyDate);
            dest.writeString(this.useDate);
            dest.writeString(this.orderNo);
            dest.writeString(this.anHaoType);
            dest.writeString(this.descUse);
            dest.writeString(this.descDate);
            dest.writeDouble(this.lowLimit);
            dest.writeDouble(this.amount);
            dest.writeString(this.createDateString);
        }

        public AnHaoMemberListBean() {
        }

        protected AnHaoMemberListBean(Parcel in) {
            this.id = in.readInt();
            this.createDate = in.readLong();
            this.modifyDate = in.readLong();
            this.useDate = in.readString();
            this.orderNo = in.readString();
            this.anHaoType = in.readString();
            this.descUse = in.readString();
            this.descDate = in.readString();
            this.lowLimit = in.readDouble();
            this.amount = in.readDouble();
            this.createDateString = in.readString();
        }

        /**
         * Reached from the outer class's readList through AnHaoMemberListBean's class loader, once
         * for each stored entry.
         */
        public static final Parcelable.Creator<AnHaoMemberListBean> CREATOR = new Parcelable.Creator<AnHaoMemberListBean>
                () {
            @Override
            public AnHaoMemberListBean createFromParcel(Parcel source) {
                return new AnHaoMemberListBean(source);
            }

            @Override
            public AnHaoMemberListBean[] newArray(int size) {
                return new AnHaoMemberListBean[size];
            }
        };
    }
}
