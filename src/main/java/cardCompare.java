/*
 * Accepts only card records whose decrypted type equals the given category. An undecryptable
 * record keeps type 0 and so matches category 0.
 */
import javax.microedition.rms.RecordFilter;

public class cardCompare implements RecordFilter
{
	private int category;
	public cardCompare(int category_)
	{
	category = category_;
	}
	public boolean matches(byte [] candidate)
	{
	card cd = new card();
	cd.init_card(candidate);
	if(cd.getType() == category)
	{
	return true; 
	} else return false;	
	}
}
