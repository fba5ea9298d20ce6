/*
 * Wraps one receiver record beside a status flag and message. The receiver holds contact text, a
 * gender boolean and address parts, all read through getters, with setAddress as its only setter.
 */
package zalrario.com.zalrario.gsonFormat;

/**
 * Response of editReceiver: one stored delivery address loaded for editing.
 */
public class EditAddressGsonFormat {

    private String flag;
    private String message;
    private ReceiverBean receiver;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ReceiverBean getReceiver() {
        return receiver;
    }

    public static class ReceiverBean {

        private String consignee;
        /**
         * gender is a plain boolean, so it reads false both when the value was false and when it
         * was never set.
         */
        private boolean gender;
        private String phone;
        private String address;
        private String houseNo;
        private String zipCode;

        public String getConsignee() {
            return consignee;
        }

        public boolean isGender() {
            return gender;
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

        public String getHouseNo() {
            return houseNo;
        }

        public String getZipCode() {
            return zipCode;
        }
    }
}
