/*
 * Mutable holder for a check-in result: ten private fields, each read and written only through its
 * own getter and setter, with no logic, validation or defaults beyond Java's zero, false and null.
 */
package zalrario.com.zalrario.gsonFormat;

public class CheckInGsonFormat {

    /**
     * The accessors isFoodAgent() and setFoodAgent() follow the JavaBeans boolean pattern, so bean
     * introspection sees a property named foodAgent while field-based mapping sees isFoodAgent;
     * renaming either side splits the two.
     */
    private boolean isFoodAgent;
    private double imbalance;
    private double totalPrice;
    private int unReadMessageCount;
    private boolean hasFavorited;
    /**
     * Same split as isFoodAgent: isAttended() and setAttended() name the bean property attended.
     */
    private boolean isAttended;
    private String flag;
    private String message;
    private long point;
    private boolean result;

    public boolean isFoodAgent() {
        return isFoodAgent;
    }

    public void setFoodAgent(boolean foodAgent) {
        isFoodAgent = foodAgent;
    }

    public double getImbalance() {
        return imbalance;
    }

    public void setImbalance(double imbalance) {
        this.imbalance = imbalance;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    /**
     * The field already starts with has, so its getter becomes isHasFavorited and the bean
     * property stays hasFavorited.
     */
    public boolean isHasFavorited() {
        return hasFavorited;
    }

    public void setHasFavorited(boolean hasFavorited) {
        this.hasFavorited = hasFavorited;
    }

    public boolean isAttended() {
        return isAttended;
    }

    public void setAttended(boolean attended) {
        isAttended = attended;
    }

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

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
