/*
 * Carries an Alipay order's parameters as strings, one field per key, plus flag and message status
 * fields. The payment fields have getters and setters, so a caller can copy values in one at a
 * time. Flag and message have getters only, so they stay null on an object built through the
 * setters and are set only by reflective filling.
 */
package zalrario.com.zalrario.bean;

/**
 * The Alipay order fields handed to PayId. It is the response of pay_zfb, and RechargeActivity
 * fills one from RechargeBean.AlipayDataBean, so the keys are the same as there.
 */
public class AliPayResult {

    private String flag;
    private String message;
    private String body;
    private String notify_url;
    /**
     * The leading underscore is part of the key name and is kept in the accessors, as
     * get_input_charset, since field names serve as the keys; renaming the field changes the key.
     */
    private String _input_charset;
    private String out_trade_no;
    private String partner;
    private String seller_id;
    private String service;
    /**
     * total_fee is a String, not a number, so the amount passes through in whatever text form it
     * arrives; nothing here parses or checks it.
     */
    private String total_fee;
    private String subject;
    private String payment_type;
    private String sign_type;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
