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

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String thunailimage;
        private double price;
        private boolean flag;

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

        public void setName(String name) {
            this.name = name;
        }

        public String getThunailimage() {
            return thunailimage;
        }

        public void setThunailimage(String thunailimage) {
            this.thunailimage = thunailimage;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
