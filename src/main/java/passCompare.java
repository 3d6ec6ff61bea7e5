/*
 * Record filter that keeps only password records whose decoded Choice equals the category given to
 * the constructor. A record that fails to decode keeps the default Choice of 4, so it matches
 * category 4.
 */
import javax.microedition.rms.RecordFilter;

public class passCompare implements RecordFilter {

    private int category;

    public passCompare(int s) {

        category = s;

    }

    public boolean matches(byte[] record) {

        password saved_password = new password();
        saved_password.init_pass(record);
        if (saved_password.getChoice() == category) {
            return true;
        } else {
            return false;
        }

    }
}
