/*
 * Maps the nearby-users response: a status pair plus a list of user rows, each carrying a distance
 * and a follow flag.
 */
package zalrario.com.zalrario.bean;

import java.util.List;

/**
 * Response of member: users near a position.
 */
public class NearPersonBean {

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

        private String id;
        private String name;
        private String headimage;
        /**
         * A missing distance key leaves this at 0.0, because Gson keeps the primitive default.
         */
        private double distance;
        private boolean attend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimage() {
            return headimage;
        }

        public double getDistance() {
            return distance;
        }

        public boolean isAttend() {
            return attend;
        }

        /**
         * This changes only this bean. Nothing in this class sends the new follow state anywhere,
         * so the list row and the server can differ until a reload.
         */
        public void setAttend(boolean attend) {
            this.attend = attend;
        }
    }
}
