/*
 * Holds the decoded upload reply: flag and message plus a FileUrlsBean with two addresses, one for
 * the large file and one for the thumbnail.
 */
package zalrario.com.zalrario.gsonFormat;

/**
 * Response of uploadImage: the addresses of the stored picture.
 */
public class UploadImageGsonFormat {

    private String flag;
    private String message;
    /**
     * fileUrls is null when the reply omits it, so check it before calling either getter.
     */
    private FileUrlsBean fileUrls;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public FileUrlsBean getFileUrls() {
        return fileUrls;
    }

    public static class FileUrlsBean {

        private String largeFile;
        private String thumbnailFile;

        public String getLargeFile() {
            return largeFile;
        }

        public String getThumbnailFile() {
            return thumbnailFile;
        }
    }
}
