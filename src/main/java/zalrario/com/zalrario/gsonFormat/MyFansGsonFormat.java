/*
 * Holds a status flag, a message and a list of user entries, each with an int id, username, head
 * image, date string and an attend boolean. Only id and attend can be changed through setters.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getFansList: the users who follow the current user.
 */
public class MyFansGsonFormat {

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
        private String username;
        private String headImg;
        private String createDateString;
        /**
         * attend reads false until set, and setAttend lets a caller change it on one entry without
         * touching the others.
         */
        private boolean attend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateDateString() {
            return createDateString;
        }

        public boolean isAttend() {
            return attend;
        }

        public void setAttend(boolean attend) {
            this.attend = attend;
        }
    }
}
