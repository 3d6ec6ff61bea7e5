/*
 * Orders member records case-insensitively by key, decoding both byte arrays with init_member
 * first.
 */
import javax.microedition.rms.RecordComparator;

public class memberSort implements RecordComparator {
    public int compare(byte[] first, byte[] second) {

        member Member1 = new member();
        Member1.init_member(first);
        
        member Member2 = new member();
        Member2.init_member(second);
        
       // A record that cannot be decrypted keeps key "", which sorts ahead of every non-empty key.
       if (Member1.getKey().toLowerCase().compareTo(Member2.getKey().toLowerCase()) == 0) {
            return RecordComparator.EQUIVALENT;
        } else if (Member1.getKey().toLowerCase().compareTo(Member2.getKey().toLowerCase()) < 0){
            return RecordComparator.PRECEDES;
        } else {
            return RecordComparator.FOLLOWS;
        }
    }
}
