/*
 * Orders insurance records by key, ignoring case, after init_insurance has decrypted and parsed
 * each byte array.
 */
import javax.microedition.rms.RecordComparator;

public class insuranceSort implements RecordComparator {
    public int compare(byte[] first, byte[] second) {

        insurance Insurance1 = new insurance();
        Insurance1.init_insurance(first);
        
        insurance Insurance2 = new insurance();
        Insurance2.init_insurance(second);
        
       // A record that fails to decrypt keeps the empty default key. Empty sorts before any
       // non-empty key and is EQUIVALENT to other empty keys.
       if (Insurance1.getKey().toLowerCase().compareTo(Insurance2.getKey().toLowerCase()) == 0) {
            return RecordComparator.EQUIVALENT;
        } else if (Insurance1.getKey().toLowerCase().compareTo(Insurance2.getKey().toLowerCase()) < 0){
            return RecordComparator.PRECEDES;
        } else {
            return RecordComparator.FOLLOWS;
        }
    }
}
