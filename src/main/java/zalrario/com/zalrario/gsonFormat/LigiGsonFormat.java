/*
 * Holds a status flag, a message and a list under info. Each info entry names a company and a
 * track number and nests its own list of time and content pairs, all exposed read-only through
 * getters.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of memberOrderWuLiu: the shipments of an order, each with its tracking steps.
 */
public class LigiGsonFormat {

    private String flag;
    private String message;
    private List<InfoBean> info;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String company;
        private String trackNo;
        /**
         * Each entry keeps its own infoList, so steps are read per shipment by walking info and
         * then each entry's infoList.
         */
        private List<InfoListBean> infoList;

        public String getCompany() {
            return company;
        }

        public String getTrackNo() {
            return trackNo;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public static class InfoListBean {

            private String time;
            private String content;

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
