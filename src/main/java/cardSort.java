/*
 * Orders encrypted card records by name, ignoring case, after decrypting each into a temporary
 * card. A record that cannot be decrypted keeps an empty name and sorts first.
 */
import javax.microedition.rms.RecordComparator;

public class cardSort implements RecordComparator
{
	public cardSort(){}
	public int compare(byte[] record1, byte[] record2)
	{
	card rec1 = new card(); rec1.init_card(record1);
	card rec2 = new card(); rec2.init_card(record2);
	if(rec1.getName().toLowerCase().compareTo(rec2.getName().toLowerCase()) == 0)
	{	return RecordComparator.EQUIVALENT;	}
	else if(rec1.getName().toLowerCase().compareTo(rec2.getName().toLowerCase()) < 0)
	{ return RecordComparator.PRECEDES; }
	else { return RecordComparator.FOLLOWS; }
	}
}
