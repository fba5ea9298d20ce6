/*
 * Holds a single string, namecn, with a plain getter and setter.
 */
package zalrario.com.zalrario.gsonFormat;

public class CityGsonFormat {
    private String namecn;
    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }
    public String getNamecn() {
        return namecn;
    }
}
