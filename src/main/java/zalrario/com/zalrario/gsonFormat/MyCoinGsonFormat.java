/*
 * Holds a status flag, a message, an int points total and a list of history entries. Each entry
 * has a type, an int point, a memo and a date string, and only type can be replaced.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of memberPoints: the coin balance and its history.
 */
public class MyCoinGsonFormat {

    private String flag;
    private String message;
    /**
     * points is held on its own and is not computed from the entries, so it need not equal the sum
     * of their point values.
     */
    private int points;
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public int getPoints() {
        return points;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String type;
        private int point;
        private String memo;
        private String createDateString;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPoint() {
            return point;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreateDateString() {
            return createDateString;
        }
    }
}
