/*
 * Holds a status flag, a message and a list of category entries, each with an int id, a name and
 * an icon path string. Only id has a setter.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of findRoots: the shop categories.
 */
public class MallTagGsonFormat {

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

        /**
         * id is an int and reads 0 when never set.
         */
        private int id;
        private String name;
        private String iconPath;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getIconPath() {
            return iconPath;
        }
    }
}
