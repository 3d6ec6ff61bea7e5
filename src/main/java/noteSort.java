/*
 * Orders note records by title rather than note text, ignoring case, after init_note decodes each
 * byte array.
 */
import javax.microedition.rms.RecordComparator;

public class noteSort implements RecordComparator {
    public int compare(byte[] first, byte[] second) {

        note Note1 = new note();
        Note1.init_note(first);
        
        note Note2 = new note();
        Note2.init_note(second);
        
       // A note that fails to decrypt keeps title "" and so sorts before every note that has a
       // title.
       if (Note1.getTitle().toLowerCase().compareTo(Note2.getTitle().toLowerCase()) == 0) {
            return RecordComparator.EQUIVALENT;
        } else if (Note1.getTitle().toLowerCase().compareTo(Note2.getTitle().toLowerCase()) < 0){
            return RecordComparator.PRECEDES;
        } else {
            return RecordComparator.FOLLOWS;
        }
    }
}
