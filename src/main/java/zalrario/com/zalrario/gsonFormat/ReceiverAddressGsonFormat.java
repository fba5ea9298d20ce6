/*
 * Holds the decoded list of delivery addresses as ListBean entries, each with id, consignee,
 * phone, address and a default marker. Id and address have setters, so an entry can be edited in
 * place; the other fields only come from the reply.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of memberReceiver: the user's delivery addresses.
 */
public class ReceiverAddressGsonFormat {

    private String flag;
    private String message;
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String consignee;
        private String phone;
        private String address;
        private boolean isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The boolean field is itself named isDefault, which gives this doubled getter name; an
         * entry missing the value reads false.
         */
        public boolean isIsDefault() {
            return isDefault;
        }
    }
}
