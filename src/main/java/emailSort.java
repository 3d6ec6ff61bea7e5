/*
 * Orders email records in a record store enumeration by their keys, ignoring case. Each byte array
 * is parsed with init_email before the two keys are lowercased and compared.
 */
import javax.microedition.rms.RecordComparator;

public class emailSort implements RecordComparator {
    public int compare(byte[] first, byte[] second) {

        email Email1 = new email();
        Email1.init_email(first);
        
        email Email2 = new email();
        Email2.init_email(second);
        
       // Equal lowercased keys give EQUIVALENT. Otherwise the sign of the same comparison, worked
       // out again, picks PRECEDES or FOLLOWS.
       if (Email1.getKey().toLowerCase().compareTo(Email2.getKey().toLowerCase()) == 0) {
            return RecordComparator.EQUIVALENT;
        } else if (Email1.getKey().toLowerCase().compareTo(Email2.getKey().toLowerCase()) < 0){
            return RecordComparator.PRECEDES;
        } else {
            return RecordComparator.FOLLOWS;
        }
    }
}
