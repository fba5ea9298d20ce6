/*
 * Holds a status flag, a message and a list of entries. Each entry has a name, a sub name, a main
 * picture string and a nested ProductBean that carries only an int id.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getTodaySuitProductList: today's two suggested products.
 */
public class GetTodayCookGsonFormat {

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

        private String name;
        private String subName;
        private String mainPic;
        /**
         * product is null when absent, so reading getProduct().getId() needs a null check first;
         * the nested id is an int that defaults to 0.
         */
        private ProductBean product;

        public String getName() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        public String getMainPic() {
            return mainPic;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
