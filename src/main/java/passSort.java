/*
 * Orders password records by key, ignoring case, after init_pass has decrypted and parsed each
 * byte array.
 */
import javax.microedition.rms.RecordComparator;

public class passSort implements RecordComparator {
    public int compare(byte[] first, byte[] second) {

        password Password1 = new password();
        Password1.init_pass(first);
        
        password Password2 = new password();
        Password2.init_pass(second);
        
       // Records that fail to decrypt keep key "", which compares lower than any non-empty key, so
       // they come first.
       if (Password1.getKey().toLowerCase().compareTo(Password2.getKey().toLowerCase()) == 0) {
            return RecordComparator.EQUIVALENT;
        } else if (Password1.getKey().toLowerCase().compareTo(Password2.getKey().toLowerCase()) < 0){
            return RecordComparator.PRECEDES;
        } else {
            return RecordComparator.FOLLOWS;
        }
    }
}
