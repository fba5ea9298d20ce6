/*
 * Read-only holder of a payment outcome: with no constructor or setters, each field stays null, or
 * 0.0 for totalPrice, unless a reflective mapper fills it.
 */
package zalrario.com.zalrario.bean;

/**
 * Response of aferPayOk: what PaySucessActivity shows after a payment.
 */
public class AfterPayBean {

    private String flag;
    private String message;
    private String orderIds;
    private double totalPrice;
    private String receiverCode;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getReceiverCode() {
        return receiverCode;
    }
}
