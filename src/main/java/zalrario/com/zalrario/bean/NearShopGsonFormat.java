/*
 * Maps one shop's details as flat strings, with no nested objects.
 */
package zalrario.com.zalrario.bean;

/**
 * Response of getStoreBasicInfo: one shop's basic data.
 */
public class NearShopGsonFormat {

    private String flag;
    private String message;
    private String name;
    private String showImage;
    private String phone;
    private String address;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Address is the only field here that callers can replace after parsing; the rest stay as the
     * response gave them.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
