package zalrario.com.zalrario.gsonFormat;

/**
 * Response of uploadImage: the addresses of the stored picture.
 */
public class UploadImageGsonFormat {

    private String flag;
    private String message;
    private FileUrlsBean fileUrls;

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

    public FileUrlsBean getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(FileUrlsBean fileUrls) {
        this.fileUrls = fileUrls;
    }

    public static class FileUrlsBean {

        private String largeFile;
        private String thumbnailFile;

        public String getLargeFile() {
            return largeFile;
        }

        public void setLargeFile(String largeFile) {
            this.largeFile = largeFile;
        }

        public String getThumbnailFile() {
            return thumbnailFile;
        }

        public void setThumbnailFile(String thumbnailFile) {
            this.thumbnailFile = thumbnailFile;
        }
    }
}
