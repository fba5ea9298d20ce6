/*
 * Holds the decoded reply for one post: author id, rank and head image, creation date,
 * description, two counts and a list of images, each wrapped in an ImageListBean holding only a
 * big image address. Only description can be replaced after decoding.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getMenuShowById: one post. The counts are text because they go straight into
 * TextViews.
 */
public class ShineDetailsGsonFormat {

    private String flag;
    private String message;
    private int memberId;
    private String memberRank;
    private String headImage;
    private String createDate;
    private String description;
    /**
     * To count with these, Integer.parseInt is needed first, and it throws NumberFormatException
     * on non-digits.
     */
    private String reviewCount;
    private String goodCount;
    /**
     * imageList is null, not empty, when the reply omits it.
     */
    private List<ImageListBean> imageList;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberRank() {
        return memberRank;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public static class ImageListBean {

        private String bigImage;

        public String getBigImage() {
            return bigImage;
        }
    }
}
