/*
 * Holds WeChat Pay parameters either parsed from a response or set one by one through its setters.
 */
package zalrario.com.zalrario.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request fields handed to PayUtils. It is the response of pay_wx, and
 * RechargeActivity fills one from RechargeBean.WxpayDataBean, so the keys are the same as there.
 */
public class WxPayResult {

    /**
     * There are no setters for flag and message, so an instance filled through setters leaves both
     * null; only a parsed response has them.
     */
    private String flag;
    private String message;
    private String appid;
    private String noncestr;
    /**
     * This maps the "package" key, which is a Java keyword, onto packageX in both directions.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * This is numeric, matching WxpayDataBean, so copying it across needs no conversion.
     */
    private long timestamp;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
