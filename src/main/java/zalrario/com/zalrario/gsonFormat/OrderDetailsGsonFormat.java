/*
 * Holds the decoded reply for a single order: an outer flag and message wrapping one InfoBean with
 * the order's number, statuses, receiver, dates, methods and money amounts. Every status, date and
 * method is kept as text, while the point count is an int and the amounts are doubles. Apart from
 * setAddress, InfoBean only exposes getters.
 */
package zalrario.com.zalrario.gsonFormat;

/**
 * Response of memberOrderItem: one order in full.
 */
public class OrderDetailsGsonFormat {

    private String flag;
    private String message;
    /**
     * info stays null if the reply has no info object, so check it before reading any order field.
     */
    private InfoBean info;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String sn;
        private String orderStatus;
        private String paymentStatus;
        private String shippingStatus;
        private String showImage;
        private String consignee;
        private String phone;
        private String address;
        /**
         * createDate and receiverDate are strings, so any date arithmetic needs parsing against
         * the reply's format first.
         */
        private String createDate;
        private String paymentMethod;
        private String shippingMethod;
        private String receiverDate;
        private String receivercode;
        private String memo;
        private int usePoint;
        /**
         * Amounts are doubles, so a sum such as productprice plus freight can carry binary
         * rounding (0.1 + 0.2 gives 0.30000000000000004); format to two places before showing.
         */
        private double anhaoAmount;
        private double productprice;
        private double freight;
        private double amount;
        private double promotionamount;

        public String getSn() {
            return sn;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public String getShowImage() {
            return showImage;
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

        /**
         * The only setter in InfoBean, so address is the one order field a caller can replace
         * after decoding.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getShippingMethod() {
            return shippingMethod;
        }

        public String getReceiverDate() {
            return receiverDate;
        }

        public String getReceivercode() {
            return receivercode;
        }

        public String getMemo() {
            return memo;
        }

        public int getUsePoint() {
            return usePoint;
        }

        public double getAnhaoAmount() {
            return anhaoAmount;
        }

        public double getProductprice() {
            return productprice;
        }

        public double getFreight() {
            return freight;
        }

        public double getAmount() {
            return amount;
        }

        public double getPromotionamount() {
            return promotionamount;
        }
    }
}
