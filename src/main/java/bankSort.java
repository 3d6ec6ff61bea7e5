/*
 * Orders encrypted bank records by key, ignoring case, by decrypting each into a temporary bank. A
 * record that cannot be decrypted keeps its empty key and so sorts first.
 */
import javax.microedition.rms.RecordComparator;

public class bankSort implements RecordComparator
{
	public bankSort(){}
	public int compare(byte[] record1, byte[] record2)
	{
	bank rec1 = new bank();
	rec1.init_bank(record1);
	bank rec2 = new bank();
	rec2.init_bank(record2);
	if(rec1.getKey().toLowerCase().compareTo(rec2.getKey().toLowerCase()) == 0)
	{return RecordComparator.EQUIVALENT; }
	else if(rec1.getKey().toLowerCase().compareTo(rec2.getKey().toLowerCase()) < 0)
	{ return RecordComparator.PRECEDES;	}
	else
	{ return RecordComparator.FOLLOWS;	}
	}
}
