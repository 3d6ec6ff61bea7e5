/*
 * Orders software records by key, ignoring case, after init_software has decrypted and parsed each
 * byte array.
 */
import javax.microedition.rms.RecordComparator;

public class softwareSort implements RecordComparator {
    public int compare(byte[] first, byte[] second) {

        software Software1 = new software();
        Software1.init_software(first);
        
        software Software2 = new software();
        Software2.init_software(second);
        
       // An undecryptable record keeps key "", which sorts before any non-empty key and ties with
       // other empty keys.
       if (Software1.getKey().toLowerCase().compareTo(Software2.getKey().toLowerCase()) == 0) {
            return RecordComparator.EQUIVALENT;
        } else if (Software1.getKey().toLowerCase().compareTo(Software2.getKey().toLowerCase()) < 0){
            return RecordComparator.PRECEDES;
        } else {
            return RecordComparator.FOLLOWS;
        }
    }
}
