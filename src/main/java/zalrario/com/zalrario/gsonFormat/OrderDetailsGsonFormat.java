package zalrario.com.zalrario.gsonFormat;

/**
 * Response of memberOrderItem: one order in full.
 */
public class OrderDetailsGsonFormat {

    private String flag;
    private String message;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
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
        private String createDate;
        private String paymentMethod;
        private String shippingMethod;
        private String receiverDate;
        private String receivercode;
        private String memo;
        private int usePoint;
        private double anhaoAmount;
        private double productprice;
        private double freight;
        private double amount;
        private double promotionamount;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(String shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getShippingMethod() {
            return shippingMethod;
        }

        public void setShippingMethod(String shippingMethod) {
            this.shippingMethod = shippingMethod;
        }

        public String getReceiverDate() {
            return receiverDate;
        }

        public void setReceiverDate(String receiverDate) {
            this.receiverDate = receiverDate;
        }

        public String getReceivercode() {
            return receivercode;
        }

        public void setReceivercode(String receivercode) {
            this.receivercode = receivercode;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getUsePoint() {
            return usePoint;
        }

        public void setUsePoint(int usePoint) {
            this.usePoint = usePoint;
        }

        public double getAnhaoAmount() {
            return anhaoAmount;
        }

        public void setAnhaoAmount(double anhaoAmount) {
            this.anhaoAmount = anhaoAmount;
        }

        public double getProductprice() {
            return productprice;
        }

        public void setProductprice(double productprice) {
            this.productprice = productprice;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getPromotionamount() {
            return promotionamount;
        }

        public void setPromotionamount(double promotionamount) {
            this.promotionamount = promotionamount;
        }
    }
}
