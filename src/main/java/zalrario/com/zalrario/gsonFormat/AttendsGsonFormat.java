/*
 * Maps the followed-users response: a status pair and rows of id, name, avatar and a mutable
 * follow flag.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getAttendsMember: the users the current user follows.
 */
public class AttendsGsonFormat {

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
         * The id is a number here, unlike the string id in NearPersonBean's rows.
         */
        private int id;
        private String username;
        private String headImg;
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

        public boolean isAttend() {
            return attend;
        }

        /**
         * This lets a caller mark a row as unfollowed or followed locally; it does not contact the
         * server.
         */
        public void setAttend(boolean attend) {
            this.attend = attend;
        }
    }
}
