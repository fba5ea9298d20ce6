/*
 * Holds a decoded reply listing bought products that a post can refer to, each as a ListBean with
 * id, name, thumbnail, price and a boolean flag. ListBean also has a constructor taking every
 * field, so entries can be built in code as well as read from a reply.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of orderProducts: the bought products a post may name.
 */
public class NoteOrderGsonFormat {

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
        private String name;
        private String thunailimage;
        private double price;
        private boolean flag;

        /**
         * No no-argument constructor is declared, so this five-argument one is the only way to
         * create a ListBean with new.
         */
        public ListBean(int id, String name, String thunailimage, double price, boolean flag) {
            this.id = id;
            this.name = name;
            this.thunailimage = thunailimage;
            this.price = price;
            this.flag = flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getThunailimage() {
            return thunailimage;
        }

        public double getPrice() {
            return price;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
