package zalrario.com.zalrario.utils;

/**
 * Values for the hour/minute time pickers of UpLoadActivity. Every entry is a plain number, since
 * the picker's choice is read back with Integer.valueOf.
 */
public class TimeArrays {
    private static TimeArrays instance;
    private String[] minutes;
    private String[] hours;

    private TimeArrays() {
        minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.valueOf(i);
        }
        hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.valueOf(i);
        }
    }

    public static synchronized TimeArrays getInstance() {
        if (instance == null) {
            instance = new TimeArrays();
        }
        return instance;
    }

    /**
     * Minutes "0" to "59".
     */
    public String[] getArrys() {
        return minutes.clone();
    }

    /**
     * Hours "0" to "23".
     */
    public String[] getHourArrays() {
        return hours.clone();
    }
}
